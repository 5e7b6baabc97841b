package com.garnolio.icommunity.authentication

import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.authentication.AuthScreens.loginScreen
import com.garnolio.icommunity.authentication.AuthScreens.nav
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Emaar and Dorra screens and account setup: other flavors reach them, but they are on the graph and open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OtherFlavorsTest {
    @Test
    fun theirDestinationsOpen() = loginScreen().use {
        for (id in listOf(R.id.forgotEmailEmaarFragment, R.id.addCommunityEmaarFragment, R.id.addCommunityDorraFragment,
                R.id.accountSetupFragment)) {
            nav.navigate(id)
            AppHost.idle()
            // Compared by resource entry name, so a failure names both destinations.
            assertEquals(AuthScreens.activity.resources.getResourceEntryName(id),
                AuthScreens.activity.resources.getResourceEntryName(nav.currentDestination!!.id))
            // Popped back each time so every navigate starts from the login screen.
            nav.popBackStack()
            AppHost.idle()
        }
    }
}
