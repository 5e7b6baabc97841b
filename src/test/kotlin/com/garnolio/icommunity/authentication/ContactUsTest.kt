/*
 * Drives the login screen's contact-us chooser through its three forms under Robolectric and
 * checks what each submission stores. Each test opens the login screen with loginScreen, closes it
 * through use, clicks and types by visible text, and then reads the newest entry of
 * stored.contactRequests to see what the form sent. sentAndBackToLogin has to run after a submit.
 * It waits for the sent confirmation before it reads the stored request, then dismisses the
 * confirmation so the app returns to the login destination.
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
import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Contact us from the login screen: the chooser and its three forms. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ContactUsTest {
    /**
     * Checks only the "type" field of the newest stored request. Callers assert any other fields
     * after it returns, while that request is still the last one in the list.
     */
    private fun sentAndBackToLogin(type: String) {
        // Waiting for the confirmation text first keeps the read below from seeing the list before
        // the submission has been stored.
        waitFor("Contact us business sent")
        assertEquals(type, stored.contactRequests.last().get("type").asString)
        click("Okay")
        // Passes only once the navigation controller is back on loginFragment. If the dialog does
        // not dismiss, the test waits here.
        waitUntil { AuthScreens.nav.currentDestination?.id == R.id.loginFragment }
    }

    @Test
    fun addMyCommunity() = loginScreen().use {
        click("Contact us")
        click("Contact us add community")
        type("Contact us name", "Mona Adel")
        type("Contact us title", "Board member")
        type("Contact us contact number", "01001112223")
        type("Register owner email placeholder", "mona.adel@example.com")
        type("Contact us my compound", "Lotus Gardens")
        type("Contact us my location", "6th of October")
        tick()
        click("Submit")
        sentAndBackToLogin("add_community")
        // The text typed into the compound field is stored under community_name, so this checks
        // how a field maps to its key, not only the request type.
        assertEquals("Lotus Gardens", stored.contactRequests.last().get("community_name").asString)
    }

    @Test
    fun addMyCommunityChecksEachField() = loginScreen().use {
        click("Contact us")
        click("Contact us add community")
        // Only the email is typed, and its value has no domain. The email therefore reports its
        // format message, while every other field reports its required message.
        type("Register owner email placeholder", "mona.adel@")
        tick()
        click("Submit")
        // containsAll needs all six messages on screen at the same time, so a form that stops at
        // the first invalid field fails here. Other texts on screen do not matter.
        assertTrue(texts().containsAll(listOf("Contact us name required", "Contact us title required",
            "Register owner phone required", "Register owner email format", "Contact us my compound required",
            "Contact us my location required")))
    }

    @Test
    fun provideAService() = loginScreen().use {
        click("Contact us")
        click("Contact us provide service")
        type("Input name", "Sherif Nabil")
        type("Input business type", "Pool maintenance")
        type("Input position", "Owner")
        type("Input email", "sherif@poolcare.example")
        type("Input contact number", "01223334445")
        type("Input location", "Maadi")
        // The same text opened this form at the chooser step, so the last node with that text is
        // clicked rather than the first.
        AuthScreens.clickLast("Contact us provide service")
        sentAndBackToLogin("provider_service")
        assertEquals("Pool maintenance", stored.contactRequests.last().get("business_type").asString)
        assertEquals("sherif@poolcare.example", stored.contactRequests.last().get("email").asString)
    }

    @Test
    fun technicalSupport() = loginScreen().use {
        click("Contact us")
        click("Contact us technical support")
        // A community is picked before the fields are filled. The community_id checked at the end
        // comes from this choice.
        AuthScreens.chooseCommunity(TechnicalSupportViewModel::class.java, 0, 0)
        type("Universal full name tag", "Layla Haddad")
        type("Unit", "Villa 12")
        type("Email", "layla.haddad@example.com")
        type("Phone", "01001234567")
        type("Message", "The gate app does not open")
        AuthScreens.clickLast("Contact us technical support")
        sentAndBackToLogin("technical_support")
        assertEquals("c-palm-grove", stored.contactRequests.last().get("community_id").asString)
    }
}
