/*
 * Covers a service request's details screen in ServicesActivity, reached once through a push
 * notification and once through the intent the Services tab sends. The first test feeds a data
 * message to FirebaseInstanceIDService, takes the one notification it posts and launches its
 * content intent. It then checks comments, the order's items and the image preview. The second
 * walks the closed order through rating, reopening and cancelling, checking each step with
 * ServicesHost.order, which reads the post back from the backend. Both tests change the two seeded
 * orders, so each later assertion depends on the steps before it.
 */
package com.garnolio.icommunity.services

import android.app.NotificationManager
import android.content.Intent
import androidx.navigation.Navigation
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity
import com.garnolio.icommunity.service.FirebaseInstanceIDService
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A service request's details: status, comments, order details, image preview, and the request's actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ServiceRequestTest {
    /**
     * The text of each comment on the order, read from the backend, so a sent comment can be found
     * without the UI.
     */
    private fun comments(id: String) = ServicesHost.order(id).getAsJsonArray("comments").map { it.asJsonObject["comment"].asString }

    @Test
    fun aServiceNotificationOpensTheRequestWithItsCommentsOrderAndImageAndTakesAComment() {
        SocialHost.signIn()
        // Any MediaPlayer the app creates gets a duration of 500 and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        // A data message of type service carrying the open order's id is delivered straight to the
        // service, which builds the notification from it.
        Robolectric.setupService(FirebaseInstanceIDService::class.java).onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("type", "service").addData("community_id", "c-palm-grove").addData("item_id", ServicesHost.OPEN_ORDER)
            .addData("message", "Your cleaning request was updated").build())
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the intent inside the notification's PendingIntent, launched here as a
        // tap would launch it.
        ServicesHost.launch(shadowOf(notification.contentIntent).savedIntent).use { scenario ->
            val activity = AppHost.current(scenario)
            val booked = "A crew is booked for your slot. The booking slip is attached."
            // waitFor's result is asserted, so a text that never shows fails the test here.
            assertTrue(AppHost.waitFor { booked in AppHost.texts(activity) })
            assertTrue(AppHost.texts(activity).toString(), AppHost.texts(activity).containsAll(listOf(
                "Services status" + "Services status in progress", "Services unit" + "Villa 12", "Services cancel")))

            AppHost.type(activity, "Post details add comments", "Please call before coming")
            AppHost.click(activity, "Services send comment")
            // The comment is looked for on the backend first, then on screen.
            assertTrue(AppHost.waitFor { "Please call before coming" in comments(ServicesHost.OPEN_ORDER) })
            assertTrue(AppHost.waitFor { "Please call before coming" in AppHost.texts(activity) })
            // the new comment is dated today
            val shown = AppHost.texts(activity)
            // The text just before the comment is its time stamp. The part before the comma must
            // equal today's date as dd MMM yyyy with English month names.
            assertEquals(SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date()), shown[shown.indexOf("Please call before coming") - 1].substringBefore(","))

            // the order's items and their costs
            AppHost.click(activity, "Services contact")
            AppHost.idle()
            val texts = AppHost.texts(activity)
            // Six texts from Deep cleaning on: each item's name, quantity and cost, in that order.
            assertEquals(listOf("Deep cleaning", "1", "450", "Window cleaning", "2", "120"), texts.subList(texts.indexOf("Deep cleaning"), texts.indexOf("Deep cleaning") + 6))
            // Back leaves the order details so the comments show again.
            activity.onBackPressed()
            AppHost.idle()

            // the comment's picture opens in the image preview
            SocialHost.clickIconBefore(activity, "Services comments", booked)
            AppHost.idle()
            // The navigation controller's current destination shows the preview opened within the
            // same navigation graph.
            assertEquals(R.id.navigation_imagePreview, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        }
    }

    @Test
    fun aClosedRequestIsRatedAndReopenedAndThenCancelled() {
        SocialHost.signIn()
        // as the Services tab opens a request
        val intent = Intent(AppHost.app, ServicesActivity::class.java).putExtra("item_id", ServicesHost.CLOSED_ORDER).putExtra("is_form_notification", false)
        ServicesHost.launch(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // an unrated closed request asks for a rating at once
            assertTrue(AppHost.waitFor { "Services request details dialog rate title" in AppHost.texts(activity) })
            assertTrue(AppHost.texts(activity).contains("Services status" + "Services status closed"))
            // clickAfter counts clickable nodes after the dialog title from 1; the fourth is
            // pressed here, and the rate of 4 checked below depends on it.
            ServicesHost.clickAfter(activity, "Services request details dialog rate title", 4)
            // The seventh clickable after the title is pressed next, after which the backend must
            // hold the rating.
            ServicesHost.clickAfter(activity, "Services request details dialog rate title", 7)
            assertTrue(AppHost.waitFor { ServicesHost.order(ServicesHost.CLOSED_ORDER)["rate"].asInt == 4 })

            AppHost.click(activity, "Services reopen")
            AppHost.idle()
            AppHost.click(activity, "Yes")
            // Confirming the reopen finishes the activity, and the order's status turns open.
            assertTrue(AppHost.waitFor { activity.isFinishing })
            assertEquals("open", ServicesHost.order(ServicesHost.CLOSED_ORDER)["status"].asString)
        }
        // The same intent opens the order again; it is now open, so the cancel action shows.
        ServicesHost.launch(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            assertTrue(AppHost.waitFor { "Services cancel" in AppHost.texts(activity) })
            AppHost.click(activity, "Services cancel")
            AppHost.idle()
            AppHost.click(activity, "Yes")
            assertTrue(AppHost.waitFor { activity.isFinishing })
            // Cancelling sets the status back to closed.
            assertEquals("closed", ServicesHost.order(ServicesHost.CLOSED_ORDER)["status"].asString)
        }
    }
}
