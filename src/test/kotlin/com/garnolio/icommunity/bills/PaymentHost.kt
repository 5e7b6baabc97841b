package com.garnolio.icommunity.bills

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.pre.R
import com.garnolio.icommunity.social.viewTexts
import com.garnolio.stubs.StandInPayments
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The payment provider's side of a payment: its page as a browser would load it, and a payer who pays. */
object PaymentHost {
    /**
     * Loads the page [webView] was given as the web view would (this host renders no web page): the
     * provider's page sends the payer back to the address with the result, which goes to the page's
     * web client (to decide on, or as the page that finished loading). With [pay] the test pays first (the stand-in's provider answers unpaid otherwise).
     */
    fun completePage(webView: WebView, pay: Boolean): String {
        val page = shadowOf(webView).lastLoadedUrl
        if (pay) check(StandInPayments.markPaid(AppHost.backend, page.substringAfterLast('/')))
        val connection = URL(page).openConnection() as HttpURLConnection
        // The redirect is not followed, so its Location header holds the return address with the
        // result.
        connection.instanceFollowRedirects = false
        val back = connection.getHeaderField("Location")
        connection.disconnect()
        // Shaped like the main-frame redirect a browser would hand the client.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(back)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(webView).webViewClient
        // A client that does not take over the address gets it as the page that finished loading.
        if (!client.shouldOverrideUrlLoading(webView, request)) client.onPageFinished(webView, back)
        return back
    }

    /**
     * Runs the payment activity that [from] started for a result: the provider's page, paid or not,
     * then the activity's own dialog ([expect] its title) and its Okay; hands the result back to [from].
     */
    fun payInStartedActivity(from: Activity, pay: Boolean, expect: String) {
        // Fails if the app started nothing for a result.
        val started = shadowOf(from).nextStartedActivityForResult ?: error("no payment page was opened")
        ActivityScenario.launchActivityForResult<Activity>(started.intent).use { scenario ->
            val payment = AppHost.current(scenario)
            val back = completePage(payment.findViewById(R.id.webView), pay)
            AppHost.idle()
            val dialog = ShadowDialog.getLatestDialog()
            // On failure the message lists every text the dialog shows.
            check(expect in viewTexts(dialog.window!!.decorView)) { "no \"$expect\" after $back: ${viewTexts(dialog.window!!.decorView)}" }
            dialog.findViewById<android.view.View>(R.id.positive_button).performClick()
            // The result is only read once the activity is finishing.
            settle("the payment page to close") { payment.isFinishing }
            // The result is handed back by hand, because this host does not deliver results
            // between activities.
            shadowOf(from).receiveResult(started.intent, scenario.result.resultCode, scenario.result.resultData)
        }
    }
}
