/*
 * Tests the reservations screens against a backend whose bookings persist from one test to the
 * next. The tests cover the home screen's unit and facilities, the upcoming and past lists, a
 * court's slots on a picked day, booking with an expired token, the per-category slot limit, the
 * one-booking-per-day rule, access without active units, and cancelling from a notification.
 * Helpers open the screen from the main drawer or from a built notification intent. They find
 * Compose nodes by text through their semantics, either to open menus or to tell whether a slot
 * can be chosen. free asks the backend directly, so each test can compare what the screen shows
 * with what was stored.
 */
package com.garnolio.icommunity.reservations

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewActivity
import com.garnolio.icommunity.presentation.ui.reservations.ReservationsActivity
import com.garnolio.icommunity.service.FirebaseInstanceIDService
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Reservations: the facilities, a court's free slots, booking and cancelling. The stand-in keeps
 * what one test books or cancels for the next, so each test books and cancels slots of its own.
 * The screen is tall enough to lay out a court's whole day of slots.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ReservationsTest {
    /**
     * Every expected date is an offset from this value, so the tests rely on the backend's
     * bookings being placed relative to the current day.
     */
    private val today = LocalDate.now()

    /** Opens the reservations from the main screen's drawer, as the signed-in resident would. */
    private fun openFromDrawer(): ActivityScenario<ReservationsActivity> {
        // The intent is assigned inside the use block, so the main scenario is closed before the
        // reservations scenario is launched.
        val intent: Intent
        launchMain().use { main ->
            AppHost.current(main).findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(R.id.navigation_reservation, 0)
            intent = AppHost.nextStarted()!!
        }
        assertEquals(ReservationsActivity::class.java.name, intent.component!!.className)
        // The flag is set before launching, so it is in effect for the whole reservations
        // scenario.
        AppHost.layOutEachStep = true
        return ActivityScenario.launch<ReservationsActivity>(intent)
    }

    /** Opens the facility [category]'s courts from the reservations home. */
    private fun openCategory(activity: Activity, category: String) {
        // The unit's name is awaited as well, so the home screen has loaded before the category is
        // clicked.
        settleOn(activity, "Villa 12", category)
        AppHost.click(activity, category)
        settleOn(activity, "Reservation continue")
    }

    /** Opens the dropdown menu of the selector showing [text]: the outermost clickable around it. */
    private fun openMenu(activity: Activity, text: String) {
        // The search starts at the node whose editable text equals the selector's shown value;
        // first throws if no node matches.
        var n: SemanticsNode? = AppHost.nodes(activity).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text }
        var menu: SemanticsNode? = null
        // The walk climbs to the root and keeps overwriting menu, so the last clickable found, the
        // outermost one, wins; if no ancestor is clickable, the !! below fails.
        while (n != null) { if (n.config.getOrNull(SemanticsActions.OnClick) != null) menu = n; n = n.parent }
        menu!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The slot button showing [time], whether it can be chosen. */
    private fun offered(activity: Activity, time: String): Boolean {
        // This matches a node when any of its text entries equals time, and then climbs to the
        // nearest clickable ancestor.
        var n: SemanticsNode? = AppHost.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == time } == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        // In Compose semantics, Disabled is present only on a disabled node, so its absence means
        // the slot can be chosen.
        return n!!.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    /** Whether the stand-in offers the court's slot at [time] on [day]. */
    private fun free(court: String, day: LocalDate, time: String): Boolean =
        SocialHost.get("reservations/courts/$court/slots?date=$day").getAsJsonArray("data")
            .map { it.asJsonObject }.first { it["start_time"].asString == time }["available"].asBoolean

    @Test
    fun homeShowsTheUnitTheCommunitysFacilitiesAndTheUpcomingAndPastReservations() {
        openFromDrawer().use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Reservations", "Villa 12", "Tennis courts", "Swimming pool")
            // The padel courts' absence shows that the facility list is limited to the member's
            // own community.
            assertFalse("Padel courts" in AppHost.texts(activity)) // Sunset Bay's
            AppHost.click(activity, "Reservations schedule")
            // Both upcoming slots appear in one text: each gives its start time, its 60-minute
            // duration and the label, and each ends in a trailing space.
            settleOn(activity, "Reservation up coming", "Tennis courts", "Reservation date: ${today.plusDays(1)}", "17:00 | 60 Reservation minute only & 18:00 | 60 Reservation minute only ")
            // The past reservation must not appear under the upcoming list.
            assertFalse("Reservation date: ${today.minusDays(3)}" in AppHost.texts(activity))
            // openMenu finds the selector by its editable text, and chooseInMenu then switches the
            // list from upcoming to history.
            SocialHost.chooseInMenu(activity, "Reservation up coming", "Reservations history") { openMenu(activity, "Reservation up coming") }
            settleOn(activity, "Swimming pool", "Reservation date: ${today.minusDays(3)}")
            assertFalse("Reservation date: ${today.plusDays(1)}" in AppHost.texts(activity))
            // an upcoming reservation opens its details
            SocialHost.chooseInMenu(activity, "Reservations history", "Reservation up coming") { openMenu(activity, "Reservations history") }
            settleOn(activity, "Reservation date: ${today.plusDays(1)}")
            AppHost.click(activity, "Reservation date: ${today.plusDays(1)}")
            settleOn(activity, "Reservation details title", "Reservation booking Court 2", "Layla Haddad", "Doubles with the neighbours")
        }
    }

    @Test
    fun courtDetailsOfferTheChosenCourtsFreeSlotsOnThePickedDayWithItsTermsAndPictures() {
        openFromDrawer().use { scenario ->
            val activity = AppHost.current(scenario)
            openCategory(activity, "Tennis courts")
            // 08:00 and 21:00 are the first court's earliest and latest slots on the picked day.
            settleOn(activity, "Court 1", "Court 2", "Two floodlit hard courts beside the clubhouse.", "08:00", "21:00")
            // Omar's booking holds court 1 at 10:00 today
            assertFalse(offered(activity, "10:00"))
            assertTrue(offered(activity, "11:00"))
            // tomorrow on court 2, where Layla holds 17:00 and 18:00 and which closes at 20:00
            AppHost.click(activity, "%02d/%02d/%d".format(today.dayOfMonth, today.monthValue, today.year))
            AppHost.idle()
            val tomorrow = today.plusDays(1)
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // DatePickerDialog months are zero-based, so one is subtracted from monthValue.
                updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            settle() // court 1's slots that day, before court 2's
            AppHost.click(activity, "Court 2")
            settleOn(activity, "%02d/%02d/%d".format(tomorrow.dayOfMonth, tomorrow.monthValue, tomorrow.year), "19:00")
            // The wait lasts until the first court's 21:00 slot is gone, which marks court 2's
            // list as the one on screen.
            AppHost.waitFor { "21:00" !in AppHost.texts(activity) }
            assertFalse(offered(activity, "17:00"))
            assertFalse(offered(activity, "18:00"))
            assertTrue(offered(activity, "10:00"))
            // the terms open in the PDF preview
            AppHost.click(activity, "Reservation view details")
            // The terms are not rendered here; the started intent only carries the PDF url, built
            // from the backend's base url and the category's terms file.
            val pdf = AppHost.nextStarted()!!
            assertEquals(PdfPreviewActivity::class.java.name, pdf.component!!.className)
            assertEquals(AppHost.backend.baseUrl() + "reservations/terms/rc-tennis.pdf", pdf.getStringExtra("url"))
            // the pool's details are its picture, shown in the image preview
            activity.onBackPressedDispatcher.onBackPressed()
            openCategory(activity, "Swimming pool")
            AppHost.click(activity, "Reservation view details")
            AppHost.idle()
            // The pool's details are a picture rather than a PDF, so this navigates inside the
            // activity instead of starting another one.
            assertEquals(R.id.navigation_imagePreview, (activity as ReservationsActivity).navController!!.currentDestination!!.id)
        }
    }

    @Test
    fun aChosenSlotIsReservedAfterConfirmingThenShowsUnderUpcomingAndIsNoLongerFree() {
        openFromDrawer().use { scenario ->
            val activity = AppHost.current(scenario)
            openCategory(activity, "Tennis courts")
            settleOn(activity, "20:00")
            // The slot is checked as free on the backend first, so the later false can only come
            // from this booking.
            assertTrue(free("ct-tennis-1", today, "20:00"))
            AppHost.click(activity, "20:00")
            AppHost.click(activity, "Reservation continue")
            settleOn(activity, "Reservation reserve now button", "Layla Haddad", "layla.haddad@example.com")
            AppHost.type(activity, "Reservation extra details", "Bring spare balls")
            // the access token has expired: the reservation is posted again after the refresh
            prefs.saveAccessToken("expired")
            AppHost.click(activity, "Reservation reserve now button")
            settleOn(activity, "Reservation confirmed")
            // The slot must be taken on the backend, which shows that the repeated post after the
            // token refresh reached it.
            assertFalse(free("ct-tennis-1", today, "20:00"))
            AppHost.click(activity, "Okay")
            settleOn(activity, "Reservations schedule", "Tennis courts")
            AppHost.click(activity, "Reservations schedule")
            settleOn(activity, "Reservation date: $today", "20:00 | 60 Reservation minute only ")
            // The booking is found among the scheduled reservations by today's ISO date and the
            // court's title, and its note must be the typed text.
            val booked = SocialHost.get("reservations/scheduled").getAsJsonArray("data").map { it.asJsonObject }
                .first { it["reservation_date"].asString == today.toString() && it["asset_title"].asString == "Court 1" }
            assertEquals("Bring spare balls", booked["user_note"].asString)
        }
    }

    @Test
    fun aSlotBeyondTheCategorysLimitIsRefusedAndContinuingWithoutASlotIsStopped() {
        openFromDrawer().use { scenario ->
            val activity = AppHost.current(scenario)
            openCategory(activity, "Tennis courts")
            settleOn(activity, "13:00")
            AppHost.click(activity, "11:00")
            AppHost.click(activity, "12:00")
            AppHost.click(activity, "13:00") // tennis allows two slots at once
            // The third slot is refused with this message while the first two stay selected, so
            // the next two clicks unselect them.
            settleOn(activity, "Reservation max time slots")
            AppHost.click(activity, "11:00")
            AppHost.click(activity, "12:00")
            // With no slot selected, continuing shows the empty-slots message, and navigation
            // stays on the court details.
            AppHost.click(activity, "Reservation continue")
            settleOn(activity, "Reservation empty time slots")
            assertEquals(R.id.navigate_court_details, (activity as ReservationsActivity).navController!!.currentDestination!!.id)
        }
    }

    @Test
    fun aSecondBookingTheSameDayInOneFacilityIsRefusedWithItsDialog() {
        openFromDrawer().use { scenario ->
            val activity = AppHost.current(scenario)
            openCategory(activity, "Swimming pool") // Villa 12 swims at 06:00 today already
            settleOn(activity, "10:30")
            AppHost.click(activity, "10:30")
            AppHost.click(activity, "Reservation continue")
            settleOn(activity, "Reservation reserve now button")
            AppHost.click(activity, "Reservation reserve now button")
            // The backend refuses the second booking for the day, and the slot staying free
            // confirms that nothing was reserved.
            settleOn(activity, "Reservation slot reserved")
            assertTrue(free("ct-pool-lane-1", today, "10:30"))
        }
    }

    @Test
    fun aMemberWithoutActiveUnitsStillSeesTheFacilities() {
        com.garnolio.icommunity.main.signIn()
        // Saving an empty list after sign-in leaves the member with no active units when the
        // screen starts.
        prefs.saveMyActiveProperties(emptyList())
        AppHost.layOutEachStep = true
        // The activity is launched directly, without the drawer's intent.
        ActivityScenario.launch(ReservationsActivity::class.java).use { scenario ->
            settleOn(AppHost.current(scenario), "Tennis courts", "Swimming pool")
        }
    }

    /** Launches what a "reservation_request" push about [reservation] opens, as its notification would. */
    private fun openFromNotification(reservation: String): ActivityScenario<ReservationsActivity> {
        com.garnolio.icommunity.main.signIn()
        AppHost.layOutEachStep = true
        // The intent comes from the messaging service's own builder, given the push's type and
        // item id.
        val intent = Robolectric.setupService(FirebaseInstanceIDService::class.java).buildIntent(mapOf("type" to "reservation_request", "item_id" to reservation))
        return ActivityScenario.launch<ReservationsActivity>(intent)
    }

    @Test
    fun aReservationOpenedFromItsNotificationIsCancelledAndItsSlotFreed() {
        val inTwoDays = today.plusDays(2)
        openFromNotification("rv-1004").use { scenario ->
            val activity = AppHost.current(scenario)
            // The slot must be taken before cancelling, so its becoming free afterwards is caused
            // by the cancellation.
            assertFalse(free("ct-pool-lane-1", inTwoDays, "09:00"))
            // The details show this booking's date in ISO form and its 90-minute duration.
            settleOn(activity, "Reservation details title", "$inTwoDays", "09:00 | 90 Reservation minute only ", "Reservation booking Lane 1", "Lane swim before work")
            AppHost.click(activity, "Reservation canceling")
            settleOn(activity, "Reservation cancel text")
            AppHost.click(activity, "Yes")
            settleOn(activity, "Reservation cancel successful")
            AppHost.click(activity, "Okay")
            AppHost.idle()
            // Dismissing the success dialog finishes the activity.
            assertTrue(activity.isFinishing)
        }
        // These checks run after the scenario has closed: the slot is free again on the backend,
        // and rv-1004 is no longer scheduled.
        assertTrue(free("ct-pool-lane-1", inTwoDays, "09:00"))
        assertTrue(SocialHost.get("reservations/scheduled").getAsJsonArray("data").none { it.asJsonObject["_id"].asString == "rv-1004" })
    }

    @Test
    fun cancellingAPastReservationIsRefusedWithTheStandInsReason() {
        openFromNotification("rv-1002").use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "${today.minusDays(3)}", "Reservation booking Lane 1")
            AppHost.click(activity, "Reservation canceling")
            settleOn(activity, "Reservation cancel text")
            AppHost.click(activity, "Yes")
            // The backend's refusal message is shown as given, and the activity stays open.
            settleOn(activity, "Only an upcoming reservation can be cancelled.")
            assertFalse(activity.isFinishing)
        }
    }
}
