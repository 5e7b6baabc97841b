/*
 * Shared helpers that the other tests import, plus tests of the main screen. signIn logs the
 * seeded resident in through the app's own repository. launchMain then opens MainActivity on that
 * saved session. settle and settleOn poll AppHost.waitFor, so every check on content that arrives
 * later goes through them. drawerItems reads the navigation drawer's menu directly, so the tests
 * compare drawer titles, on-screen texts, started intents and the latest dialog without drawing
 * the closed drawer.
 */
package com.garnolio.icommunity.main

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import app.injection.SingletonComponentImpl
import com.garnolio.icommunity.authentication.LAYLA
import com.garnolio.icommunity.authentication.LAYLA_PASSWORD
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.presentation.ui.community_info.CommunityInfoActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineFragment
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import injection.InjectionApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A getter, not a stored value: each read fetches the preference helper from the singleton
 * component of whatever AppHost.app is at that moment, so it always reflects the current
 * application.
 */
val prefs: PreferenceHelper get() = ((AppHost.app as InjectionApplication).generatedComponent() as SingletonComponentImpl).preferenceHelper()

/**
 * Signs the seeded resident in through the app's own AuthRepository.login, which saves the session
 * as the login screen's call does (LoginViewModel.loginRequest).
 */
fun signIn() {
    // AppHost.prepare runs first because the next line casts AppHost.app and asks it for its
    // generated component.
    AppHost.prepare()
    val component = (AppHost.app as InjectionApplication).generatedComponent() as SingletonComponentImpl
    // The login call returns a flow that does nothing until collected. collect {} drains it, and
    // runBlocking holds the test thread until the flow completes, so the session is saved before
    // the check below reads it.
    runBlocking { component.authRepository().login(SignInRequestModel(email = LAYLA, username = LAYLA, password = LAYLA_PASSWORD)).collect {} }
    // If the preferences still report no login, check throws IllegalStateException with "sign-in
    // failed", and nothing is launched on an empty session.
    check(prefs.isLoggedIn) { "sign-in failed" }
}

fun launchMain(): ActivityScenario<MainActivity> {
    signIn()
    // settle() without a condition steps for one second so the first screen can load before the
    // caller reads it.
    return ActivityScenario.launch(MainActivity::class.java).also { settle() }
}

/** Steps the main looper while the stand-in answers on real threads, until [done] holds (or, without one, for a second). */
fun settle(what: String = "", done: (() -> Boolean)? = null) {
    // Without done, waitFor(1) { false } never succeeds, so it runs the whole second and its
    // result is ignored. With done, a false result means the wait ran out before the condition
    // held, and check fails with a message naming what.
    if (done == null) AppHost.waitFor(1) { false } else check(AppHost.waitFor { done() }) { "timed out waiting for $what" }
}

/** Settles until [activity] shows [texts] (Compose content that comes later needs AppHost.layOutEachStep). */
fun settleOn(activity: android.app.Activity, vararg texts: String) =
    settle("${texts.toList()} on ${activity.javaClass.simpleName}") { AppHost.texts(activity).containsAll(texts.toList()) }

/**
 * Titles come back in menu order. Hidden items are always dropped, and with enabledOnly disabled
 * ones are dropped too. For example, a menu of three visible items with only the second enabled
 * gives three titles by default but one with enabledOnly.
 */
fun drawerItems(activity: MainActivity, enabledOnly: Boolean = false): List<String> {
    val menu = activity.findViewById<NavigationView>(R.id.drawer_nav_view).menu
    // The menu is read by index rather than from views, because the closed drawer is not laid out
    // here.
    return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible && (!enabledOnly || it.isEnabled) }.map { it.title.toString() }
}

/**
 * The exact thirteen titles, in menu order, that the seeded resident sees in Palm Grove. Tests
 * compare against this with assertEquals, so both order and count matter.
 */
