/*
 * Checks the per-unit daily limit on beach guests. Five passes for one unit and day are created
 * straight through PassesHost.post, and the form then tries a sixth. The test expects the
 * backend's refusal message to appear. After confirming it, the screen is back on the list and the
 * backend still holds five invites for that day.
 */
package com.garnolio.icommunity.passes

import android.app.DatePickerDialog
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.main.signIn
import com.garnolio.icommunity.presentation.ui.beach_pass.BeachPassActivity
import com.garnolio.icommunity.social.SocialHost
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BeachPassRulesTest {
    @Test
    fun aDayTheUnitHasNoBeachPlaceLeftShowsTheBackendsAnswer_andLeavesTheForm() {
        signIn()
        // Four days ahead, the same date used for both the seeded passes and the form's choice.
        val day = LocalDate.now().plusDays(4)
        // Five posts with distinct names fill the unit's places for that day, so the form's pass
        // is the sixth.
        repeat(5) { PassesHost.post("beach-passes", """{"name":"Guest $it","start_date":"$day","unit_id":"u-villa-12"}""") }
        AppHost.layOutEachStep = true
        ActivityScenario.launch<BeachPassActivity>(Intent(AppHost.app, BeachPassActivity::class.java)).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Beach passes create btn")
            AppHost.click(activity, "Beach passes create btn")
            settleOn(activity, "Services select unit")
            PassesHost.choose(activity, "Services select unit", "Villa 12")
            PassesHost.clickPickerField(activity)
            settle("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
            PassesHost.pickDate(day)
            // Typed into the field found by an empty label, the guest name field on this form.
            AppHost.type(activity, "", "One Too Many")
            // clickLast clicks the last view with that text, the form's submit control.
            PassesHost.clickLast(activity, "Beach pass create")
            // The text shown is the backend's own answer, not a check made by the form.
            settleOn(activity, "The unit already has 5 beach guests on that day.")
            SocialHost.clickInWindow("Okay")
            settleOn(activity, "Beach passes create btn")
            // Invites are grouped, so the groups are flattened before counting. The count for the
            // day stays five.
            val invites = SocialHost.get("beach-passes").getAsJsonArray("invites").flatMap { it.asJsonObject["invites"].asJsonArray }
            assertEquals(5, invites.count { it.asJsonObject["date"].asString == day.toString() })
        }
    }
}
