/*
 * Draws one bitmap through the view's ImagePlaceHolder, passing its index, whenever this
 * composable is invoked.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.graphics.Bitmap

import androidx.compose.runtime.Composable

internal class ImagePlaceHolderContent(
    val view: DeliveryDetailsView,
    val bitmap: Bitmap,
    val index: Int,
    val changed: Int
) {
    @Composable
    operator fun invoke() {
        view.ImagePlaceHolder(bitmap, index)
    }
}
