/*
 * Opens pages from the main screen's drawer, the help center and community info, and checks what
 * they load from community-pages urls and what they send. fromDrawer signs in and runs an optional
 * prepare step. It then triggers the drawer item, closes the main screen and launches the activity
 * that the item started. page builds the url a screen loads for a community and page type. webView
 * walks the view tree to find the first WebView. The community info test also checks link
 * handling: tel links, intent links with an https fallback, and fallbacks of another scheme.
 */
package com.garnolio.icommunity.discover

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.authentication.AuthScreens
import com.garnolio.icommunity.main.drawerItems
import com.garnolio.icommunity.main.signIn
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.ui.community_info.CommunityInfoActivity
import com.garnolio.icommunity.presentation.ui.help_center.HelpCenterActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pages from communities/info: the help center with its contact form, and community info. */
@RunWith(RobolectricTestRunner::class)
class CommunityPagesTest {
    /**
     * For example, page("c-palm-grove", "support") gives the base url followed by
     * community-pages/c-palm-grove/support.
     */
    private fun page(community: String, type: String) = "${AppHost.backend.baseUrl()}community-pages/$community/$type"

    private fun webView(activity: Activity): WebView? {
        // Searches depth first. It returns the view itself if it is a WebView, otherwise the first
        // WebView found among a group's children in order, or null if there is none.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    /** Opens the drawer item [id] of the main screen and launches the activity it starts. */
    private fun <A : Activity> fromDrawer(id: Int, prepare: () -> Unit = {}): ActivityScenario<A> {
        signIn()
        // prepare runs after signIn and before MainActivity launches, so the preference changes it
        // makes are already in place when the screens read them.
        prepare()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            // performIdentifierAction runs the menu item's action directly, without opening the
            // drawer.
            AppHost.current(scenario).findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(id, 0)
        }
        // layOutEachStep is switched on only after the main screen has closed, just as the started
        // activity is launched.
        return ActivityScenario.launch<A>(AppHost.nextStarted()!!).also { AppHost.layOutEachStep = true; settle() }
    }

    @Test
    fun helpCenterShowsTheHelpPageAndSendsAContactRequest() {
        fromDrawer<HelpCenterActivity>(R.id.navigate_help_center).use { scenario ->
            val activity = AppHost.current(scenario)
            // The help center is ready once its web view's last loaded url is the support page for
            // c-palm-grove.
            settle("the help page") { shadowOf(webView(activity)).lastLoadedUrl == page("c-palm-grove", "support") }

            AppHost.click(activity, "Contact Us")
            settleOn(activity, "Submit send")
            // Counts the stored requests before the invalid submit, so the check below can prove
            // that nothing was sent.
            val sent = AuthScreens.stored.contactRequests.size
            // Clearing the name leaves it empty, so the submit must show the required error and
            // store no request.
            AppHost.type(activity, "Contact us name", "")
            AppHost.click(activity, "Submit send")
            settleOn(activity, "Register owner first name required")
            assertEquals(sent, AuthScreens.stored.contactRequests.size)

            AppHost.type(activity, "Contact us name", "Layla Haddad")
            AppHost.type(activity, "Register unit", "Villa 12")
            AppHost.type(activity, "Register owner phone placeholder", "01001234567")
            AppHost.type(activity, "Services delivery details extra details", "How do I add my son to the gate app?")
            AppHost.click(activity, "Submit send")
            settleOn(activity, "Contact us business sent")
            // After a valid submit, the newest request must carry type registration_support, the
            // member's community and the typed description.
            val request = AuthScreens.stored.contactRequests.last()
            assertEquals("registration_support", request["type"].asString)
            assertEquals("c-palm-grove", request["community_id"].asString)
            assertEquals("How do I add my son to the gate app?", request["description"].asString)
            AppHost.click(activity, "Okay")
            settleOn(activity, "Contact Us")
        }
    }

    @Test
    fun communityInfoOpensEachPageInTheWebView() {
        // community info stays open to an unverified member; the map is shown where the settings say so
        fromDrawer<CommunityInfoActivity>(R.id.navigation_community_info) {
            prefs.saveUserVerified(false)
            // or 0x40 sets that one bit and keeps the others. getCommunitySettings()!! throws if
            // no settings were saved.
            prefs.saveCommunitySettings(prefs.getCommunitySettings()!! or 0x40)
        }.use { scenario ->
            val activity = AppHost.current(scenario)
            var intent: Intent? = null
            for ((label, type) in listOf("Community info community guidelines" to "guidelines", "Community info map" to "map",
                "Community info phone directory" to "contacts")) {
                AppHost.click(activity, label)
                // Each label starts an activity. The test waits for it and then takes it with
                // nextStarted, so the next label starts from an empty queue.
                settle("the $type page") { shadowOf(AppHost.app).peekNextStartedActivity() != null }
                intent = AppHost.nextStarted()!!
                assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
                // Each page opens WebViewActivity with type web_preview, the clicked label as
                // title and the url built by page.
                assertEquals(listOf("web_preview", label, page("c-palm-grove", type)),
                    listOf(intent.getStringExtra("type"), intent.getStringExtra("title"), intent.getStringExtra("url")))
            }
            // turned, the screen doesn't open the last page again
            scenario.recreate()
            settle()
            assertNull(shadowOf(AppHost.app).peekNextStartedActivity())
            // the web view shows the page under its title; a tel: link opens the dialer
            ActivityScenario.launch<WebViewActivity>(intent!!).use { web ->
                val screen = AppHost.current(web)
                assertEquals("Community info phone directory", screen.findViewById<TextView>(R.id.label_textView).text.toString())
                val view = webView(screen)!!
                assertEquals(page("c-palm-grove", "contacts"), shadowOf(view).lastLoadedUrl)
                // shouldOverrideUrlLoading returns true for a tel: url, so the web view does not
                // load it. A dial intent carrying that same url is started instead.
                assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "tel:5550100"))
                assertEquals(Intent.ACTION_DIAL to "tel:5550100", AppHost.nextStarted()!!.let { it.action to it.data.toString() })
                // an intent link opens its web fallback in the view; a fallback of another scheme is not loaded
                fun link(fallback: String) = object : WebResourceRequest {
                    // Builds an intent: url whose browser_fallback_url is the given address. The
                    // address is encoded so its own characters cannot break the intent syntax.
                    override fun getUrl() = Uri.parse("intent://pay#Intent;scheme=https;S.browser_fallback_url=${Uri.encode(fallback)};end")
                    override fun isForMainFrame() = true
                    override fun isRedirect() = false
                    override fun hasGesture() = true
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders() = emptyMap<String, String>()
                }
                assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link("https://pay.example.com/")))
                // The https fallback is loaded into the same web view.
                assertEquals("https://pay.example.com/", shadowOf(view).lastLoadedUrl)
                shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link("file:///sdcard/Download/bill.html"))
                // The file: fallback is not loaded, so the last loaded url is still the earlier
                // https page. The return value of that call is not checked.
                assertEquals("https://pay.example.com/", shadowOf(view).lastLoadedUrl)
            }
        }
    }
}
