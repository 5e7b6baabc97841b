/*
 * Tests invitation codes. A code is entered from the login screen, or on the automatic code screen
 * reached directly through nav. An unknown code shows "Code not found", and a known one opens the
 * invited-user registration with the member's details filled in. A completed registration is
 * stored, and reusing the same code then shows that it was already verified. Another test checks
 * that the form's password, date and gender rules stop the registration before anything is sent.
 */
package com.garnolio.icommunity.authentication

import com.garnolio.icommunity.authentication.AuthScreens.click
import com.garnolio.icommunity.authentication.AuthScreens.loginScreen
import com.garnolio.icommunity.authentication.AuthScreens.nav
import com.garnolio.icommunity.authentication.AuthScreens.stored
import com.garnolio.icommunity.authentication.AuthScreens.texts
import com.garnolio.icommunity.authentication.AuthScreens.type
import com.garnolio.icommunity.authentication.AuthScreens.waitFor
import com.garnolio.icommunity.authentication.AuthScreens.waitUntil
import com.garnolio.icommunity.AppHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Invitation codes from the login screen, and the invited member's registration. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InvitationTest {
    /**
     * Only submits, with no wait, so each caller waits for the outcome it expects.
     */
    private fun enterCode(code: String) {
        type("Use authentication code hint", code)
        click("Auth code proceed")
    }

    @Test
    fun anInvitedMemberRegistersWithTheCode() = loginScreen().use {
        click("Use authentication code")
        enterCode("000000")
        waitFor("Code not found")
        // The code field now shows its text instead of the hint, so type() finds it at the place
        // it remembered.
        enterCode("482913")
        waitUntil { nav.currentDestination?.id == R.id.registerForInvitedUsersFragment }
        // An extra idle lets the filled-in details appear before they are read.
        AppHost.idle()
        assertTrue(texts().toString(), texts().containsAll(listOf("Nour", "Haddad", "+201009876543")))
        type("Register birth date placeholder", "12/05/1995")
        type("Register password placeholder", "Family#2026")
        type("Register confirm password placeholder", "Family#2026")
        click("Register gender female")
        click("Register button")
        waitFor("Register for invite authentication success")
        val sent = stored.registrations.last()
        // The three fields of the sent registration are checked in one comparison.
        assertEquals(listOf("invited", "u-villa-12", "female"), listOf("register", "unit_id", "gender").map { sent.get(it).asString })
        click("Okay")
        waitUntil { nav.currentDestination?.id == R.id.loginFragment }
        click("Use authentication code")
        enterCode("482913")
        // After a registration, the same code is refused as already verified.
        waitFor("Auth code already verified")
    }

    @Test
    fun theInvitedFormChecksPasswordAndGender() = loginScreen().use {
        click("Use authentication code")
        enterCode("551207")
        waitUntil { nav.currentDestination?.id == R.id.registerForInvitedUsersFragment }
        // The password is too short and the confirmation differs, and no birth date or gender is
        // set, so three errors are expected.
        type("Register password placeholder", "Family")
        type("Register confirm password placeholder", "Family#2027")
        // The count is kept so the last assertion can show that the failed press sent nothing.
        val count = stored.registrations.size
        click("Register button")
        assertTrue(texts().toString(), texts().containsAll(listOf("Register owner date of birth required",
            "Register owner password length", "Register owner gender error")))
        assertEquals(count, stored.registrations.size)
    }

    @Test
    fun theAutomaticCodeScreenShowsAWrongCodeAndTakesARightOne() = loginScreen().use {
        // Goes to the automatic code screen through the nav graph, not through the UI.
        nav.navigate(R.id.autoAuthenticationCodeFragment)
        AppHost.idle()
        type("Auth code text", "000000")
        // On this screen the code is submitted by clicking the control shown as "Resend text".
        click("Resend text")
        waitFor("Code not found")
        type("Auth code text", "551207")
        click("Resend text")
        waitUntil { nav.currentDestination?.id == R.id.registerForInvitedUsersFragment }
    }
}
