/*
 * Checks PublicAreaActivity, which loads a page from the backend's public-area site into a WebView
 * and exposes an interface the page calls. The first test calls that interface directly and checks
 * the intents it starts and the guest flag and URL it saves in prefs. The second test stores those
 * prefs first, then launches the app to show that a stored guest session starts on the saved page.
 */
package com.garnolio.icommunity.discover

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.signIn
import com.garnolio.icommunity.presentation.ui.public_area.PublicAreaActivity
import com.garnolio.icommunity.presentation.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The public area: its page from public-area and the JavaScript interface the page calls. */
@RunWith(RobolectricTestRunner::class)
class PublicAreaTest {
    /**
     * Built from the backend's base URL. If that URL ends in a slash, the site is its
     * public-area/site/128 path.
     */
    private val site get() = "${AppHost.backend.baseUrl()}public-area/site/128"

    private fun webView(activity: Activity): WebView {
        // Searches the view tree depth first and returns the first WebView found; the non-null
        // assertion below fails if there is none.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    @Test
    fun publicAreaPageCallsTheAppsInterface() {
        signIn()
        ActivityScenario.launch(PublicAreaActivity::class.java).use { scenario ->
            val activity = AppHost.current(scenario)
            // Waits until the WebView's last loaded URL is the site itself, since the interface is
            // read from that WebView.
            settle("the public area page") { shadowOf(webView(activity)).lastLoadedUrl == site }
            // The page reaches the app through the object registered under the name Interface.
            val page = shadowOf(webView(activity)).getJavascriptInterface("Interface") as PublicAreaActivity.WebAppInterface

            page.callNumber("5550100")
            assertEquals(Intent.ACTION_DIAL to "tel:5550100", AppHost.nextStarted()!!.let { it.action to it.data.toString() })
            page.openExternalLink("https://harbour.example.com/")
            assertEquals("https://harbour.example.com/", AppHost.nextStarted()!!.data.toString())

            // Logging in from the page marks a guest session and saves the site's home page as the
            // URL to start on.
            page.webLogin()
            assertTrue(prefs.isGuestUserLoggIn)
            assertEquals("$site/home", prefs.getPublicAreaUrl())
            // Logging out clears the guest flag and sends the app back to the splash screen.
            page.logout()
            assertFalse(prefs.isGuestUserLoggIn)
            assertEquals(SplashActivity::class.java.name, AppHost.nextStarted()!!.component!!.className)
        }
    }

    @Test
    fun aGuestStartsOnTheStoredPageAndBackLeavesTheApp() {
        AppHost.prepare()
        prefs.setGuestUserLoggIn(true)
        prefs.savePublicAreaUrl("$site/home")
        // The launch is closed at once. Only the intent it started is kept, and that intent must
        // open the public area for the stored guest.
        AppHost.launch().close()
        val guest = AppHost.nextStarted()!!
        assertEquals(PublicAreaActivity::class.java.name, guest.component!!.className)
        ActivityScenario.launch<PublicAreaActivity>(guest).use { scenario ->
            val activity = AppHost.current(scenario)
            // The stored URL is loaded as is, rather than the site's start page.
            assertEquals("$site/home", shadowOf(webView(activity)).lastLoadedUrl)
            activity.onBackPressed()
            // Back on the public area finishes the activity instead of leaving a page behind.
            assertTrue(activity.isFinishing)
        }
    }
}
