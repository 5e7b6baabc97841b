/*
 * Fills a lazy row with a single item that holds every image, so all the images are composed
 * together rather than as one lazy item each.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import java.util.ArrayList

class ImageRowLazyRowContent(
    private val images: MutableState<ArrayList<Bitmap>>,
    private val view: DeliveryDetailsView
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.run {
            item {
                ImageRowItemContent(
                    images,
                    view
                )(this)
            }
        }
    }

}
