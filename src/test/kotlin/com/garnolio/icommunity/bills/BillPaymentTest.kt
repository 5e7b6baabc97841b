/*
 * Pays invoices from BillsActivity end to end. openBill signs in, opens the listing, taps an
 * invoice and then the details' pay button, which opens the payment sheet. clickPay tells the
 * details button from the sheet button among the Compose semantics nodes. PaymentHost runs the
 * provider activity that the sheet starts, with or without paying first. due() and direct invoice
 * reads ask the backend through SocialHost, so each test checks the backend state as well as the
 * screen.
 */
package com.garnolio.icommunity.bills

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.main.signIn
import com.garnolio.icommunity.presentation.ui.bills.BillsActivity
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Paying a bill: the amount and method on the sheet, the provider's page (unpaid unless the test pays), the invoice after it. */
@RunWith(RobolectricTestRunner::class)
class BillPaymentTest {
    /**
     * The details button and the sheet button both show this label, which is why clickPay has to
     * tell them apart.
     */
    private val PAY = "Bills details sheet payment lable"
    /**
     * Title of the dialog expected when the provider reports the payment as unpaid.
     */
    private val FAILED = "Utilities pay amount dialog fail title"

    private fun openBill(description: String): ActivityScenario<BillsActivity> {
        signIn()
        AppHost.layOutEachStep = true
        val scenario = ActivityScenario.launch<BillsActivity>(Intent(AppHost.app, BillsActivity::class.java))
        val activity = AppHost.current(scenario)
        // settleOn waits until the listing shows the description before it is clicked.
        settleOn(activity, description)
        AppHost.click(activity, description)
        settleOn(activity, PAY)
        // onSheet = false picks the details' pay button, which opens the sheet.
        clickPay(activity, onSheet = false)
        return scenario
    }

    /** Clicks the pay button of the details (which opens the sheet) or the sheet's own, below its payment methods. */
    private fun clickPay(activity: Activity, onSheet: Boolean) {
        val nodes = AppHost.nodes(activity)
        // Tells whether node i carries a text entry exactly equal to text.
        fun has(i: Int, text: String) = nodes[i].config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        val pays = nodes.indices.filter { has(it, PAY) }
        // The sheet's button is the first PAY node after the first payment-type node. For example,
        // with PAY at indices 4 and 19 and the payment-type node at 11, sheet is 19 and the
        // details button is 4. first throws if no such node exists.
        val sheet = pays.first { it > nodes.indices.first { i -> has(i, "Bills details sheet payment type") } }
        // For the details button it takes the first PAY index that is not the sheet's.
        var n: SemanticsNode? = nodes[if (onSheet) sheet else pays.first { it != sheet }]
        // Text nodes often carry no click action, so it climbs to the nearest ancestor that has
        // one; the !! fails the test if none does.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
    }

    /**
     * Fixed to the seeded unit's user id and lang 0; only the invoice descriptions are kept.
     */
    private fun due() = SocialHost.get("invoices/due?user_id=u-villa-12&lang=0").getAsJsonArray("invoices").map { it.asJsonObject["description"].asString }

    @Test
    fun aCardPaymentIsRefusedUntilTheTestPaysAndThenTheInvoiceMovesToPaid() {
        openBill("Service charge Q4 2026").use { scenario ->
            val activity = AppHost.current(scenario)
            clickPay(activity, onSheet = true) // card, the whole amount
            // With pay = false the provider leaves the invoice unpaid, so the fail dialog is
            // expected.
            PaymentHost.payInStartedActivity(activity, pay = false, expect = FAILED)
            AppHost.idle()
            // After a failure the app stays on the bill details destination.
            assertEquals(R.id.navigation_bill_details, activity.navController!!.currentDestination!!.id)
            // The invoice is still due on the backend.
            assertTrue(due().contains("Service charge Q4 2026"))

            // The sheet is reopened from the details before the second attempt.
            clickPay(activity, onSheet = false)
            clickPay(activity, onSheet = true)
            PaymentHost.payInStartedActivity(activity, pay = true, expect = "Utilities pay amount dialog success title")
            // On success the app returns to the listing; settle polls until the destination
            // changes.
            settle("the listing") { activity.navController!!.currentDestination!!.id == R.id.navigation_bills_listing }
            assertFalse(due().contains("Service charge Q4 2026"))
            // The paid tab then lists this invoice next to the one paid before.
            AppHost.click(activity, "Bills paid")
            settleOn(activity, "Service charge Q4 2026", "Service charge Q3 2026")
        }
    }

    @Test
    fun theSheetRefusesAmountsOutOfRangeAndValuPaysThePartTyped() {
        openBill("Water consumption November").use { scenario ->
            val activity = AppHost.current(scenario)
            // above what is due
            AppHost.type(activity, "842.5", "900")
            clickPay(activity, onSheet = true)
            // The sheet refuses an amount above the due and starts no payment.
            settleOn(activity, "Utilities pay amount error")
            // valU takes 500 at least
            SocialHost.clickIconBefore(activity, "Bills details sheet payment visa", "Bills details sheet payment valu")
            // 400 is below the 500 minimum that valU needs.
            AppHost.type(activity, "900", "400")
            clickPay(activity, onSheet = true)
            settleOn(activity, "Bills details sheet min amount valu")
            // No activity was started for a result, so neither refused amount reached the
            // provider.
            assertEquals(null, org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult)

            // 600 of the 842.50 through valU: the provider rejects it until the test pays
            AppHost.type(activity, "400.0", "600")
            clickPay(activity, onSheet = true)
            PaymentHost.payInStartedActivity(activity, pay = false, expect = FAILED)
            // After the unpaid attempt the whole 842.5 is still remaining.
            assertEquals(842.5, SocialHost.get("invoices/inv-v12-1187").getAsJsonObject("invoice")["remaining_amount"].asDouble, 0.001)
            clickPay(activity, onSheet = false)
            clickPay(activity, onSheet = true)
            PaymentHost.payInStartedActivity(activity, pay = true, expect = "Utilities pay amount dialog success title")
            settle("the listing") { activity.navController!!.currentDestination!!.id == R.id.navigation_bills_listing }
            val water = SocialHost.get("invoices/inv-v12-1187").getAsJsonObject("invoice")
            // Worked: 842.5 − 600 = 242.5 left, so after a partial payment the invoice stays in
            // the due list.
            assertEquals(242.5, water["remaining_amount"].asDouble, 0.001)
            assertTrue(due().contains("Water consumption November"))
        }
    }
}
