package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.graphics.Bitmap

import androidx.compose.runtime.a_2

import c2.e_2

internal class ImagePlaceHolderContent(
    val view: DeliveryDetailsView,
    val bitmap: Bitmap,
    val index: Int,
    val changed: Int
) : Function2<a_2, Int, Unit> {
    override fun invoke(composer: a_2, p2: Int) {
        // Forwards to ImagePlaceHolder with the changed flags, the lowest bit set.
        view.ImagePlaceHolder(bitmap, index, composer, e_2.o(changed or 1))
    }
}
