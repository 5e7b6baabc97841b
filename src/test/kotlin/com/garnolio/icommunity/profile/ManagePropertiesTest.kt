/*
 * Drives the properties screen end to end under Robolectric. A signed-in member opens it from the
 * main drawer, adds a unit and finds it stored as pending. Then two further launches carry the
 * switch's extra and land directly on the add-community form. On the first form the view-model
 * state is filled and registered, and the joined community is read back from the stored member.
 * The second form is reached by navigating on, and it must show a failure with its reason. Each
 * phase uses its own activity scenario, so the phases are linked only through the stored member
 * record that earlier phases change.
 */
package com.garnolio.icommunity.profile

import android.content.Intent
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.manage_properties.ManagePropertiesActivity
import com.garnolio.icommunity.presentation.ui.manage_properties.add_community.AddCommunityViewModel
import com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar.AddCommunityEmaarViewModel
import com.garnolio.icommunity.profile.ProfileHost.stored
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Manage properties: the member's units and communities, a unit added, another community joined. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ManagePropertiesTest {
    @Test
    fun theDrawerOpensThePropertiesWhereAUnitIsAddedAndTheSwitchJoinsACommunity() {
        // Signing in first gives MainActivity a member whose drawer can reach the properties
        // screen, and whose stored record is read back below.
        ProfileHost.signIn("nadia.fouad@example.com", "Garden#4410")
        // Robolectric records the started activity instead of running it, so the scenario's result
        // is the started intent, which is launched on its own after this block closes.
        val intent = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            AppHost.current(scenario).findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(R.id.navigation_manage_properties, 0)
            AppHost.nextStarted()!!
        }
        assertEquals(ManagePropertiesActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<ManagePropertiesActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // Waiting for both units and the community ensures the list has loaded before the
            // add-unit dialog is opened.
            settleOn(activity, "Villa 21", "Apartment 2D", "Palm Grove")
            AppHost.click(activity, "Add unit")
            settle()
            AppHost.type(activity, "Unit name", "Villa 22")
            AppHost.click(activity, "Add")
            settleOn(activity, "Add unit dialog tile success text")
            // last() relies on the new unit being appended to the member's units array; an empty
            // array would throw NoSuchElementException here.
            val added = stored.member("m-nadia").getAsJsonArray("units").last().asJsonObject
            // Name and status are compared as one list, so a failure shows both values at once; a
            // new unit is expected to start as pending.
            assertEquals(listOf("Villa 22", "pending"), listOf(added["unit_name"].asString, added["status"].asString))
        }
        // the community switch's "add community" opens the form straight away
        val add = Intent(AppHost.app, ManagePropertiesActivity::class.java).putExtra("Manage properties", "Manage properties")
        ActivityScenario.launch<ManagePropertiesActivity>(add).use { scenario ->
            val activity = AppHost.current(scenario)
            settle()
            // The extra alone makes the activity start on the add-community destination rather
            // than on the properties list.
            assertEquals(R.id.addCommunityFragment, Navigation.findNavController(activity, R.id.main_nav_host_manage_fragment).currentDestination!!.id)
            val form = ProfileHost.model(activity, AddCommunityViewModel::class.java)
            // The district index set below only means something once the districts response holds
            // data, so the wait is on that state rather than on visible text.
            settle("the districts") { form.districtsResponse.value?.data != null }
            // the dropdowns' popups never let this host's looper settle: the choices go in the form's state
            form.selectedDistrictIndex.value = 1
            form.selectedCommunityIndex.value = 0
            // With district index 1 and community index 0, the join stored below is expected to
            // name c-olive-hills.
            form.unitNumber.value = "OH-14"
            ProfileHost.clickLast(activity, "Register community")
            settleOn(activity, "Add community dialog tile success text")
            val joined = stored.member("m-nadia").getAsJsonArray("communities").last().asJsonObject
            // The new community's status is stored as the string "0", and it is checked together
            // with its id.
            assertEquals(listOf("c-olive-hills", "0"), listOf(joined["community_id"].asString, joined["status"].asString))
        }
        // the Emaar form: a refused request shows as a failure with its reason
        ActivityScenario.launch<ManagePropertiesActivity>(add).use { scenario ->
            val activity = AppHost.current(scenario)
            settle()
            // This launch also opens on the add-community form, so the test navigates on from
            // there to the other community form.
            Navigation.findNavController(activity, R.id.main_nav_host_manage_fragment).navigate(R.id.addCommunityEmaarFragment)
            settle()
            val form = ProfileHost.model(activity, AddCommunityEmaarViewModel::class.java)
            // The selected index is only valid once the communities resource holds data.
            settle("the Emaar communities") { form.communitiesResource.value?.data != null }
            form.selectedIndex.value = 0
            form.accountId.value = "EM-20417"
            AppHost.click(activity, "Btn confirm")
            // The backend refuses this account id, so both the failure title and the reason text
            // it returns must appear.
            settleOn(activity, "Add community dialog title fail text", "Something went wrong")
        }
    }
}
