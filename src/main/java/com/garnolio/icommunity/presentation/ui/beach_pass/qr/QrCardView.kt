/*
 * Wraps the QR pass content in a classic Android view so that it can be drawn to a bitmap and
 * shared. Content renders QrContentView with the held view model under a fixed font scale. Capture
 * draws a view into a bitmap and passes it to QrCardViewCapture, which shares it through the
 * view's context.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.qr

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.fragment.app.FragmentActivity

class QrCardView(
    hostActivity: FragmentActivity,
    val viewModel: QrViewModel
) : AbstractComposeView(hostActivity, null, 0) {

    var context: Activity = hostActivity

    @Composable
    override fun Content() {
        val scale = LocalDensity.current.density
        // Keep the screen density but ignore the user's font scale
        CompositionLocalProvider(LocalDensity provides Density(density = scale, fontScale = 1f)) {
            QrContentView(viewModel = viewModel)
        }
    }

    /** Draws [view] into a bitmap and shares it through the host activity. */
    fun capture(view: QrCardView) {
        // The view must already be laid out, since createBitmap rejects a zero width or height. At
        // four bytes per pixel, a 300×400 view needs 480,000 bytes.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        QrCardViewCapture(view)(bitmap)
    }
}
