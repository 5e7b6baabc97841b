/*
 * Opens maintenance bills by navigating main's graph directly and selects the unpaid year through
 * its radio button. It then checks the pay sheet's upper limit and sends a smaller amount to the
 * checkout page, which PaymentHost finishes without paying. remaining() reads that year's total
 * remaining amount from the backend, so the final check shows the unpaid checkout changed nothing.
 * pay and clickAction both act on the Compose semantics nodes that AppHost.nodes returns.
 */
package com.garnolio.icommunity.bills

import android.app.Activity
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Maintenance: a unit's yearly bills, the amount checked on the pay sheet, the checkout page (unpaid). */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    /**
     * Climbs from n to the first node with a click action, since text and icon nodes often carry
     * none; it fails the test if none is found.
     */
    private fun clickAction(n: SemanticsNode?) {
        var node = n
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
    }

    /** The screen's pay button (first) or the sheet's (last). */
    private fun pay(activity: Activity, onSheet: Boolean) {
        // All nodes whose text is exactly "Utilities pay", in traversal order; pay takes the
        // sheet's button to come after the screen's.
        val pays = AppHost.nodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Utilities pay" } == true }
        clickAction(if (onSheet) pays.last() else pays.first())
    }

    /**
     * first throws if the year is missing. The amount is compared as the backend's string, for
     * example "18000.00".
     */
    private fun remaining(year: String) = SocialHost.get("maintenance/bills?property_id=PG-V12").getAsJsonArray("data")
        .map { it.asJsonObject }.first { it["year"].asString == year }["total_remaining_amount"].asString

    @Test
    fun aBillIsChosenItsAmountCheckedAndTheCheckoutLeavesItUnpaid() {
        launchMain().use { scenario ->
            val main = AppHost.current(scenario)
            AppHost.layOutEachStep = true
            // the drawer hides maintenance in this flavor; its main_graph destination opens it
            main.navController!!.navigate(R.id.navigation_maintenance)
            settleOn(main, "2026", "18000.00", "2025")

            // the 2026 bill (the paid 2025 one can't be chosen), then its sheet
            clickAction(AppHost.nodes(main).first { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton })
            // the chosen bill's row still shows its year once chosen
            val year = AppHost.nodes(main).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "2026" } }
            // A positive width shows that the chosen row is still laid out and has not collapsed.
            assertTrue(year.boundsInRoot.toString(), year.boundsInRoot.width > 0)
            pay(main, onSheet = false)
            // Replaces the field's "0" with 20000, which is above the 18000.00 remaining, so the
            // maximum-amount message is expected.
            AppHost.type(main, "0", "20000")
            pay(main, onSheet = true)
            settleOn(main, "Utilities pay amount max amount")

            // 5000 is within range, so the sheet navigates to the checkout destination.
            AppHost.type(main, "20000", "5000")
            pay(main, onSheet = true)
            settle("the checkout") { main.navController!!.currentDestination!!.id == R.id.navigate_noonPayment }
            // With pay = false the provider's redirect reports unpaid to the web view's client,
            // and the fail dialog follows.
            PaymentHost.completePage(main.findViewById<WebView>(R.id.webView), pay = false)
            settleOn(main, "Utilities pay amount dialog fail title")
            // The remaining amount is still 18000.00.
            assertEquals("18000.00", remaining("2026"))
        }
    }
}
