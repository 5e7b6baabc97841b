/*
 * Covers truck permits through the two ways this build reaches them: a push notification and the
 * main screen's navigation graph. permits reads a list straight from the backend, so a test can
 * check what a request stored without relying on the screen. The second test is one long sequence
 * whose steps depend on each other. It checks the active and history tabs and fails a submit that
 * has no supplier. It then submits a scheduled permit and finds it stored as pending. Finally it
 * cancels that permit from its details and finds it in history as cancelled. clickSubmit climbs
 * from the label to a clickable ancestor.
 */
package com.garnolio.icommunity.complaints

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.truck_permits.TruckPermitsActivity
import com.garnolio.icommunity.presentation.ui.truck_permits.create_permit.CreatePermitFragment
import com.garnolio.icommunity.presentation.ui.truck_permits.permit_details.PermitDetailsFragment
import com.garnolio.icommunity.requests.pickDate
import com.garnolio.icommunity.service.FirebaseInstanceIDService
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Truck permits (hidden from the drawer in this flavor, opened by their notification): listing, requesting and cancelling. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TruckPermitsTest {
    /**
     * Returns each element of the response's data array as an object. list is the path segment,
     * such as active or history.
     */
    private fun permits(list: String): List<JsonObject> =
        SocialHost.get("truck-permits/$list").getAsJsonArray("data").map { it.asJsonObject }

    @Test
    fun aTruckPermitNotificationOpensThePermit() {
        SocialHost.signIn()
        // Builds the launch intent that the notification service makes from a data payload. Type
        // truck_permit with item_id tp-furniture must open that permit's details.
        val intent = Robolectric.setupService(FirebaseInstanceIDService::class.java)
            .buildIntent(mapOf("type" to "truck_permit", "item_id" to "tp-furniture"))
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // The supplier name appearing shows the permit has loaded. Only then is the shown
            // fragment class checked.
            AppHost.waitFor { "Cedar Movers" in AppHost.texts(activity) }
            assertEquals(PermitDetailsFragment::class.java, ComplaintsHost.shownClass(activity))
            assertTrue(AppHost.texts(activity).containsAll(listOf("Truck permit details", "Truck permit create type approved", "2026-12-20")))
        }
    }

    @Test
    fun aPermitIsRequestedForTheUnitAndCancelledFromItsDetails() {
        // the drawer hides the item in this flavor: the main screen's graph opens the activity
        SocialHost.signIn()
        // The intent started by navigating to navigation_truck_permits is captured and the main
        // scenario is closed. The truck permits activity is then launched on its own scenario.
        val intent = SocialHost.launchMain().use { main ->
            AppHost.current(main).navController!!.navigate(R.id.navigation_truck_permits)
            AppHost.nextStarted()!!
        }
        assertEquals(TruckPermitsActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // Layla's only unit is chosen at once: its active permits, then its history
            AppHost.waitFor { "Cedar Movers" in AppHost.texts(activity) }
            // The other supplier must not show yet, because the active list comes first and that
            // permit appears only under history.
            assertFalse("Nile Tiles" in AppHost.texts(activity))
            // the supplier's name stops before the status label
            fun bounds(text: String) = AppHost.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInWindow
            // The right edge of the supplier text must not pass the left edge of the status label,
            // so the two do not overlap.
            assertTrue(bounds("Cedar Movers").right <= bounds("Services status").left)
            AppHost.click(activity, "Truck permits history")
            AppHost.waitFor { "Nile Tiles" in AppHost.texts(activity) }
            AppHost.click(activity, "Truck permits active")
            AppHost.waitFor { "Cedar Movers" in AppHost.texts(activity) }
            AppHost.click(activity, "Truck permits create new permit")
            AppHost.idle()
            assertEquals(CreatePermitFragment::class.java, ComplaintsHost.shownClass(activity))
            // the supplier is required
            clickSubmit(activity)
            // The full list of texts is passed as the failure message, so a missing error shows
            // what was on screen instead.
            assertTrue(AppHost.texts(activity).toString(), "Register error" in AppHost.texts(activity))
            AppHost.type(activity, "Truck permit create supplier name", "Delta Logistics")
            // a scheduled permit, from the day after tomorrow for three days
            SocialHost.clickIconBefore(activity, "Truck permit create one time", "Truck permit create scheduled")
            AppHost.idle()
            // If today is day D, the permit runs from D+2 to D+5. Both dates are later compared in
            // ISO form through toString.
            val start = LocalDate.now().plusDays(2)
            val end = start.plusDays(3)
            // Until it is changed, the start-date field shows today's date formatted as
            // dd/MM/yyyy, so it is found by that text.
            AppHost.click(activity, LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
            pickDate(start.year, start.monthValue, start.dayOfMonth)
            AppHost.click(activity, "Request delivery details end date")
            pickDate(end.year, end.monthValue, end.dayOfMonth)
            clickSubmit(activity)
            AppHost.waitFor { "Your truck permit request was sent." in AppHost.texts(activity) }
            // Finds the new permit by its supplier name in the active list. first throws if the
            // permit was not stored.
            val stored = permits("active").first { it.getAsJsonObject("supplier")["name"].asString == "Delta Logistics" }
            // Expects pending status, type "1" after choosing scheduled, the chosen start and end
            // dates, and unit u-villa-12, the signed-in member's only unit.
            assertEquals(listOf("pending", "1", start.toString(), end.toString(), "u-villa-12"), listOf(stored["status"].asString, stored["type"].asString,
                stored["start_date"].asString, stored["end_date"].asString, stored.getAsJsonObject("unit")["unit_id"].asString))
            AppHost.click(activity, "Okay")
            AppHost.waitFor { "Delta Logistics" in AppHost.texts(activity) }
            AppHost.click(activity, "Delta Logistics")
            AppHost.waitFor { "Request delivery details cancel request" in AppHost.texts(activity) }
            assertEquals(PermitDetailsFragment::class.java, ComplaintsHost.shownClass(activity))
            AppHost.click(activity, "Request delivery details cancel request")
            AppHost.idle()
            SocialHost.clickInWindow("Yes")
            AppHost.waitFor { "Reservation cancel successful" in AppHost.texts(activity) }
            // The same _id must appear in history with status cancelled, so the permit that was
            // created is the one that was cancelled.
            assertTrue(permits("history").any { it["_id"].asString == stored["_id"].asString && it["status"].asString == "cancelled" })
            AppHost.click(activity, "Okay")
            // Waits until a fragment other than the details is shown, which means Okay left the
            // details screen.
            AppHost.waitFor { ComplaintsHost.shownClass(activity) != PermitDetailsFragment::class.java }
        }
    }

    /** Clicks the form's submit button, labelled Submit. */
    private fun clickSubmit(activity: Activity) {
        val label = "Submit"
        // Takes the last node whose text list holds the label exactly. last throws if no node has
        // it.
        var n = AppHost.nodes(activity).last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        // Climbs parents until one has an OnClick action. parent!! throws if the root is reached
        // without finding one.
        while (n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent!!
        ComplaintsHost.click(n)
    }
}
