/*
 * Tests the identity badge screen. With one badge, the screen opens straight on its QR inside a
 * window flagged secure. The QrViewModel count stays within 1..30, and after time passes the badge
 * content and bitmap change. With several badges, the screen lists the units to pick from. A
 * resident with none makes the screen finish.
 */
package com.garnolio.icommunity.passes

import android.view.WindowManager
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeActivity
import com.garnolio.icommunity.presentation.ui.identity_badge.qr.QrFragment
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentityBadgeTest {
    @Test
    fun oneBadgeOpensStraightOnItsQr_whichCountsDownAndRefreshes_inASecureWindow() {
        val intent = PassesHost.fromDrawer(R.id.navigation_identity_badge)
        assertEquals(IdentityBadgeActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<IdentityBadgeActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // FLAG_SECURE must be set on the window's attributes, which keeps its content out of
            // screenshots.
            assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
            settleOn(activity, "Layla Haddad", "Villa 12", "Identity badge badge valid for")
            // A lambda rather than a value, so each call reads the currently shown fragment's view
            // model.
            val badge = { SocialHost.shown<QrFragment>(activity).viewModel }
            settle("the countdown") { badge().countState.value.toInt() in 1..30 }
            val first = badge().currentBadge!!.content!!
            // The content is checked by prefix only, and the message shows the full content if the
            // check fails.
            assertTrue(first, first.startsWith("ID-PG-1012-m-layla-"))
            // The bitmap shown must decode to the current badge's content.
            assertEquals(first, PassesHost.decode(badge().bitmapState.value!!))
            // Steps past the countdown before waiting for the badge content to change.
            AppHost.idle(31)
            settle("a refreshed badge") { badge().currentBadge!!.content != first }
            assertNotEquals(first, PassesHost.decode(badge().bitmapState.value!!))
        }
    }

    @Test
    fun severalBadgesAreListedToChooseOne_andNoneClosesTheScreen() {
        // This resident has two units, so a list is shown instead of a QR.
        PassesHost.signInAs("omar.nasser@example.com", "Welcome#4821")
        AppHost.layOutEachStep = true
        ActivityScenario.launch(IdentityBadgeActivity::class.java).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Identity badge select unit", "Apartment 4B", "Villa 12")
            AppHost.click(activity, "Villa 12")
            settleOn(activity, "Omar Nasser", "Identity badge badge valid for")
            // Picking Villa 12 shows that unit's badge, whose prefix differs from the first test's
            // badge.
            assertTrue(SocialHost.shown<QrFragment>(activity).viewModel.currentBadge!!.content!!.startsWith("ID-PG-2005-"))
        }
        PassesHost.signInAs("sara.mansour@example.com", "Pending#7314")
        // After signing in as a resident with no badge, the test only waits for the activity to
        // finish.
        ActivityScenario.launch(IdentityBadgeActivity::class.java).use { scenario ->
            settle("the screen closed") { AppHost.current(scenario).isFinishing }
        }
    }
}
