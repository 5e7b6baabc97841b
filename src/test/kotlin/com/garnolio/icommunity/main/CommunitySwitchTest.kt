/*
 * Checks switching communities from the drawer header's switch sheet. switchTo opens the sheet and
 * picks an entry, and each test then follows its outcome. An active community saves its session
 * and restarts MainActivity with a cleared task. A pending community first asks for its code on a
 * verify screen, and the add entry opens the property manager. Outcomes are read from prefs and
 * from the intent recorded by AppHost.nextStarted.
 */
package com.garnolio.icommunity.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.manage_properties.ManagePropertiesActivity
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunitySwitchTest {
    /** Taps the community name in the drawer header, then [community] in the switch sheet. */
    private fun switchTo(activity: MainActivity, community: String) {
        AppHost.layOutEachStep = true
        // Tapping the community name in the drawer header opens the switch sheet, which must show
        // as a DialogFragment under its tag before an entry is clicked.
        activity.findViewById<NavigationView>(R.id.drawer_nav_view).getHeaderView(0).findViewById<View>(R.id.titleView).performClick()
        AppHost.idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("CommunitySwitchFragment") is DialogFragment)
        AppHost.click(activity, community)
        AppHost.idle()
    }

    @Test
    fun pickingAnotherCommunitySavesItsSessionAndRestartsMain() {
        launchMain().use { scenario ->
            switchTo(AppHost.current(scenario), "Sunset Bay")
            var next: Intent? = null
            // The intent is kept from inside the condition, so the one that ended the wait is the
            // one checked afterwards.
            settle("the restart") { AppHost.nextStarted()?.also { next = it } != null }
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
            // The restart must clear the task, so the previous community's screens do not stay
            // behind the new one.
            assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
            // The community id is saved before the restart, so the new main starts in Sunset Bay.
            assertEquals("c-sunset-bay", prefs.getCommunityId())
            ActivityScenario.launch<MainActivity>(next).use { restarted ->
                val activity = AppHost.current(restarted)
                settleOn(activity, "Sunset Bay")
                // Sunset Bay's settings: no gate, beach or entry passes, violations or reservations
                assertEquals(listOf("Drawer identity badge", "Drawer requests and permissions", "Drawer complaints", "Drawer invoices",
                    "Drawer manage users", "Manage properties title", "Drawer community info", "Help center"), drawerItems(activity))
                // the timeline is Sunset Bay's
                settleOn(activity, "Beach clean-up this Friday, meet at the lifeguard tower.")
                // A post from the previous community's timeline must not show after the switch.
                assertFalse("Has anyone seen a grey cat near the clubhouse pool?" in AppHost.texts(activity))
            }
        }
    }

    @Test
    fun pendingCommunityAsksForItsCodeAndAWrongCodeShowsTheError() {
        launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            switchTo(activity, "Cedar Hills")
            settle()
            // Choosing a pending community opens the verify destination instead of switching.
            assertEquals(R.id.navigation_verify_community, activity.navController!!.currentDestination!!.id)
            AppHost.type(activity, "Verify community authentication code", "CH-0000")
            AppHost.click(activity, "Verify community submit")
            // The wrong code is refused with an error, and the community stays unchanged.
            settleOn(activity, "Code not found")

            // The field is addressed by the text it now holds and retyped with the right code.
            AppHost.type(activity, "CH-0000", "CH-4821")
            AppHost.click(activity, "Verify community submit")
            // A correct code switches the session, which shows as the stored community id
            // changing.
            settle("the switch to Cedar Hills") { prefs.getCommunityId() == "c-cedar-hills" }
            // verified, then switched: the session is Cedar Hills', where she is now active
            assertEquals("1", prefs.myCommunities!!.first { it?.community_id == "c-cedar-hills" }!!.status)
        }
    }

    @Test
    fun addNewCommunityOpensManageProperties() {
        launchMain().use { scenario ->
            switchTo(AppHost.current(scenario), "Home add new community")
            val next = AppHost.nextStarted()!!
            assertEquals(ManagePropertiesActivity::class.java.name, next.component!!.className)
            // The manage properties screen receives its title through an extra whose key is the
            // same text.
            assertEquals("Manage properties", next.getStringExtra("Manage properties"))
        }
    }
}
