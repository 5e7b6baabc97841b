/*
 * Tests the beach pass list and form, each opened through the intent that the drawer item starts.
 * The first test opens one pass's QR, goes back, deletes the pass through its icon and a
 * confirming dialog, and checks that it is gone from the screen and the backend. The second test
 * fills the form and checks the stored invite's date. It then compares the QR bitmap held by
 * QrViewModel, once decoded, with the qr_code the backend stored, and checks that Share starts a
 * chooser.
 */
package com.garnolio.icommunity.passes

import android.app.DatePickerDialog
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.beach_pass.BeachPassActivity
import com.garnolio.icommunity.presentation.ui.beach_pass.qr.QrFragment
import com.garnolio.icommunity.presentation.ui.beach_pass.qr.QrViewModel
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BeachPassTest {
    @Test
    fun drawerOpensBeachPasses_oneOpensItsQr_andIsRemoved() {
        // fromDrawer returns the intent that the drawer item started, and it is launched below.
        val intent = PassesHost.fromDrawer(R.id.navigation_beach_passes)
        assertEquals(BeachPassActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<BeachPassActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Mona Adel", "Beach pass active unit: Villa 12")
            AppHost.click(activity, "Mona Adel")
            settleOn(activity, "Mona Adel", "Share")
            // Back returns from the QR view to the list, which shows the pass again.
            activity.onBackPressedDispatcher.onBackPressed()
            settleOn(activity, "Mona Adel", "Beach pass active unit: Villa 12")
            // Clicks the icon that follows the unit text in the pass's row.
            SocialHost.clickIconAfter(activity, "Beach pass active unit: Villa 12")
            AppHost.idle()
            SocialHost.clickInWindow("Okay")
            // The row is removed asynchronously, so the test polls until the name is no longer on
            // screen, then checks the backend.
            settle("the pass removed") { "Mona Adel" !in AppHost.texts(activity) }
            assertFalse("Mona Adel" in SocialHost.get("beach-passes").toString())
        }
    }

    @Test
    fun newBeachPassShowsTheQrOfTheIssuedCode_andSharesIt() {
        val intent = PassesHost.fromDrawer(R.id.navigation_beach_passes)
        ActivityScenario.launch<BeachPassActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Beach passes create btn")
            AppHost.click(activity, "Beach passes create btn")
            settleOn(activity, "Services select unit")
            PassesHost.choose(activity, "Services select unit", "Villa 12")
            PassesHost.clickPickerField(activity)
            settle("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
            // Two days ahead.
            val day = LocalDate.now().plusDays(2)
            PassesHost.pickDate(day)
            AppHost.type(activity, "", "Hana Said")
            PassesHost.clickLast(activity, "Beach pass create")
            settleOn(activity, "Hana Said", "Share")

            // Invites are grouped, so the groups are flattened, and single() requires exactly one
            // invite for the new guest.
            val invites = SocialHost.get("beach-passes").getAsJsonArray("invites").flatMap { it.asJsonObject["invites"].asJsonArray }
            val stored = invites.map { it.asJsonObject }.single { it["invitee"].asJsonObject["name"].asString == "Hana Said" }
            assertEquals(day.toString(), stored["date"].asString)
            // The bitmap comes from the QrViewModel scoped to the shown QrFragment, and decoding
            // it must give the stored code.
            val qr = ViewModelProvider(SocialHost.shown<QrFragment>(activity))[QrViewModel::class.java].qrBitmapState.value!!
            assertEquals(stored["qr_code"].asString, PassesHost.decode(qr))
            // A new pass is stored as unused.
            assertFalse(stored["used"].asBoolean)

            AppHost.click(activity, "Share")
            AppHost.idle()
            // Share starts ACTION_CHOOSER rather than a specific app.
            assertEquals(Intent.ACTION_CHOOSER, AppHost.nextStarted()!!.action)
        }
    }
}
