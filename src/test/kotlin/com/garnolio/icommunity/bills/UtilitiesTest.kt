/*
 * Opens the utilities screen the way the main screen does, then checks a pre-paid meter's balance
 * and top-ups and a post-paid bill's figures. open launches the main activity only to capture the
 * intent that its navigation starts. It asserts that this intent targets UtilitiesActivity and
 * then launches it on a scenario of its own. The first test takes a top-up into the hosted
 * checkout and leaves the page unpaid. It then confirms on the backend that the balance did not
 * change. The second test reads the value, paid and outstanding figures by their labels.
 */
package com.garnolio.icommunity.bills

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.utilities.UtilitiesActivity
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Utilities: a unit's meters, a pre-paid meter's balance, a top-up through the hosted checkout (unpaid) and the meter's top-ups. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    private fun open(): ActivityScenario<UtilitiesActivity> {
        // The main scenario is closed by use before the utilities activity is launched. Only the
        // recorded intent leaves the block.
        val intent: Intent = launchMain().use { scenario ->
            AppHost.current(scenario).navController!!.navigate(R.id.navigation_utilities)
            AppHost.nextStarted()!!
        }
        assertEquals(UtilitiesActivity::class.java.name, intent.component!!.className)
        AppHost.layOutEachStep = true
        return ActivityScenario.launch(intent)
    }

    @Test
    fun aMetersTopUpIsLeftUnpaidByTheCheckoutAndItsTopUpsShow() {
        open().use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Villa 12", "Electricity", "Water")
            AppHost.click(activity, "Electricity")
            settleOn(activity, "EL-55120", "120.5")
            AppHost.click(activity, "Utilities pay")
            AppHost.idle()
            // The amount field is found by the text it shows, the balance 120.5, and its content
            // is replaced with 200.
            AppHost.type(activity, "120.5", "200")
            AppHost.click(activity, "Utilities pay button")
            settle("the checkout") { activity.navController!!.currentDestination!!.id == R.id.navigate_noonPayment }
            // pay = false makes the checkout page end unpaid, which leads to the failure dialog
            // awaited next.
            PaymentHost.completePage(activity.findViewById<WebView>(R.id.webView), pay = false)
            settleOn(activity, "Utilities pay amount dialog fail title")
            AppHost.click(activity, "Okay")
            settle("the balance") { activity.navController!!.currentDestination!!.id == R.id.navigation_utilities_balance }
            // Reads the meter's balance straight from the backend. The failed top-up must leave it
            // at 120.5, the figure shown before paying, within 0.001.
            val balance = SocialHost.get("utilities/balance?reference=ut-v12-elec").getAsJsonArray("data")[0].asJsonObject
            assertEquals(120.5, balance["balance"].asDouble, 0.001)

            settleOn(activity, "Utilities top up")
            AppHost.click(activity, "Utilities top up")
            // The awaited entry is 500.00, not the 200 just attempted. The unpaid top-up is not
            // what this list is checked for.
            settleOn(activity, "500.00")
        }
    }

    @Test
    fun aPostPaidBillShowsItsValueWhatIsPaidAndWhatIsLeft() {
        open().use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Villa 12", "Water")
            AppHost.click(activity, "Water")
            settleOn(activity, "Pay note")
            AppHost.click(activity, "Pay note")
            settleOn(activity, "WB-2611", "310.75")
            val texts = AppHost.texts(activity)
            // Each figure is the text right after its label. For "paid", texts[indexOf("Utilities
            // bills details paid") + 1] must be "100.00", and value 310.75 minus paid 100.00 gives
            // the 210.75 outstanding. A missing label makes indexOf return -1, so texts[0] would
            // be read.
            assertEquals(listOf("310.75", "100.00", "210.75"), listOf("value", "paid", "outstanding").map { texts[texts.indexOf("Utilities bills details $it") + 1] })
        }
    }
}
