/*
 * Tests the gate pass list and form, opened through the drawer item's intent. The first test
 * deletes a seeded pass through the icon after its name and a confirming dialog, and checks both
 * the screen and the backend. The second test creates a one-week pass on a day from
 * PassesHost.openDay. It checks the stored start date and pass type, compares the decoded QR
 * bitmap from QrViewModel with the backend's qr_code, and checks that sharing offers a PNG image
 * through a chooser.
 */
package com.garnolio.icommunity.passes

import android.app.DatePickerDialog
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.gate_pass.GatePassActivity
import com.garnolio.icommunity.presentation.ui.gate_pass.qr.QrFragment
import com.garnolio.icommunity.presentation.ui.gate_pass.qr.QrViewModel
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GatePassTest {
    @Test
    fun drawerOpensGatePassesListingThem_andOneIsDeleted() {
        val intent = PassesHost.fromDrawer(R.id.navigation_gate_passes)
        assertEquals(GatePassActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<GatePassActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // The duration label is shown in the seeded pass's row.
            settleOn(activity, "Karim Fathy", "Gate pass active unit: Villa 12", "One week")
            SocialHost.clickIconAfter(activity, "Karim Fathy")
            AppHost.idle()
            SocialHost.clickInWindow("Okay")
            // Polls until the name leaves the screen, then checks that the backend no longer lists
            // it.
            settle("the pass deleted") { "Karim Fathy" !in AppHost.texts(activity) }
            assertTrue(SocialHost.get("gate-passes").getAsJsonArray("invites").none { "Karim Fathy" in it.toString() })
        }
    }

    @Test
    fun newGatePassShowsTheQrOfTheCodeTheBackendIssued_andSharesIt() {
        val intent = PassesHost.fromDrawer(R.id.navigation_gate_passes)
        ActivityScenario.launch<GatePassActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Gate pass create button text")
            AppHost.click(activity, "Gate pass create button text")
            settleOn(activity, "Services select unit", "Gate pass select duration")
            PassesHost.choose(activity, "Services select unit", "Villa 12")
            PassesHost.choose(activity, "Gate pass select duration", "One week")
            AppHost.click(activity, "Start date")
            settle("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
            // The date comes from PassesHost.openDay, not a fixed offset, and it is compared below
            // with the stored start date.
            val day = PassesHost.openDay()
            PassesHost.pickDate(day)
            AppHost.type(activity, "Guest name", "Samir Aziz")
            PassesHost.clickLast(activity, "Gate pass create")
            settleOn(activity, "Samir Aziz", "Gate pass share pass")

            val stored = SocialHost.get("gate-passes").getAsJsonArray("invites").map { it.asJsonObject }
                .single { it["invitee"].asJsonObject["name"].asString == "Samir Aziz" }
            // For gate passes, the start date and pass type are stored inside the invitee object,
            // not at the top level.
            assertEquals(day.toString(), stored["invitee"].asJsonObject["start_date"].asString)
            assertEquals("One week", stored["invitee"].asJsonObject["pass_type"].asString)
            // This view model exposes qrBitmap, and decoding it must give the code the backend
            // issued.
            val qr = ViewModelProvider(SocialHost.shown<QrFragment>(activity))[QrViewModel::class.java].qrBitmap.value!!
            assertEquals(stored["qr_code"].asString, PassesHost.decode(qr))

            AppHost.click(activity, "Gate pass share pass")
            AppHost.idle()
            val chooser = AppHost.nextStarted()!!
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the share intent in EXTRA_INTENT, and that intent's type is
            // image/png.
            assertEquals("image/png", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.type)
        }
    }
}
