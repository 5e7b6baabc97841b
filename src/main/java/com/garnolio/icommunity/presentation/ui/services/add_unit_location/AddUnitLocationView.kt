/*
 * Draws a map with a full-width button below it, but only once the view model's location flow
 * holds a non-null value. The host must assign viewModel before Content runs, and the map callback
 * is handed this view instance. Pressing the button builds a location request from
 * unitLocationFlow and the selected unit. It then either sends the request through onTriggerEvent
 * or parks it in locationRequestState, depending on whether the unit already has coordinates.
 */
package com.garnolio.icommunity.presentation.ui.services.add_unit_location

import android.annotation.SuppressLint
import android.location.Location
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.icommunity.network.request.services.LocationRequestModel
import com.garnolio.icommunity.presentation.common.classes.rememberMapViewWithLifecycle
import com.garnolio.icommunity.presentation.ui.services.ServicesActions
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor

class AddUnitLocationView {
    /**
     * Set from outside; while it is null, nothing is collected, an empty box is drawn and the
     * button cannot act.
     */
    @JvmField var viewModel: ServicesViewModel? = null
    @SuppressLint("NotConstructor")
    @Composable
    fun Content() {
        val mapView = rememberMapViewWithLifecycle()
        // collectAsState recomposes this function on each emission of locationFlow; the result
        // itself is null when viewModel is null.
        val uiLocation = viewModel?.locationFlow?.collectAsState()

        Box(modifier = Modifier.fillMaxSize()) {
            uiLocation?.value?.let {
                ConstraintLayout {
                    val (layoutMap, layoutButton) = createRefs()
                    // The factory returns the remembered MapView, so one instance lives across
                    // recompositions; update requests its map asynchronously and passes this view
                    // to the callback.
                    AndroidView(
                        factory = { mapView },
                        modifier = Modifier.constrainAs(layoutMap) {
                            top.linkTo(parent.top)
                            bottom.linkTo(layoutButton.bottom)
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)

                        },
                        update = {
                            mapView.getMapAsync(AddUnitLocationMapCallback(this@AddUnitLocationView))
                        })

                    OutlinedButton(
                        border = BorderStroke(1.dp, ButtonBorderColor),
                        shape = RoundedCornerShape(0.dp),
                        onClick = {
                            viewModel?.apply {
                                // Both coordinates are read from unitLocationFlow, not from the
                                // collected locationFlow, and are cast to Location and turned into
                                // strings; unitId is null when no unit is selected.
                                val model = LocationRequestModel(
                                    unitId = selectedUnit?.id,
                                    latitude = (unitLocationFlow.value as Location).latitude.toString(),
                                    longitude = (unitLocationFlow.value as Location).longitude.toString()
                                )
                                // A unit without stored coordinates is sent straight away
                                when {
                                    // A missing unit also lands here, because the null-safe call
                                    // yields null and isNullOrBlank is true. For example, latitude
                                    // "12.5" with longitude "" is still sent straight away.
                                    selectedUnit?.latitude.isNullOrBlank() || selectedUnit?.longitude.isNullOrBlank() -> {
                                        onTriggerEvent(
                                            ServicesActions.ServiceAction,
                                            model
                                        )
                                    }
                                    else -> {
                                        // Units that already have both coordinates are not sent
                                        // here; the pair (true, model) is stored for whatever
                                        // observes locationRequestState.
                                        locationRequestState.value = Pair(true, model)
                                    }
                                }
                            }

                        },

                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = ButtonBackgroundColor,
                            contentColor = ButtonContentColor
                        ),
                        content = buttonLabel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(layoutButton) {
                                bottom.linkTo(parent.bottom)
                                end.linkTo(parent.end)
                                start.linkTo(parent.start)
                            }
                            .padding(0.dp)

                    )
                }
            }
        }
    }
}
