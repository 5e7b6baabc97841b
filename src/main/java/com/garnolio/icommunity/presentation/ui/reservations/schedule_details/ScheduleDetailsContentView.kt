/*
 * A Compose-backed Android view that shows schedule details and can snapshot itself for sharing.
 * Content passes the constructor values straight to ScheduleDetailsViewContent, while capture
 * draws a view into a bitmap and passes it to ScheduleDetailsContentViewCaptureCallback, which
 * reads that view's activity.
 */
package com.garnolio.icommunity.presentation.ui.reservations.schedule_details

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails

@SuppressLint("ViewConstructor")
class ScheduleDetailsContentView(
    fragmentActivity: FragmentActivity,
    val qrContent: Bitmap?,
    val date: String?,
    val reservationSlots: ArrayList<CourtSlotsDetails>?,
    val reservationName: String?,
    val assetsTitle: String?,
    val userNote: String?,
) : AbstractComposeView(fragmentActivity, null, 0) {
    /**
     * Starts as the hosting fragment activity; the capture callback reads it to get a context for
     * sharing.
     */
    var activity: Activity = fragmentActivity

    @Composable
    override fun Content() {
        val density =
            LocalDensity.current.density
        // Keep the screen density but ignore the user's font scale
        CompositionLocalProvider(LocalDensity provides Density(density, 1.0f)) {

            ScheduleDetailsViewContent(
                qrContent,date, reservationSlots,reservationName,assetsTitle,userNote
            )
        }
    }

    /** Draws [view] into a bitmap and hands it to the capture callback, which shares it. */
    fun capture(view: ScheduleDetailsContentView) {
        // Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
        // throws when width or height is zero.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Captures and shares the view passed in, which need not be this instance.
        ScheduleDetailsContentViewCaptureCallback(view)(bitmap)
    }
}
