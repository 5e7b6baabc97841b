/*
 * Holds the delivery-details screen's shared references (hosting activity, nav controller and an
 * optional ServicesViewModel), which are set from outside, and draws the screen. The screen is a
 * one-item LazyColumn that passes this object to DeliveryDetailsContent. ImagePlaceHolder draws
 * one picked bitmap with a round delete badge. Tapping the badge runs RemoveImageAction with this
 * view and the thumbnail's position. Reading either lateinit field before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.pre.R
import java.util.Calendar
import theme.DeleteButtonColor

class DeliveryDetailsView {

    /** The hosting activity: it asks for the audio permission and owns the date picker. */
    lateinit var fragmentManager: FragmentActivity

    /**
     * Must be assigned before any code reads it, or the read throws.
     */
    lateinit var navController: NavController

    @JvmField
    var viewModel: ServicesViewModel? = null

    /**
     * Returns the field as it is, so callers get null when no view model has been set.
     */
    fun getViewModelOrNull(): ServicesViewModel? = viewModel

    @Composable
    fun DeliveryDetailsViewCompose(
    ) {
        // yesterday; not remembered, so it is rebuilt on every recomposition
        val calender = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        // remember keeps one FocusRequester across recompositions, so focus requests always reach
        // the same instance.
        val focusRequester = remember { FocusRequester() }
        // Taken from the current composition and passed down, so content can move focus between
        // fields.
        val focusManager = LocalFocusManager.current

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // DeliveryDetailsContent returns a value that is invoked with the item scope, so
                // the whole form is one lazy item.
                DeliveryDetailsContent(
                    detailsView = this@DeliveryDetailsView,
                    calendar = calender,
                    focusRequester = focusRequester,
                    focusManager = focusManager
                )(this)
            }
        }
    }

    @Composable
    internal fun ImagePlaceHolder(path: Bitmap, position: Int) {
        // The outer box fixes the slot size, and the delete badge is placed at its top end, over
        // the image.
        Box(
            modifier = Modifier
                .size(95.dp, 75.dp)
                .padding(start = 0.dp),
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 8.dp),
            ) {
                Image(
                    bitmap = path.asImageBitmap(),
                    contentDescription = "picked image",
                    modifier = Modifier
                        .width(70.dp)
                        .height(90.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.Center)
                )
            }
            // Clipping comes before border and background, so the badge draws as a circle and only
            // the round area takes taps.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .border(1.dp, DeleteButtonColor, CircleShape)
                    .background(DeleteButtonColor, CircleShape)
                    .padding(bottom = 0.dp)
                    .clickable { onDeleteImageClicked(position) },
            ) {

                // The 4 dp padding inside a 20 dp size leaves a 12 dp close icon (20 − 2 × 4).
                Image(
                    painter = painterResource(id = R.drawable.ic_close_24),
                    contentDescription = "delete button",
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                        .padding(4.dp),
                    contentScale = ContentScale.FillHeight,
                )
            }

        }
    }

    /**
     * Tapping the delete badge drops the picked image (and its upload part) at [position].
     */
    private fun onDeleteImageClicked(position: Int) {
        // Builds the action from this view and the position, then runs it at once. The position is
        // the index the caller gave ImagePlaceHolder.
        RemoveImageAction(this, position).invoke()
    }
}
