/*
 * Renders every bitmap in a shared state list inside one lazy-list item, handing each bitmap and
 * its index to the view's ImagePlaceHolder.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DeliveryDetailsViewBitmapItem(
    private val bitmaps: MutableState<ArrayList<Bitmap>>,
    private val view: DeliveryDetailsView
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Reading bitmaps.value here redraws this content when a new list is assigned; an empty
        // list draws nothing.
        for (i in bitmaps.value.indices) {
            val bitmap: Bitmap = bitmaps.value[i]
            view.ImagePlaceHolder(bitmap, i)
        }
    }
}
