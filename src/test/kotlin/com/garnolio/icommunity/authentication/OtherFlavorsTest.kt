/*
 * Opens, from the login screen, destinations that this build's own flows do not lead to, and shows
 * that each is on the navigation graph and can be displayed. The loop navigates straight to each
 * id and idles. It then compares the resource entry names of the requested and the current
 * destination and pops back, so the next destination also starts from login. Last, the account
 * setup screen is opened again to measure a photo picker's width.
 */
package com.garnolio.icommunity.authentication

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.authentication.AuthScreens.loginScreen
import com.garnolio.icommunity.authentication.AuthScreens.nav
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
            assertEquals(AuthScreens.activity.resources.getResourceEntryName(id),
                AuthScreens.activity.resources.getResourceEntryName(nav.currentDestination!!.id))
            // Popping the back stack and idling again brings back the login screen before the next
            // navigate.
            nav.popBackStack()
            AppHost.idle()
        }
        // account setup's photo pickers take the form's width
        nav.navigate(R.id.accountSetupFragment)
        AppHost.idle()
        // Takes the first semantics node whose text list holds the picker's label. first throws
        // NoSuchElementException if no node has it.
        val photo = AppHost.nodes(AuthScreens.activity).first { "Account setup personal photo" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The node must be wider than half the decor view, so with a decor view 1000 px wide it
        // needs more than 500 px. The size string becomes the failure message.
        assertTrue(photo.size.toString(), photo.size.width > AuthScreens.activity.window.decorView.width / 2)
    }
}
