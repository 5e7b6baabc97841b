/*
 * Checks the Services tab of the main screen: the vendors listed for the member's unit, the
 * intents it starts for a vendor and for an open request, and the closed tab. Started activities
 * are not launched; AppHost.nextStarted returns the intent so its target and extras can be
 * checked. The second test signs in a member whose only unit is under a financial block and
 * expects a denial in place of any started activity.
 */
package com.garnolio.icommunity.services

import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.passes.PassesHost
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity
import com.garnolio.icommunity.social.SocialHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen's Services tab: the unit, its vendors, and the member's open and closed requests. */
@RunWith(RobolectricTestRunner::class)
class ServicesTabTest {
    @Test
    fun tabShowsTheUnitsVendorsAndRequestsAndOpensThem() {
        ServicesHost.launchTab().use { scenario ->
            val activity = AppHost.current(scenario)
            val texts = AppHost.texts(activity)
            assertTrue(texts.toString(), texts.contains("Villa 12"))
            // another community's vendor isn't listed
            assertFalse(texts.contains("Gardening"))

            AppHost.click(activity, "Home Cleaning")
            AppHost.idle()
            val vendor = AppHost.nextStarted()!!
            assertEquals(ServicesActivity::class.java.name, vendor.component!!.className)
            // Vendor and unit travel as Parcelable extras, and their ids must match the seeded
            // vendor and the member's unit.
            assertEquals("sv-cleaning", vendor.getParcelableExtra<ServicesItem>("service_vendor")!!.id)
            assertEquals("u-villa-12", vendor.getParcelableExtra<Unit>("service_unit")!!.id)

            AppHost.click(activity, "Requests open tab")
            // The unit's label and value are read as one joined text.
            settleOn(activity, "Services unit" + "Villa 12")
            // On the open tab this name belongs to the open request, so the click starts its
            // details instead of the vendor screen.
            AppHost.click(activity, "Home Cleaning")
            AppHost.idle()
            val details = AppHost.nextStarted()!!
            assertEquals(ServicesHost.OPEN_ORDER, details.getStringExtra("item_id"))
            // The default of true makes a missing extra fail the check.
            assertFalse(details.getBooleanExtra("is_form_notification", true))

            AppHost.click(activity, "Requests closed tab")
            settleOn(activity, "Plumbing")
            // Home Cleaning is absent from the closed tab, so the open order shows only under the
            // open tab.
            assertFalse(AppHost.texts(activity).contains("Home Cleaning"))
        }
    }

    @Test
    fun aFinanciallyBlockedUnitIsDeniedItsVendors() {
        // Omar's only unit, Apartment 4B, is under a financial block
        PassesHost.signInAs("omar.nasser@example.com", "Welcome#4821")
        AppHost.layOutEachStep = true
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.click(activity, "Bottom navigation services")
            settleOn(activity, "Apartment 4B", "Home Cleaning")
            AppHost.click(activity, "Home Cleaning")
            settleOn(activity, "Access denied", "Requests financial blocked text")
            // null means the click started no activity.
            assertNull(AppHost.nextStarted())
        }
    }
}
