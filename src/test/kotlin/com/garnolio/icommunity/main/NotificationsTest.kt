/*
 * Tests the notifications screen. The first test follows the bell from the main screen, catches
 * the intent the bell starts, and launches that intent in its own scenario. It then taps a
 * notification and checks the post intent and its extras, and switches to the announcements tab.
 * The second test opens the screen directly and taps a notification from another community. It
 * checks that the post opens only after the saved community has changed.
 */
package com.garnolio.icommunity.main

import android.content.Intent
import android.view.View
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsActivity
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsActivity
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @Test
    fun bellOpensNotificationsAndAnnouncementsAndATapOpensThePost() {
        launchMain().use { main ->
            AppHost.layOutEachStep = true
            settle()
            (AppHost.current(main).findViewById<View>(R.id.badge).parent as View).performClick()
            // The bell starts NotificationsActivity as an intent, which is launched by hand below
            // with ActivityScenario.
            val intent = AppHost.nextStarted()!!
            assertEquals(NotificationsActivity::class.java.name, intent.component!!.className)
            ActivityScenario.launch<NotificationsActivity>(intent).use { scenario ->
                val screen = AppHost.current(scenario)
                settleOn(screen, "Omar Nasser commented on your post", "Beach clean-up this Friday in Sunset Bay")
                AppHost.click(screen, "Omar Nasser commented on your post")
                val post = AppHost.nextStarted()!!
                assertEquals(PostDetailsActivity::class.java.name, post.component!!.className)
                // The tapped notification's post id reaches the details screen as the item_id
                // extra.
                assertEquals("p-pool-hours", post.getStringExtra("item_id"))

                // The announcements tab shows a different list, and it is awaited below.
                AppHost.click(screen, "Notifications announcements")
                settleOn(screen, "Water maintenance", "Gym reopening")
            }
        }
    }

    @Test
    fun notificationOfAnotherCommunitySwitchesToItBeforeOpening() {
        // Only signIn runs here, with no main screen, so the notifications screen is the first
        // activity launched.
        signIn()
        AppHost.layOutEachStep = true
        ActivityScenario.launch(NotificationsActivity::class.java).use { scenario ->
            settleOn(AppHost.current(scenario), "Beach clean-up this Friday in Sunset Bay")
            AppHost.click(AppHost.current(scenario), "Beach clean-up this Friday in Sunset Bay")
            var post: Intent? = null
            // The post starts only after the community switch, so the started intent is polled for
            // inside settle and kept in post.
            settle("the post") { AppHost.nextStarted()?.also { post = it } != null }
            assertEquals(PostDetailsActivity::class.java.name, post!!.component!!.className)
            assertEquals("event", post!!.getStringExtra("notification_type"))
            // After the tap, the saved community id is the other community's, and the switched
            // flag is set.
            assertEquals("c-sunset-bay", prefs.getCommunityId())
            assertTrue(prefs.isCommunitySwitched)
        }
    }
}
