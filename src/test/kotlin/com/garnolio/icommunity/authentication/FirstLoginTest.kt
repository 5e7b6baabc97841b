/*
 * Follows a first sign-in through AuthScreens. Signing in lands on the profile-picture
 * destination, a picture comes from a faked gallery result or from the camera screen, and Proceed
 * leads on. An owner goes to the add-family-member screen, sends an invitation and skips to
 * MainActivity, while a member goes straight to MainActivity. Each test must start with
 * loginScreen(), which sets the activity that nav, clicks and shadowOf(activity) act on.
 */
package com.garnolio.icommunity.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.authentication.AuthScreens.activity
import com.garnolio.icommunity.authentication.AuthScreens.click
import com.garnolio.icommunity.authentication.AuthScreens.loginScreen
import com.garnolio.icommunity.authentication.AuthScreens.nav
import com.garnolio.icommunity.authentication.AuthScreens.stored
import com.garnolio.icommunity.authentication.AuthScreens.type
import com.garnolio.icommunity.authentication.AuthScreens.waitFor
import com.garnolio.icommunity.authentication.AuthScreens.waitUntil
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.pre.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** A first login: the profile picture, then (owners) a family member, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FirstLoginTest {
    /**
     * Unlike the package's top-level signIn, this one waits until navigation reaches the
     * profile-picture destination and fails if it never does.
     */
    private fun signIn(email: String, password: String) {
        type("Email", email)
        type("Password", password)
        click("Sign in")
        waitUntil { nav.currentDestination?.id == R.id.setProfilePictureFragment }
    }

    /** The gallery answers the app's pick with a PNG file. */
    private fun pickFromGallery() {
        // The permission is granted on the application's shadow before the clicks, so a check for
        // it passes.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        click("Choose image")
        click("Gallery")
        val file = File(AppHost.app.cacheDir, "face.png")
        // Writes a real 40 by 40 red PNG, so the returned Uri points at a readable image.
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Robolectric records activities started for a result instead of running them, so the pick
        // is read from that record and must be a GET_CONTENT request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers that request as a gallery would: RESULT_OK with the file's Uri as data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppHost.idle()
    }

    /** The camera screen (the stand-in camera device of stubs/) takes the picture. */
    private fun takePhoto() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA)
        click("Choose image")
        click("Camera")
        AppHost.idle()
        // Takes the first clickable node on the camera screen as the capture control, so this
        // depends on the order of the nodes on that screen.
        AppHost.nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
    }

    private fun mainScreenStarts() = waitUntil { AppHost.nextStarted()?.component?.className == MainActivity::class.java.name }

    @Test
    fun anOwnerSetsAPictureAndInvitesAFamilyMember() = loginScreen().use {
        signIn("hana.said@example.com", "FirstDay#3390")
        click("Proceed")
        // Proceeding with no picture yet must show the update error before a picture is picked.
        waitFor("Update profile error")
        pickFromGallery()
        click("Proceed")
        waitUntil { nav.currentDestination?.id == R.id.addFamilyMemberFragment }
        // The picture stored under the owner's id must be larger than 8 elements, not just
        // present.
        assertTrue(stored.pictures["m-hana"]!!.size > 8)
        click("An add member")
        // Pressing add on the empty form shows the required-name error.
        assertTrue(AuthScreens.texts().contains("Register owner first name required"))
        // Both name fields share one placeholder, so the order matters. Filling index 1 first
        // leaves index 0 as the only field still showing it, where type() finds it. Filling index
        // 0 first would leave index 1 with no placeholder match and no remembered place, and
        // type() would throw.
        type("Register owner info name placeholder", "Said", 1)
        type("Register owner info name placeholder", "Adam", 0)
        type("Er ei", "Adam.Said@example.com")
        AuthScreens.countryCode(20)
        type("Register owner info phone owner placeholder", "01234567890")
        click("An add member")
        waitFor("Add member success message")
        // The email is stored in lower case: "Adam.Said@..." is sent as "adam.said@...".
        assertEquals("adam.said@example.com", stored.invitations.last().get("email").asString)
        // With code 20 picked, "01234567890" is sent as "+20" followed by "1234567890", without
        // the leading zero.
        assertEquals("+201234567890", stored.invitations.last().get("mobile").asString)
        click("Skip")
        mainScreenStarts()
    }

    @Test
    fun aFamilyMemberTakesAPhotoAndGoesOnToTheMainScreen() = loginScreen().use {
        signIn("omar.nasser@example.com", "Welcome#4821")
        takePhoto()
        click("Proceed")
        mainScreenStarts()
        // For a member, Proceed leads straight to the main screen with no family-member step, and
        // the picture is still stored under the member's id.
        assertTrue(stored.pictures.containsKey("m-omar"))
    }
}
