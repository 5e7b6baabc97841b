/*
 * Tests push handling by passing data messages straight to the messaging service's
 * onMessageReceived and reading back what the NotificationManager shadow holds. For each posted
 * notification, the content PendingIntent's saved intent shows which screen a tap would open and
 * which extras it carries. Notifications pile up within a test, so later checks pick their
 * notification by text or by count.
 */
package com.garnolio.icommunity.main

import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsActivity
import com.garnolio.icommunity.presentation.ui.violations.ViolationsActivity
import com.garnolio.icommunity.service.FirebaseInstanceIDService
import com.garnolio.pre.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * Each call builds a data-only message from the given pairs and hands it to a freshly set up
     * service.
     */
    private fun receive(vararg data: Pair<String, String>) {
        // the phone's default notification sound, which the service plays
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").apply { data.forEach { addData(it.first, it.second) } }.build()
        Robolectric.setupService(FirebaseInstanceIDService::class.java).onMessageReceived(message)
    }

    /**
     * Returns every notification posted so far in this test, not only the latest one.
     */
    private fun posted() = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun messageOfTheCurrentCommunityPostsANotificationThatOpensItsScreen() {
        signIn()
        receive("type" to "event", "community_id" to "c-palm-grove", "item_id" to "p-pool-party", "message" to "Pool party on Saturday")
        // single() also asserts that exactly one notification was posted for this message.
        val notification = posted().single()
        assertEquals("Pool party on Saturday", notification.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the intent the notification's PendingIntent would start when tapped.
        val target = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PostDetailsActivity::class.java.name, target.component!!.className)
        assertEquals("p-pool-party", target.getStringExtra("item_id"))
        assertEquals("event", target.getStringExtra("notification_type"))
        // a service message without an item opens the main screen on its services tab
        receive("type" to "service", "community_id" to "c-palm-grove", "message" to "Your order is on its way")
        // Two notifications exist by now, so this one is picked by its text.
        val services = posted().first { it.extras.getString(Notification.EXTRA_TEXT) == "Your order is on its way" }
        ActivityScenario.launch<MainActivity>(shadowOf(services.contentIntent).savedIntent).use { scenario ->
            settle("the services tab") { AppHost.current(scenario).navController!!.currentDestination?.id == R.id.navigation_services }
        }
    }

    @Test
    fun messageOfAnotherCommunitySwitchesToItAndAnUpdateMessagePostsNothing() {
        signIn()
        receive("type" to "violation", "community_id" to "c-sunset-bay", "item_id" to "v-7", "message" to "Parking violation")
        // A message for another community still posts a notification, and this one targets the
        // violations screen.
        assertEquals(ViolationsActivity::class.java.name, shadowOf(posted().single().contentIntent).savedIntent.component!!.className)
        // The switched flag is already set when onMessageReceived returns, but the community id
        // changes later, so it is polled for.
        assertTrue(prefs.isCommunitySwitched)
        settle("the switch to Sunset Bay") { prefs.getCommunityId() == "c-sunset-bay" }
        receive("type" to "newupdate", "message" to "New version")
        // The count is still one, so the newupdate message posted nothing.
        assertEquals(1, posted().size)
    }
}
