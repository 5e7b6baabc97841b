/*
 * Hands a captured bitmap to BitmapSharer together with the context of the wrapped QrCardView.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.qr

import android.graphics.Bitmap
import util.BitmapSharer

internal class CaptureCallback(private val view: QrCardView) : Function1<Bitmap, Unit> {

    override fun invoke(bitmap: Bitmap) {
        BitmapSharer.share(view.context, bitmap)
    }
}
