/*
 * Hosts the QR pass composable inside an Android view and shares a snapshot of it; capture draws
 * the given view into a bitmap and hands it to CaptureCallback for sharing.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.qr

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.fragment.app.FragmentActivity

class QrCardView(activity: FragmentActivity, val viewModel: QrViewModel) : AbstractComposeView(activity, null, 0) {
    var context: Activity = activity

    @Composable
    public override fun Content() {
        val defaultDensity = LocalDensity.current.density
        // Keep the screen density but ignore the system font scale.
        CompositionLocalProvider(
            LocalDensity provides
                    Density(
                        defaultDensity,
                        1f
                    )
        ) {
            QrContentView(viewModel)
        }
    }

    /** Draws [view] into a bitmap and shares it through the held activity. */
    fun capture(view: QrCardView) {
        // The view must already be laid out, because createBitmap throws when the width or height
        // is zero, as happens before the first layout pass.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Sharing uses the context of the view passed in, which need not be this instance.
        CaptureCallback(view)(bitmap)
    }
}
