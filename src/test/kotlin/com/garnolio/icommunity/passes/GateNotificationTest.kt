/*
 * Tests the gate notifications screen opened from the drawer. It deletes the seeded notification
 * through its icon and dialog, then fills the form with a unit, a date three days ahead, a name
 * and extra details. The new entry must show in the list, and the backend must then hold exactly
 * one invite with that date and the remarks that were typed.
 */
package com.garnolio.icommunity.passes

import android.app.DatePickerDialog
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.gate_notification.GateNotificationActivity
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GateNotificationTest {
    @Test
    fun drawerOpensGateNotifications_oneIsDeleted_andTheGateIsNotifiedOfANewOne() {
        val intent = PassesHost.fromDrawer(R.id.navigation_gate_entry_request)
        assertEquals(GateNotificationActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<GateNotificationActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Blue Line Movers", "Gate pass active unit: Villa 12")
            // Clicks the icon after the seeded entry's unit text, the delete control, and confirms
            // in the dialog.
            SocialHost.clickIconAfter(activity, "Gate pass active unit: Villa 12")
            AppHost.idle()
            SocialHost.clickInWindow("Okay")
            settle("the notification deleted") { "Blue Line Movers" !in AppHost.texts(activity) }

            // Matched on the exact text shown on screen.
            AppHost.click(activity, "Notifica l'arrivo di un ospite")
            settleOn(activity, "Services select unit", "Request date")
            PassesHost.choose(activity, "Services select unit", "Villa 12")
            AppHost.click(activity, "Request date")
            settle("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
            val day = LocalDate.now().plusDays(3)
            PassesHost.pickDate(day)
            AppHost.type(activity, "Name", "Swift Couriers")
            AppHost.type(activity, "Extra details", "Two parcels")
            AppHost.click(activity, "Proceed")
            settleOn(activity, "Swift Couriers", "Gate pass active unit: Villa 12")

            // single() holds only because the seeded entry was deleted above. After the deletion
            // and one new request, exactly one remains.
            val stored = SocialHost.get("gate-notifications").getAsJsonArray("invites").single().asJsonObject
            assertEquals(day.toString(), stored["date"].asString)
            // The extra details typed into the form are stored as the invitee's remarks.
            assertEquals("Two parcels", stored["invitee"].asJsonObject["remarks"].asString)
        }
    }
}
