/*
 * Tests the profile screen against the member records of StandInProfile and the pictures kept by
 * StandInAuthScreens. Entry is checked two ways: from the drawer header and from a push message of
 * type profile. In both cases the test captures the intent produced and launches ProfileActivity
 * with it. The remaining tests sign in seeded residents and edit the mobile number, default unit
 * and units, and the password, including a retry after a replaced token. They also change the
 * language, which recreates the activity, so the activity is fetched again from the scenario. Most
 * steps wait on a shown text or a stored value before asserting.
 */
package com.garnolio.icommunity.profile

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.main.signIn
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.profile.ProfileHost.stored
import com.garnolio.icommunity.service.FirebaseInstanceIDService
import com.garnolio.pre.R
import com.garnolio.stubs.StandInAuthScreens
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** The profile: picture, personal information, password, language, default unit and a new unit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileTest {
    /**
     * Launches the profile and waits for its settings title, so callers start on a drawn screen.
     * The caller closes the returned scenario with use.
     */
    private fun profile(): ActivityScenario<ProfileActivity> =
        ActivityScenario.launch(ProfileActivity::class.java).also { settleOn(AppHost.current(it), "Profile settings") }

    /**
     * Clicks the first node in semantics order that has a click action, for targets that show no
     * text. It relies on that node coming first on the current screen.
     */
    private fun clickFirstClickable(activity: Activity) {
        AppHost.nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun theDrawerHeaderOpensTheProfileWhosePictureComesFromGalleryAndCamera() {
        // The main scenario is closed when use returns, leaving only the intent that the avatar
        // click started.
        val intent = launchMain().use { scenario ->
            val header = AppHost.current(scenario).findViewById<NavigationView>(R.id.drawer_nav_view).getHeaderView(0)
            header.findViewById<View>(R.id.avatarView).performClick()
            AppHost.idle()
            AppHost.nextStarted()!!
        }
        assertEquals(ProfileActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<ProfileActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Layla Haddad", "Profile change profile image")
            // Clears the member's picture so the wait below can tell when the gallery upload
            // arrives.
            StandInAuthScreens.started.pictures.remove("m-layla")
            // the gallery answers with a PNG
            shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.CAMERA)
            AppHost.click(activity, "Profile change profile image")
            settle()
            AppHost.click(activity, "Gallery")
            settle()
            // Writes a 40x40 blue PNG to the cache directory; its file URI becomes the gallery's
            // answer.
            val file = File(AppHost.app.cacheDir, "me.png")
            file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Takes the activity-for-result that the Gallery choice started and feeds it a
            // successful result carrying the file's URI.
            val pick = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            settle("the upload") { StandInAuthScreens.started.pictures["m-layla"] != null }
            // Kept so the camera wait can compare by identity: the new upload must store a
            // different byte array.
            val fromGallery = StandInAuthScreens.started.pictures["m-layla"]
            settleOn(activity, "Profile image upload success")
            // the camera (the stand-in device) takes one
            AppHost.click(activity, "Profile change profile image")
            settle()
            AppHost.click(activity, "Camera")
            settle()
            // On the camera screen, the first clickable node takes the photo.
            clickFirstClickable(activity)
            settle("the photo's upload") { StandInAuthScreens.started.pictures["m-layla"] !== fromGallery }
            // the photo's own bytes (64x48, turned upright), not the gallery's 40x40 again
            val photo = StandInAuthScreens.started.pictures["m-layla"]!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            // Turned upright, the 64x48 photo decodes as 48 wide and 64 high.
            assertEquals(listOf(48, 64), listOf(photo.width, photo.height))
            // the picture, full screen
            clickFirstClickable(activity)
            // Tapping the picture must move the activity's nav host to the image preview
            // destination.
            assertEquals(R.id.navigation_imagePreview, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        }
    }

    @Test
    fun aProfileNotificationOpensTheProfile() {
        // This is main's signIn of the default resident; the message below reads that resident's
        // community id from prefs.
        signIn()
        // the phone's default notification sound, which the service plays
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        // Builds a Firebase Cloud Messaging data message of type profile for the signed-in
        // member's community.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "profile")
            .addData("community_id", prefs.getCommunityId()!!).addData("message", "Your unit is verified").build()
        // Calls the service's handler directly. single() then fails unless exactly one
        // notification was posted.
        Robolectric.setupService(FirebaseInstanceIDService::class.java).onMessageReceived(message)
        val notification = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The shadow exposes the Intent wrapped in the notification's PendingIntent, and that
        // Intent must target ProfileActivity.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ProfileActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<ProfileActivity>(intent).use { settleOn(AppHost.current(it), "Layla Haddad", "Profile change profile image") }
    }

    @Test
    fun personalInformationTheDefaultUnitAndAUnitAddedFromTheProfile() {
        // Signs in through ProfileHost, which also turns on AppHost.layOutEachStep.
        ProfileHost.signIn("nadia.fouad@example.com", "Garden#4410")
        profile().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.click(activity, "Profile personal information")
            settleOn(activity, "+201009990011")
            // A number this short must fail the phone format check and keep the form open; the
            // field is found by its Mobile hint.
            AppHost.type(activity, "Mobile", "+2010")
            AppHost.click(activity, "Btn save")
            settleOn(activity, "Register owner phone format")
            AppHost.type(activity, "Mobile", "+201009990022")
            AppHost.click(activity, "Btn save")
            // Only a valid number saves and returns to the profile, so the manage-properties entry
            // is awaited.
            settleOn(activity, "Profile manage properties")
            // The member's mobile is stored as an array, and the saved number must be its first
            // element.
            assertEquals("+201009990022", stored.member("m-nadia").getAsJsonArray("mobile")[0].asString)

            AppHost.click(activity, "Profile manage properties")
            settleOn(activity, "Apartment 2D")
            AppHost.click(activity, "Apartment 2D")
            // Tapping a unit makes it the default. The ?. keeps the wait polling while
            // default_unit is still absent.
            settle("the default unit") { stored.member("m-nadia")["default_unit"]?.asString == "u-apt-2d" }
            AppHost.click(activity, "Profile add unit")
            settle()
            AppHost.type(activity, "Add unit hint", "Villa 23")
            AppHost.click(activity, "Save hint")
            settleOn(activity, "Add unit dialog tile success text")
            // The added unit must appear by name among the member's stored units.
            assertTrue(stored.member("m-nadia").getAsJsonArray("units").any { it.asJsonObject["unit_name"].asString == "Villa 23" })
        }
    }

    @Test
    fun thePasswordNeedsTheOldOneAndAMatchThenTheLanguageRestartsInArabic() {
        ProfileHost.signIn("hesham.nabil@example.com", "Secret#7781")
        profile().use { scenario ->
            var activity = AppHost.current(scenario)
            AppHost.click(activity, "Profile change password")
            settle()
            // A confirmation that differs from the new password must show the match error.
            AppHost.type(activity, "Profile hint current password", "Wrong#0000")
            AppHost.type(activity, "Profile hint new password", "Newer#2026")
            AppHost.type(activity, "Profile hint confirm new password", "Other#2026")
            AppHost.click(activity, "Save")
            settleOn(activity, "Register owner password match")
            AppHost.type(activity, "Profile hint confirm new password", "Newer#2026")
            AppHost.click(activity, "Save")
            // With matching new passwords but a wrong current one, the request is refused: the
            // failure toast appears and the stored password stays unchanged.
            settle("the stand-in's refusal") { ShadowToast.getTextOfLatestToast() == "Profile change password fail" }
            assertEquals("Secret#7781", stored.member("m-hesham")["password"].asString)
            AppHost.type(activity, "Profile hint current password", "Secret#7781")
            // with an expired access token the change is sent again after the refresh
            prefs.saveAccessToken("expired")
            // The wait on the stored password only succeeds if the request sent after the token
            // refresh got through.
            AppHost.click(activity, "Save")
            settle("the new password") { stored.member("m-hesham")["password"].asString == "Newer#2026" }

            settleOn(activity, "Profile change language")
            AppHost.click(activity, "Profile change language")
            settleOn(activity, "Language arabic")
            AppHost.click(activity, "Language arabic")
            // Choosing Arabic recreates the activity, so each round of the wait fetches it again
            // from the scenario and looks for an Arabic label.
            settle("the restart in Arabic") { activity = AppHost.current(scenario); "اختر اللغة" in AppHost.texts(activity) }
            assertEquals("ar", stored.member("m-hesham")["language"].asString)
            // Once the screen is in Arabic, the English label for Arabic must be gone.
            assertFalse("Language arabic" in AppHost.texts(activity))
            // and back to English
            AppHost.click(activity, "English")
            // Switching back recreates the activity again, again needs a fresh reference, and must
            // store en.
            settle("the restart in English") { activity = AppHost.current(scenario); "Language arabic" in AppHost.texts(activity) }
            assertEquals("en", stored.member("m-hesham")["language"].asString)
        }
    }
}
