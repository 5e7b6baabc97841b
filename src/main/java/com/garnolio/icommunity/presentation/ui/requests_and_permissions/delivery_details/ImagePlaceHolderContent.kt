package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

/**
 * Re-runs one picked-image thumbnail (the view's ImagePlaceHolder) for [bitmap] at [index]; a
 * null bitmap draws nothing. [i] is the change mask the thumbnail was first composed with.
 */
class ImagePlaceHolderContent(private val view: DeliveryDetailsView,
                              private val bitmap: Bitmap?,
                              private val index: Int,
                              private val i: Int) {
    @Composable
    operator fun invoke() {
        bitmap?.let { view.ImagePlaceHolder(it, index) }
    }
}
