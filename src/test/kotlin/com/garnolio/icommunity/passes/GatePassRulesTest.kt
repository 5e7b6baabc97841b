/*
 * Tests that the new gate pass form refuses bad input before sending, and that it blocks certain
 * units and community settings. openForm launches GatePassActivity, opens the form and passes the
 * activity to each test's steps. Settings are saved to prefs before openForm, so the form sees
 * them when it starts. Every refusal is checked by waiting for its message, and where it matters,
 * also by checking that the backend holds no new invite.
 */
package com.garnolio.icommunity.passes

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.main.signIn
import com.garnolio.icommunity.presentation.ui.gate_pass.GatePassActivity
import com.garnolio.icommunity.social.SocialHost
import java.time.DayOfWeek
import java.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The checks the new gate pass form makes before it sends anything, and the blocks on the chosen unit or place. */
@RunWith(RobolectricTestRunner::class)
class GatePassRulesTest {
    /**
     * Each call launches a fresh activity and closes it when block returns, so a test can open the
     * form twice with different settings.
     */
    private fun openForm(block: (Activity) -> Unit) {
        AppHost.layOutEachStep = true
        ActivityScenario.launch<GatePassActivity>(Intent(AppHost.app, GatePassActivity::class.java)).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Gate pass create button text")
            AppHost.click(activity, "Gate pass create button text")
            // Idling lets the form appear before block looks for its fields.
            AppHost.idle()
            block(activity)
        }
    }

    @Test
    fun emptyFieldsAndADayTheGateScheduleClosesAreRefused() {
        signIn()
        openForm { activity ->
            settleOn(activity, "Services select unit")
            // Submitting the empty form shows three messages at once: unit, date and visitor name.
            PassesHost.clickLast(activity, "Gate pass create")
            settleOn(activity, "Manage users end date dialog unit required", "Manage users end date dialog date required", "Gate pass visitor name")

            PassesHost.choose(activity, "Services select unit", "Villa 12")
            PassesHost.choose(activity, "Gate pass select duration", "One day")
            AppHost.click(activity, "Start date")
            settle("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
            // The first Friday on or after today, since the sequence starts at today itself.
            PassesHost.pickDate(generateSequence(LocalDate.now()) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.FRIDAY })
            AppHost.type(activity, "Guest name", "Friday Visitor")
            PassesHost.clickLast(activity, "Gate pass create")
            // The refusal comes from the gate schedule, and the backend is checked to have
            // received nothing.
            settleOn(activity, "Gate pass schedule start date error")
            assertTrue(SocialHost.get("gate-passes").getAsJsonArray("invites").none { "Friday Visitor" in it.toString() })
            // a Tuesday, which the schedule doesn't list, is then taken
            val friday = generateSequence(LocalDate.now()) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.FRIDAY }
            AppHost.click(activity, "%02d/%02d/%d".format(friday.dayOfMonth, friday.monthValue, friday.year))
            settle("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
            // The sequence starts at tomorrow, so the Tuesday is always in the future, even when
            // today is a Tuesday.
            PassesHost.pickDate(generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.TUESDAY })
            PassesHost.clickLast(activity, "Gate pass create")
            // The earlier fields are kept, so only the date changes, and the pass with the same
            // name is now stored.
            settle("the Tuesday pass") { SocialHost.get("gate-passes").getAsJsonArray("invites").any { "Friday Visitor" in it.toString() } }
        }
    }

    @Test
    fun aUnitNotDeliveredOrFinanciallyBlockedCannotInvite() {
        // Omar's apartment is in arrears and not delivered yet
        PassesHost.signInAs("omar.nasser@example.com", "Welcome#4821")
        // Choosing the unit alone is enough to bring up the denial, with no submit. Confirming it
        // returns to the list.
        openForm { activity ->
            PassesHost.choose(activity, "Services select unit", "Apartment 4B")
            settleOn(activity, "Access denied", "Can accessed by delivered unit")
            SocialHost.clickInWindow("Okay")
            settleOn(activity, "Gate pass create button text")
        }
        // Saved before the second openForm, so the same unit is refused with the financial block
        // message instead.
        prefs.saveFinancialSettings(0x4L) // the community blocks gate guests of units in arrears
        openForm { activity ->
            PassesHost.choose(activity, "Services select unit", "Apartment 4B")
            settleOn(activity, "Access denied", "Gate pass financial block")
        }
    }

    @Test
    fun whereTheCommunityChecksWhereInvitationsAreMadeTheFormNeedsTheLocationPermission() {
        signIn()
        // The flag is OR-ed into the current settings so the other bits are kept. The !! fails if
        // no settings are saved.
        prefs.saveCommunitySettings(prefs.getCommunitySettings()!! or 0x2000000L) // check where invitations are made
        openForm { activity ->
            settleOn(activity, "Open settings for permission msg")
            SocialHost.clickInWindow("Cancel")
            settleOn(activity, "Gate pass create button text")
        }
    }
}
