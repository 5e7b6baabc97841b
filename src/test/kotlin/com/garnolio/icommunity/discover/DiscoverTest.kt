package com.garnolio.icommunity.discover

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.domain.discover.CategoryItem
import com.garnolio.icommunity.domain.discover.Deals
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.discover.DiscoverActivity
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The discover tab and DiscoverActivity: categories, deals, businesses, favourites, details. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    private fun favourites() = SocialHost.get("discover/favorites").getAsJsonArray("data").map { it.asJsonObject["_id"].asString }

    private fun launch(vararg extras: Pair<String, Any?>): ActivityScenario<DiscoverActivity> =
        ActivityScenario.launch<DiscoverActivity>(Intent(AppHost.app, DiscoverActivity::class.java).putExtras(bundleOf(*extras)))
            .also { AppHost.idle() }

    @Test
    fun discoverTabShowsTheCategoriesAndDealsAndOpensThem() {
        SocialHost.signIn()
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.click(activity, "Bottom navigation discover")
            settleOn(activity, "Dining", "Fitness", "Discover offers deals")
            // the community's own categories are on the inside tab, which Palm Grove doesn't show
            assertFalse("Clubhouse" in AppHost.texts(activity))

            AppHost.click(activity, "Dining")
            val category = AppHost.nextStarted()!!
            assertEquals(DiscoverActivity::class.java.name, category.component!!.className)
            assertEquals("dc-dining", category.getParcelableExtra<CategoryItem>("discover_category")!!.id)

            AppHost.click(activity, "Home view all")
            val deals = AppHost.nextStarted()!!
            assertTrue(deals.getBooleanExtra("is_form_deals", false))
            @Suppress("UNCHECKED_CAST")
            assertEquals(listOf("db-olive-tree"), (deals.extras!!.get("discover_offers_deals") as List<Deals>).map { it.id })

            // the toolbar's discover icon opens the favourites
            activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.navigation_discover, 0)
            assertTrue(AppHost.nextStarted()!!.getBooleanExtra("is_form_favourite", false))
        }
    }

    @Test
    fun whereTheCommunityShowsInsideAndOutsideItsOwnCategoriesListTheirBusinesses() {
        SocialHost.signIn()
        prefs.saveCommunitySettings(prefs.getCommunitySettings()!! or 0x400) // discover in and out
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.click(activity, "Bottom navigation discover")
            settleOn(activity, "Discover inside", "Discover outside", "Clubhouse")
            assertFalse("Marina" in AppHost.texts(activity)) // another community's
            AppHost.click(activity, "Clubhouse")
        }
        ActivityScenario.launch<DiscoverActivity>(AppHost.nextStarted()!!).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Palm Grove Pool Bar")
            // outlets inside the community are not favoured
            assertFalse("Discover favorite" in AppHost.texts(activity))
        }
    }

    @Test
    fun favouritesDealsAndADiscoverNotificationOpenTheirScreens() {
        SocialHost.signIn()
        launch("is_form_favourite" to true).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Pulse Gym")
            SocialHost.clickIconBefore(activity, "Pulse Gym", "Discover remove")
            AppHost.waitFor { "db-pulse-gym" !in favourites() }
            assertFalse("db-pulse-gym" in favourites())
        }
        val deals = arrayListOf(Deals(id = "db-palm-pool", category = "Clubhouse", inside = true))
        launch("is_form_deals" to true, "discover_offers_deals" to deals).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Discover offers deals")
            SocialHost.clickIconAfter(activity, "Discover offers deals")
            settleOn(activity, "Palm Grove Pool Bar", "Juices and snacks by the pool.")
        }
        // a "discover" notification names the business by item_id
        launch("is_form_notification" to true, "item_id" to "db-olive-tree").use { scenario ->
            settleOn(AppHost.current(scenario), "Olive Tree Bistro", "Lakeside Mall, New Cairo")
        }
    }
}