val PALM_GROVE_DRAWER = listOf("Drawer identity badge", "Drawer gate passes", "Drawer beach passes", "Drawer entry request",
    "Drawer requests and permissions", "Drawer complaints", "Violations", "Drawer invoices", "Drawer reservation",
    "Drawer manage users", "Manage properties title", "Drawer community info", "Help center")

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    // Checks the main screen's community, tabs, drawer header and items, the bell badge, one
    // drawer item that starts an activity, and the logout confirmation dialog.
    @Test
    fun mainScreenShowsCommunityDrawerTabsBellAndOpensDrawerItems() {
        launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            val texts = AppHost.texts(activity)
            // texts.toString() is the failure message, so a failing run prints every text that was
            // found.
            assertTrue(texts.toString(), texts.containsAll(listOf("Palm Grove", "Home", "Bottom navigation services", "Bottom navigation discover")))
            val header = activity.findViewById<NavigationView>(R.id.drawer_nav_view).getHeaderView(0)
            assertEquals("Layla Haddad", header.findViewById<TextView>(R.id.subtitleView).text.toString())
            assertEquals("Palm Grove", header.findViewById<TextView>(R.id.titleView).text.toString())
            // The shop tab is expected to be absent for this community, even though the other
            // bottom tabs are shown.
            assertFalse(texts.contains("Bottom navigation shop"))
            assertEquals(PALM_GROVE_DRAWER, drawerItems(activity))
            // Layla has an unseen notification in Palm Grove
            settle("the bell's count") { activity.findViewById<View>(R.id.badge).visibility == View.VISIBLE }

            // the drawer's items and logout row (the closed drawer is not laid out on this host)
            activity.findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(R.id.navigation_community_info, 0)
            // The drawer item starts an activity instead of navigating in place, so
            // AppHost.nextStarted returns the intent it fired. If nothing was started, the !!
            // throws NullPointerException.
            assertEquals(CommunityInfoActivity::class.java.name, AppHost.nextStarted()!!.component!!.className)
            (activity.findViewById<View>(R.id.item_navigation_drawer_logout).parent as View).performClick()
            // Idling lets the dialog be shown before ShadowDialog.getLatestDialog reads it.
            // Without this, the call could return an older dialog or null.
            AppHost.idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Logout dialog confirmation", dialog.findViewById<TextView>(R.id.message_textview).text.toString())
        }
    }

    // Saves a limited profile and an unverified user before launch, then checks which drawer items
    // stay visible, which stay enabled, and that the services tab is gone.
    @Test
    fun limitedProfileHidesItsItemsAndAnUnverifiedUserHasOnlyCommunityInfo() {
        // signIn runs first. The three settings below are saved afterwards and before the launch,
        // so the screen reads them when it starts.
        signIn()
        prefs.saveLimitedProfile(true)
        prefs.saveLimitedProfileSettings(0x4L or 0x40L) // may not invite gate guests, may not request services
        prefs.saveUserVerified(false)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            val activity = AppHost.current(scenario)
            // Only the gate passes item disappears. The other twelve titles stay visible in the
            // same order.
            assertEquals(PALM_GROVE_DRAWER - "Drawer gate passes", drawerItems(activity))
            // Of the visible items, only community info is still enabled for the unverified user.
            assertEquals(listOf("Drawer community info"), drawerItems(activity, enabledOnly = true))
            assertFalse(AppHost.texts(activity).contains("Bottom navigation services"))
        }
    }

    // Navigates to home, taps its view-all entry, and checks that the nav graph lands on the
    // timeline destination showing a TimelineFragment.
    @Test
    fun emaarHomeAndItsFullTimelineAreOnTheGraph() {
        launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            // Set before navigating, so the home content that appears later is laid out on each
            // step and its texts can be found.
            AppHost.layOutEachStep = true
            activity.navController!!.navigate(R.id.navigation_home)
            settleOn(activity, "Home view all")
            AppHost.click(activity, "Home view all")
            settle()
            // currentDestination!! fails the test if the controller has no destination yet.
            assertEquals(R.id.navigation_timeline, activity.navController!!.currentDestination!!.id)
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            // The nav host's primaryNavigationFragment is the fragment shown for the current
            // destination. That is why the check goes through the host's child fragment manager.
            assertTrue(host.childFragmentManager.primaryNavigationFragment is TimelineFragment)
        }
    }
}
