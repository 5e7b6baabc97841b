/*
 * Covers owner sign-up from the login screen. ownerForm walks through the type choice and the
 * community and unit steps to the owner form, and fill then completes every field and submits. The
 * tests check the registration request the backend stored, the form's validation messages, the
 * answer for an existing email, and that only the owner type goes on. ownerForm must run before
 * fill, and both need a screen opened by loginScreen() inside use.
 */
package com.garnolio.icommunity.authentication

import com.garnolio.icommunity.authentication.AuthScreens.click
import com.garnolio.icommunity.authentication.AuthScreens.loginScreen
import com.garnolio.icommunity.authentication.AuthScreens.stored
import com.garnolio.icommunity.authentication.AuthScreens.texts
import com.garnolio.icommunity.authentication.AuthScreens.tick
import com.garnolio.icommunity.authentication.AuthScreens.type
import com.garnolio.icommunity.authentication.AuthScreens.waitFor
import com.garnolio.icommunity.authentication.AuthScreens.waitUntil
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.ui.authentication.add_community_district.AddCommunityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Registering as an owner from the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RegisterTest {
    private fun ownerForm() {
        click("Sign up")
        click("Register type owner")
        click("Next")
        // Takes the first option of both lists, here in the chooser used by AddCommunityViewModel.
        AuthScreens.chooseCommunity(AddCommunityViewModel::class.java, 0, 0)
        type("Unit", "Villa 41")
        click("Register next")
        // Waiting for the first-name placeholder confirms that the owner form is showing before
        // fill types into it.
        waitFor("Register owner first name placeholder")
    }

    private fun fill(email: String, confirmEmail: String, password: String, confirmPassword: String) {
        type("Register owner first name placeholder", "Salma")
        type("Register owner last name placeholder", "Ezz")
        type("Register owner email placeholder", email)
        type("Register owner confirm email placeholder", confirmEmail)
        AuthScreens.countryCode(20)
        type("Register owner phone placeholder", "01098765432")
        click("Register owner date of birth placeholder")
        // The date field opens a picker, and pickDate answers it; the sent date is expected in
        // day/month/year order with two-digit day and month.
        AuthScreens.pickDate(1990, 5, 12)
        click("Register owner female placeholder")
        type("Register owner password placeholder", password)
        type("Register owner confirm password placeholder", confirmPassword)
        tick()
        click("Submit register")
    }

    @Test
    fun registerAsOwnerThenSignInAwaitsTheCommunity() = loginScreen().use {
        ownerForm()
        fill("salma.ezz@example.com", "salma.ezz@example.com", "Garden#2026", "Garden#2026")
        waitFor("Register owner success message")
        val sent = stored.registrations.last()
        // The community id comes from the first community picked in ownerForm.
        assertEquals("c-palm-grove", sent.get("community_id").asString)
        // The phone was typed with a leading zero and is sent with the +20 prefix, the same form
        // the recovery test expects.
        assertEquals("+201098765432", sent.get("mobile").asString)
        assertEquals("12/05/1990", sent.get("date_of_birth").asString)
        click("Okay")
        // After Okay the test navigates to login itself and idles before typing, so the login
        // fields exist.
        AuthScreens.nav.navigate(R.id.navigateToLoginFragment)
        AppHostIdle()
        type("Email", "salma.ezz@example.com")
        type("Password", "Garden#2026")
        click("Sign in")
        // The account that was just registered is expected to get the unauthenticated message and
        // not enter the app, since it still awaits the community.
        waitFor("Login user un Authenticated message")
    }

    @Test
    fun theOwnerFormRefusesEmptyAndMismatchedFields() = loginScreen().use {
        ownerForm()
        tick()
        click("Submit register")
        // All six required messages must show after one submit, so every field is checked on the
        // same submit.
        assertTrue(texts().toString(), texts().containsAll(listOf("Register owner first name required",
            "Register owner email required", "Register owner phone required", "Register owner date of birth required",
            "Register owner password required", "Register owner gender error")))
        // The count is taken after the empty submit; the mismatched submit below must not add a
        // registration.
        val count = stored.registrations.size
        tick()
        // The emails differ and the passwords differ by one character, so both match messages are
        // expected.
        fill("salma.ezz@example.com", "salma.e@example.com", "Garden#2026", "Garden#2027")
        assertTrue(texts().toString(), texts().containsAll(listOf("Register owner email match", "Register owner password match")))
        assertEquals(count, stored.registrations.size)
    }

    @Test
    fun aKnownEmailIsToldItExists() = loginScreen().use {
        ownerForm()
        // This email already exists in the backend, and the recovery tests send a reset to it as
        // well.
        fill("layla.haddad@example.com", "layla.haddad@example.com", "Garden#2026", "Garden#2026")
        waitFor("Register owner exists")
    }

    @Test
    fun onlyOwnersGoOn() = loginScreen().use {
        click("Sign up")
        click("Next")
        // Pressing Next with no type chosen shows the no-type dialog.
        waitFor("Register type no type selectd")
        click("Okay")
        click("Register type family")
        click("Next")
        waitFor("Register type family member dialog")
        click("Okay")
        // Choosing family and confirming its dialog returns to the login destination; waitUntil
        // polls the nav controller until that happens.
        waitUntil { AuthScreens.nav.currentDestination?.id == R.id.loginFragment }
    }

    /**
     * A local wrapper for AppHost.idle(), used once after the manual navigate.
     */
    private fun AppHostIdle() = com.garnolio.icommunity.AppHost.idle()
}
