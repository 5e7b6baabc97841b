/*
 * Shows a map filling the screen above a full-width confirm button, but only once the view model's
 * location flow holds a value. The map view is remembered outside AndroidView and handed to it
 * through the factory. The update block asks the map asynchronously and passes it a callback built
 * from this view, so the callback reaches the same view model. The button stores the point through
 * confirmLocation. While viewModel is null, uiLocation is null too, so only the empty Box is drawn
 * and nothing can call the model.
 */
package com.garnolio.icommunity.presentation.ui.complaints.add_complaint_location

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.presentation.common.classes.rememberMapViewWithLifecycle
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor

/**
 * Map for the new complaint's location: it opens on the device location, a long press moves the
 * marker (see [AddComplaintLocationMapCallback]) and the button stores the point.
 * The view model must be assigned before Content runs.
 */
class AddComplaintLocationView {
    /**
     * Stays null until the owner assigns it, and every use below goes through a safe call, so a
     * missing model gives an empty screen instead of a crash.
     */
    @JvmField var viewModel: ComplaintsViewModel? = null

    @SuppressLint("NotConstructor")
    @Composable
    fun Content() {
        // The factory below returns this same instance, so the map is made here rather than inside
        // AndroidView.
        val mapView = rememberMapViewWithLifecycle()
        // Reading the collected state makes Content recompose whenever the flow emits a new
        // location.
        val uiLocation = viewModel?.locationFlow?.collectAsState()

        Box(modifier = Modifier.fillMaxSize()) {
            // Nothing is drawn until the first device location arrives.
            uiLocation?.value?.let {
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    val (layoutMap, layoutButton) = createRefs()
                    // getMapAsync is asked again, with a new callback, each time the update block
                    // runs.
                    AndroidView(
                        factory = { mapView },
                        modifier = Modifier.constrainAs(layoutMap) {
                            top.linkTo(parent.top)
                            // The map's bottom is tied to the button's top, and fillToConstraints
                            // stretches it into all the space left above the button.
                            bottom.linkTo(layoutButton.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        },
                        update = { it.getMapAsync(AddComplaintLocationMapCallback(this@AddComplaintLocationView)) }
                    )
                    // Anchored to the parent's bottom and start and end, and filling the width, so
                    // the map's constraint above resolves against this button's top.
                    OutlinedButton(
                        onClick = { viewModel?.confirmLocation() },
                        border = BorderStroke(1.dp, ButtonBorderColor),
                        shape = RoundedCornerShape(0.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = ButtonBackgroundColor,
                            contentColor = ButtonContentColor
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(layoutButton) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    ) {
                        Text(
                            text = stringResource(R.string.services_delivery_details_set_location_button_text),
                            modifier = Modifier.padding(8.dp),
                            style = MaterialTheme.typography.button
                        )
                    }
                }
            }
        }
    }
}
