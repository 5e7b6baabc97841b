/*
 * Follows the drawer's invoices entry from MainActivity to BillsActivity, then walks its tabs and
 * an invoice's details. The intent the drawer starts is captured inside the main scenario and
 * launched in a scenario of its own. The stored access token is replaced first, so the first bill
 * requests also go through the app's 401 refresh. Every check reads the texts on screen through
 * AppHost.
 */
package com.garnolio.icommunity.bills

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.bills.BillsActivity
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bills: the unit's due and paid invoices in their tabs, and an invoice's details. */
@RunWith(RobolectricTestRunner::class)
class BillsTest {
    @Test
    fun drawerOpensTheDueAndPaidInvoicesAndAnInvoicesDetails() {
        val intent: Intent = launchMain().use { scenario ->
            val main = AppHost.current(scenario)
            // performIdentifierAction fires the drawer item as a tap would, without opening the
            // drawer.
            main.findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(R.id.navigation_invoices, 0)
            // nextStarted gives the intent that main started; the !! fails the test if there is
            // none.
            AppHost.nextStarted()!!
        }
        assertEquals(BillsActivity::class.java.name, intent.component!!.className)
        // the access token has expired: the stand-in answers 401, the app refreshes it and asks again
        prefs.saveAccessToken("expired")
        AppHost.layOutEachStep = true
        ActivityScenario.launch<BillsActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // The due invoices show with no tab click, so the due tab is shown first.
            settleOn(activity, "Service charge Q4 2026", "Water consumption November")
            val texts = AppHost.texts(activity)
            // Amounts are shown with a currency prefix, thousands separator and two decimals, for
            // example 3000 as "EGP 3,000.00".
            assertTrue(texts.toString(), texts.containsAll(listOf("Villa 12", "2026-11-30", "EGP 3,000.00", "EGP 842.50")))
            // The paid invoice must not appear among the due ones.
            assertFalse(texts.contains("Service charge Q3 2026"))

            AppHost.click(activity, "Bills paid")
            settleOn(activity, "Service charge Q3 2026", "2026-09-20")

            AppHost.click(activity, "Service charge Q3 2026")
            settleOn(activity, "INV-2026-0921")
            // The details label names the paid list for an invoice opened from the paid tab.
            assertEquals("Bills details paid bills", activity.binding!!.label.text.toString())
            assertTrue(AppHost.texts(activity).containsAll(listOf("Service charge Q3 2026", "2026-09-20", "3,000.00")))
        }
    }
}
