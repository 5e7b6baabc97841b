/*
 * Wraps the bitmap item as a LazyListScope builder, so a lazy row can take it as its content
 * lambda.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class DeliveryDetailsViewBitmapRow(
    private val bitmaps: MutableState<ArrayList<Bitmap>>,
    private val view: DeliveryDetailsView
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val bitmapItem = DeliveryDetailsViewBitmapItem(bitmaps, view)
        // Adds exactly one item, so all bitmaps share a single lazy slot instead of one slot each.
        lazyRow.item {
            // Calls the member extension with this item's LazyItemScope as its receiver.
            with(bitmapItem) { this@item.invoke() }
        }
    }
}
