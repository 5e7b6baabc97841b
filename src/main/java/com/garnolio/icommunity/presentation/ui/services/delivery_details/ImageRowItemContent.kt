/*
 * Draws each bitmap of the shared image list in order through the view's ImagePlaceHolder, passing
 * its index along with it. An empty list draws nothing.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ImageRowItemContent(
    private val images: MutableState<ArrayList<Bitmap>>,
    private val view: DeliveryDetailsView
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        (0 until images?.value?.size!!).forEach { index ->
            view.ImagePlaceHolder(
                images.value[index],
                index
            )
        }
    }
}
