/*
 * Function object that shares a captured bitmap through BitmapSharer, using the wrapped view's
 * activity.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.qr

import android.graphics.Bitmap
import util.BitmapSharer as BitmapUtils

class QrCardViewCapture(
    val view: QrCardView
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        BitmapUtils.share(view.context, bitmap)
    }
}
