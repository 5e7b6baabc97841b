/*
 * Launches the requests screen the way the drawer does and checks the type cards, the closed and
 * open tabs, and moving between the list and a request's details. The open request picked here is
 * a seeded one, and its id is read back from the details fragment's arguments to show which item
 * opened. Back navigation must return to RequestsAndPermissionsFragment and not finish the
 * activity.
 */
package com.garnolio.icommunity.requests

import androidx.fragment.app.Fragment
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsActivity
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.RequestDetailsFragment
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.RequestsAndPermissionsFragment
import com.garnolio.icommunity.social.SocialHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The requests and permissions list: the types, the open and closed requests, and a request opening its details and back to the list (a type opens its categories in RequestFormTest). */
@RunWith(RobolectricTestRunner::class)
class RequestsListTest {
    @Test
    fun typesAndOwnRequestsShowInTheirTabsAndARequestOpensItsDetails() {
        RequestsHost.launchFromDrawer().use { scenario ->
            val activity = AppHost.current(scenario)
            assertTrue(activity is RequestsActivity)
            // The type cards and the unit name show together on the first tab.
            assertTrue(AppHost.texts(activity).toString(), AppHost.texts(activity).containsAll(listOf("Villa 12", "Move in", "Move out", "Renovation")))

            AppHost.click(activity, "Requests closed tab")
            settleOn(activity, "Furniture truck exit")
            // The closed tab's status text is matched as one exact string, with label and value
            // joined without a space.
            assertTrue(AppHost.texts(activity).containsAll(listOf("Furniture truck entry", "Services statusRequests status approved")))
            AppHost.click(activity, "Requests open tab")
            settleOn(activity, "Outside painting")
            AppHost.click(activity, "Outside painting")
            settleOn(activity, "Detail Repaint the garden wall in sand beige")
            assertTrue(SocialHost.shown<Fragment>(activity) is RequestDetailsFragment)
            // The details fragment's arguments carry the clicked request's item_id.
            assertEquals("6740000a00000000000000a1", SocialHost.shown<Fragment>(activity).requireArguments().getString("item_id"))

            (activity as RequestsActivity).onBackPressedDispatcher.onBackPressed()
            AppHost.idle(3)
            assertTrue(SocialHost.shown<Fragment>(activity) is RequestsAndPermissionsFragment)
        }
    }
}
