/*
 * Drives the invite flows of the manage-users bottom sheet through the texts it shows, and checks
 * what was recorded in ProfileHost.stored.invites. The household test first submits an empty form
 * to get the required-field errors. It then invites a new person, and next an email that already
 * has an account, which brings up an add-to-unit offer. The tenant test checks that a malformed
 * email stores nothing. It then invites a second tenant to the same unit and deletes the pending
 * one when offered. The private helpers run in order: open shows a form, then household or tenant
 * fills and submits it.
 */
package com.garnolio.icommunity.profile

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.manage_users.ManageUsersActivity
import com.garnolio.icommunity.profile.ProfileHost.stored
import com.garnolio.icommunity.social.SocialHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Inviting a household member or a tenant from the manage-users bottom sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InviteTest {
    /**
     * Opens the invite sheet and picks one option, waiting for each label before clicking it. The
     * final settle lets the chosen form appear before anything is typed into it.
     */
    private fun open(activity: Activity, option: String) {
        settleOn(activity, "Manage users invite")
        AppHost.click(activity, "Manage users invite")
        settleOn(activity, option)
        AppHost.click(activity, option)
        settle()
    }

    /**
     * Fills and submits the household form. Its fields are found by their hint texts, so the form
     * must already be open through open.
     */
    private fun household(activity: Activity, first: String, last: String, email: String) {
        AppHost.type(activity, "First Name", first)
        AppHost.type(activity, "Last Name", last)
        AppHost.type(activity, "Email", email)
        // The country code is set before the number is typed, which is why the stored mobile reads
        // +20 followed by 1012345678.
        ProfileHost.countryCode(activity, 20)
        AppHost.type(activity, "Mobile Number", "1012345678")
        AppHost.click(activity, "Invite")
    }

    @Test
    fun aHouseholdMemberIsInvitedAndARegisteredOneIsAddedToTheUnit() {
        SocialHost.signIn()
        ActivityScenario.launch(ManageUsersActivity::class.java).use { scenario ->
            val activity = AppHost.current(scenario)
            open(activity, "Manage users invite household")
            AppHost.click(activity, "Invite")
            settle()
            // Submitting the empty form must show all three required-field messages together.
            assertTrue(AppHost.texts(activity).containsAll(listOf("Register owner first name required", "Register owner email required", "Register owner phone required")))
            household(activity, "Salma", "Haddad", "Salma.Haddad@example.com")
            settleOn(activity, "Manage users secondary success")
            // The email is stored in lower case although it was typed with capitals. The invite
            // carries the signed-in member's unit.
            assertEquals(listOf("salma.haddad@example.com", "+201012345678", "u-villa-12"),
                listOf("email", "mobile", "unit_id").map { stored.invites.last()[it].asString })
            AppHost.click(activity, "Okay")
            settleOn(activity, "Salma Haddad")

            // an email with an account: the stand-in's 420 "user_registration" names the member
            open(activity, "Manage users invite household")
            household(activity, "Omar", "Nasser", "omar.nasser@example.com")
            // settleOn waits for both the existing member's name and the add-to-unit button. After
            // the click, the last stored invite carries that member's user_id.
            settleOn(activity, "Omar Nasser", "Manage users invite household add to my unit")
            AppHost.click(activity, "Manage users invite household add to my unit")
            settleOn(activity, "Manage users secondary success")
            assertEquals("m-omar", stored.invites.last()["user_id"].asString)
        }
    }

    /**
     * Fills and submits the tenant form. Its field labels differ from those of the household form.
     */
    private fun tenant(activity: Activity, first: String, email: String) {
        AppHost.type(activity, "Manage users first name", first)
        AppHost.type(activity, "Manage users last name", "Kamal")
        AppHost.type(activity, "Manage users email", email)
        ProfileHost.countryCode(activity, 20)
        AppHost.type(activity, "Manage users phone no", "1012345678")
        AppHost.click(activity, "Manage users date")
        // pickDate takes months from 1 and subtracts one for the dialog, so the stored rent dates
        // show the same month numbers that are passed here.
        ProfileHost.pickDate(2027, 1, 10)
        AppHost.click(activity, "Manage users select")
        ProfileHost.pickDate(2027, 12, 31)
        // clickLast is used because the submit button shows the same text as the sheet's title.
        ProfileHost.clickLast(activity, "Manage users invite tenant")
    }

    @Test
    fun aTenantIsInvitedThenThePendingInvitationIsCancelled() {
        // Signs in a different seeded resident; its unit, u-villa-30, is the one the tenant invite
        // records.
        ProfileHost.signIn("hana.said@example.com", "FirstDay#3390")
        ActivityScenario.launch(ManageUsersActivity::class.java).use { scenario ->
            val activity = AppHost.current(scenario)
            open(activity, "Manage users invite tenant")
            // a malformed email is refused before anything is sent
            tenant(activity, "Mona", "mona.kamal.example.com")
            // The format error must appear, and no stored invite may start with the malformed
            // address.
            settleOn(activity, "Register owner email format")
            assertTrue(stored.invites.none { it["email"].asString.startsWith("mona.kamal") })
            // AppHost.type finds the field by the text it shows, so the malformed address itself
            // serves as the label for replacing it.
            AppHost.type(activity, "mona.kamal.example.com", "mona.kamal@example.com")
            ProfileHost.clickLast(activity, "Manage users invite tenant")
            settleOn(activity, "Manage users invite tenant success")
            // The last stored invite must hold the primary tenant type, the resident's unit, both
            // picked rent dates in ISO form and the prefixed mobile.
            assertEquals(listOf("primary_tenant", "u-villa-30", "2027-01-10", "2027-12-31", "+201012345678"),
                listOf("user_type", "unit_id", "rent_start_date", "rent_end_date", "mobile").map { stored.invites.last()[it].asString })
            AppHost.click(activity, "Okay")
            settleOn(activity, "Mona Kamal")

            // the unit already has a pending tenant: the app offers to delete that invitation
            open(activity, "Manage users invite tenant")
            tenant(activity, "Ziad", "ziad.kamal@example.com")
            // Because the unit already has a pending tenant, the sheet shows that invitee with a
            // Delete button. The check on waitFor's result lists the screen's texts if they never
            // appear.
            check(AppHost.waitFor { AppHost.texts(activity).containsAll(listOf("Mona Kamal", "Delete")) }) { "screen shows ${AppHost.texts(activity)}" }
            AppHost.click(activity, "Delete")
            // After the deletion, no stored invite may keep the first tenant's email, matched by
            // its prefix.
            settle("the invitation cancelled") { stored.invites.none { it["email"].asString.startsWith("mona.kamal") } }
        }
    }
}
