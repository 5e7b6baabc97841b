/*
 * Drives the login screen's two recovery flows under Robolectric and checks both what the screen
 * shows and what the backend recorded. Each test opens the login screen with loginScreen() and
 * closes it through use. The AuthScreens helpers act on that open screen by visible text, and
 * stored holds lists of what was sent, which the tests compare by size or by last entry.
 * pickCommunityAndPhone must run only once the forgot-email form is showing.
 */
package com.garnolio.icommunity.authentication

import com.garnolio.icommunity.authentication.AuthScreens.click
import com.garnolio.icommunity.authentication.AuthScreens.loginScreen
import com.garnolio.icommunity.authentication.AuthScreens.stored
import com.garnolio.icommunity.authentication.AuthScreens.texts
import com.garnolio.icommunity.authentication.AuthScreens.type
import com.garnolio.icommunity.authentication.AuthScreens.waitFor
import com.garnolio.icommunity.presentation.ui.authentication.forgot_email.ForgotEmailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Password and username recovery from the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecoveryTest {
    @Test
    fun forgotPasswordSendsTheResetMail() = loginScreen().use {
        click("Forgot password")
        type("Register owner email placeholder", "Layla.Haddad@example.com")
        click("Submit")
        waitFor("Reset password email msg")
        // The address was typed in mixed case, and the assertion expects it to arrive lower-cased.
        assertEquals("layla.haddad@example.com", stored.passwordResetsSent.last())
    }

    @Test
    fun forgotPasswordRefusesABadEmailAndAnUnknownOne() = loginScreen().use {
        click("Forgot password")
        // The count is taken before any submit, so the last check proves that none of the three
        // refused attempts sent a reset.
        val sent = stored.passwordResetsSent.size
        // The order is empty field first, then a malformed address, then a well-formed address the
        // backend does not know.
        click("Submit")
        assertTrue(texts().toString(), "Register owner email required" in texts())
        type("Register owner email placeholder", "layla.haddad@")
        click("Submit")
        assertTrue(texts().toString(), "Register owner email format" in texts())
        type("Register owner email placeholder", "nobody@example.com")
        click("Submit")
        waitFor("Email not found")
        assertEquals(sent, stored.passwordResetsSent.size)
    }

    private fun pickCommunityAndPhone(phone: String) {
        // Takes option 0 of both lists in the chooser used by ForgotEmailViewModel, then the
        // country code, the phone number and submit.
        AuthScreens.chooseCommunity(ForgotEmailViewModel::class.java, 0, 0)
        AuthScreens.countryCode(20)
        type("Register phone number", phone)
        click("Submit")
    }

    @Test
    fun forgotEmailSendsTheUsernameToThePhone() = loginScreen().use {
        click("Forgot email")
        pickCommunityAndPhone("01112345678")
        waitFor("Forgot email message")
        // Worked: the phone typed as "01112345678" is expected as "+201112345678", that is, the
        // leading zero is dropped and the +20 prefix added.
        assertEquals("+201112345678 -> omar.nasser@example.com", stored.usernamesSent.last())
    }

    @Test
    fun forgotEmailNeedsAllFieldsAndAKnownPhone() = loginScreen().use {
        click("Forgot email")
        // Waiting for the district field makes sure the form has loaded before the empty submit.
        waitFor("Register district")
        click("Submit")
        assertTrue(texts().toString(), "Register owner info general error" in texts())
        // This number has no leading zero and is unknown to the backend, so the screen must answer
        // Not found.
        pickCommunityAndPhone("1009998877")
        waitFor("Not found")
    }
}
