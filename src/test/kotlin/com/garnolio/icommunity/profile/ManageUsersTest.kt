/*
 * Reaches manage users through the main screen's drawer, then checks the listing order and two
 * edits made from it. The main scenario is used only to capture the intent the drawer item starts;
 * it is closed before that intent is launched in a new scenario. The test then extends a tenancy
 * through the end-date dialog, which first demands a date. Finally it deletes a pending
 * invitation. Each edit is verified against the stored member or invite records.
 */
package com.garnolio.icommunity.profile

import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.manage_users.ManageUsersActivity
import com.garnolio.icommunity.profile.ProfileHost.held
import com.garnolio.icommunity.profile.ProfileHost.stored
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Manage users: the unit's users, a tenancy extended, an invitation removed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ManageUsersTest {
    @Test
    fun theDrawerOpensTheUnitsUsersWhereATenancyIsExtendedAndAnInvitationRemoved() {
        // use returns the block's last value, so intent is the one the drawer item started,
        // captured before the main screen closes.
        val intent = launchMain().use { scenario ->
            AppHost.current(scenario).findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(R.id.navigation_gate_pass_listing, 0)
            AppHost.nextStarted()!!
        }
        assertEquals(ManageUsersActivity::class.java.name, intent.component!!.className)
        // Turned on before the launch, as ProfileHost.signIn and PassesHost.fromDrawer also do
        // after reaching the app.
        AppHost.layOutEachStep = true
        ActivityScenario.launch<ManageUsersActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Dina Saleh", "Youssef Adel")
            val texts = AppHost.texts(activity)
            val pending = texts.indexOf("Manage users pending invitations")
            // In semantics order, members must come before the pending-invitations heading and
            // invitations after it.
            assertTrue(texts.toString(), texts.indexOf("Dina Saleh") in 0 until pending && texts.indexOf("Youssef Adel") > pending)

            // the tenant's calendar icon: the dialog wants a date before it sends anything
            SocialHost.clickIconAfter(activity, "Dina Saleh")
            settle()
            AppHost.click(activity, "Manage users end date dialog positive btn")
            // Confirming without a date only shows Required. Tapping the dialog's hint field then
            // opens the date picker.
            settleOn(activity, "Required")
            AppHost.click(activity, "Manage users end date dialog hint")
            ProfileHost.pickDate(2027, 6, 30)
            AppHost.click(activity, "Manage users end date dialog positive btn")
            // Waits until the tenant's entry for u-villa-12 holds the picked end date in ISO form.
            settle("the new end date") { held("m-dina", "u-villa-12")["end_date"].asString == "2027-06-30" }

            // the invitation's delete icon, confirmed
            SocialHost.clickIconAfter(activity, "Youssef Adel")
            settle()
            AppHost.click(activity, "Delete")
            settle("the invitation gone") { "Youssef Adel" !in AppHost.texts(activity) }
            // Beyond the row leaving the screen, no stored invite may still have the invitation's
            // id.
            assertTrue(stored.invites.none { it["_id"].asString == "inv-youssef" })
        }
    }
}
