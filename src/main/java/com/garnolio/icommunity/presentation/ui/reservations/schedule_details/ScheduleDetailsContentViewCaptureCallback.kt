package com.garnolio.icommunity.presentation.ui.reservations.schedule_details

import android.graphics.Bitmap
import utils.handleCapturedBitmap

/**
 * Receives the bitmap captured from the view and forwards it with the view's activity.
 */
internal class ScheduleDetailsContentViewCaptureCallback(
    private val view: ScheduleDetailsContentView
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        handleCapturedBitmap(view.activity, bitmap)
    }
}
