/*
 * Shares a captured bitmap through BitmapSharer, using the activity of the view the callback was
 * built for.
 */
package com.garnolio.icommunity.presentation.ui.reservations.schedule_details

import android.graphics.Bitmap
import util.BitmapSharer

internal class ScheduleDetailsContentViewCaptureCallback(
    private val view: ScheduleDetailsContentView
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        BitmapSharer.share(view.activity, bitmap)
    }
}
