/*
 * Opens PaymentPlanActivity by navigating main's graph to the financials destination, which starts
 * the activity. The intent captured there is then launched in a scenario of its own. The test
 * checks the summary figures and that the terms open WebViewActivity. It then checks the property
 * installments view, returns with back, and checks the maintenance fund view.
 */
package com.garnolio.icommunity.bills

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.ui.payment_plan.PaymentPlanActivity
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payment plans: the unit's summary, its installments, its maintenance fund plan and the terms page. */
@RunWith(RobolectricTestRunner::class)
class PaymentPlanTest {
    @Test
    fun financialsShowTheSummaryTheInstallmentsAndTheFundPlan() {
        // the drawer hides financials in this flavor; the home shortcut opens its main_graph destination
        val intent: Intent = launchMain().use { scenario ->
            AppHost.current(scenario).navController!!.navigate(R.id.navigation_financials)
            // That destination starts PaymentPlanActivity and shows no fragment, so the intent is
            // taken from the started list.
            AppHost.nextStarted()!!
        }
        assertEquals(PaymentPlanActivity::class.java.name, intent.component!!.className)
        AppHost.layOutEachStep = true
        ActivityScenario.launch<PaymentPlanActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // Summary values are shown with thousands separators and two decimals, for example
            // 62500 as "62,500.00".
            settleOn(activity, "Villa 12", "1,250,000.00", "750,000.00", "125,000.00", "62,500.00", "1,250.00", "2027-06-30")

            AppHost.click(activity, "Payment plan terms")
            // The terms open in a separate WebViewActivity, checked only through the intent that
            // was started.
            assertEquals(WebViewActivity::class.java.name, AppHost.nextStarted()!!.component!!.className)

            AppHost.click(activity, "Payment plan property")
            // The installment view shows an amount followed by the currency label.
            settleOn(activity, "250,000.00 Utilities pay currency")
            assertTrue(AppHost.texts(activity).contains("Payment plan property"))
            // Back returns to the plan summary; settle waits until the fund entry shows again.
            activity.onBackPressedDispatcher.onBackPressed()
            settle("my payment plan") { "Payment plan fund" in AppHost.texts(activity) }

            AppHost.click(activity, "Payment plan fund")
            // The fund view shows its heading and the fund amount with the currency label.
            settleOn(activity, "Payment plan maintenance fund", "62,500.00 Utilities pay currency")
        }
    }
}
