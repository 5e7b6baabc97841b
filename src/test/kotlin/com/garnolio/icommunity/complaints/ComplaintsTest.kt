/*
 * Drives the complaints screens under Robolectric and checks both what they show and what the
 * backend stores. NATIVE graphics mode lets screenshots hold real pixels. Each test launches an
 * activity from an intent, either the drawer's complaints entry or one built from notification
 * data by FirebaseInstanceIDService. It then steps through the screens with AppHost clicks, typing
 * and idling, and reads the results back through SocialHost.get. The first test creates a
 * complaint, then relaunches the same intent to find it in the list. The other tests delete one
 * seeded complaint and rate another, so each step depends on the state the one before it left.
 */
package com.garnolio.icommunity.complaints

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.presentation.common.fragments.image_preview.ImagePreviewFragment
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsActivity
import com.garnolio.icommunity.presentation.ui.complaints.add_complaint.AddComplaintFragment
import com.garnolio.icommunity.presentation.ui.complaints.complaint_details.ComplaintDetailsFragment
import com.garnolio.icommunity.service.FirebaseInstanceIDService
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Complaints: the drawer's screen with a unit's complaints, a new complaint, its details, rating and deleting. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComplaintsTest {
    /**
     * Fetches unit u-villa-12's complaints of type complaint and unwraps the posts array into JSON
     * objects. The tests use it to check stored fields the screen does not show, such as status,
     * category_id, images and latitude.
     */
    private fun complaints(): List<JsonObject> =
        SocialHost.get("complaints?index=-1&type=complaint&unit_id=u-villa-12").getAsJsonArray("posts").map { it.asJsonObject }

    /** Opens the drawer's complaints screen on Villa 12's complaints tab. */
    private fun openMyComplaints(intent: Intent, scenario: ActivityScenario<Activity>): Activity {
        val activity = AppHost.current(scenario)
        AppHost.idle(2)
        // The unit is chosen before the tab is clicked, so the list the callers search is the one
        // opened for Villa 12; the intent parameter is not read here.
        ComplaintsHost.chooseInDropdown(activity, "Services select unit", "Villa 12")
        AppHost.click(activity, "Complaints my complaints tab")
        return activity
    }

    /** Whether the screen, drawn into target/screenshots/complaint.png, has pixels of [color]. */
    private fun shows(activity: Activity, color: Int): Boolean {
        // The screen is written to the file and decoded back, so the check reads the pixels as
        // drawn.
        val shot = BitmapFactory.decodeFile(AppHost.screenshot(activity, File("target/screenshots/complaint.png")).path)
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // More than 100 pixels must match the color exactly, so a few stray matches do not pass.
        // For example, a 10 by 11 patch (110 pixels) passes, but a 10 by 10 patch (100 pixels)
        // does not.
        return pixels.count { it == color } > 100
    }

    @Test
    fun aNewComplaintIsCheckedStoredWithItsPhotoAndShowsAmongTheOpenOnes() {
        val intent = ComplaintsHost.drawerIntent(R.id.navigation_complaints)
        // The drawer entry must resolve to ComplaintsActivity before anything is launched from it.
        assertEquals(ComplaintsActivity::class.java.name, intent.component!!.className)
        // Granted up front, before the photo is picked from the gallery later in the test.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val picked = File(AppHost.app.cacheDir, "picked.jpg")
        // Writes a real 40 by 30 JPEG at quality 90 into the cache, so the gallery result later
        // points at a file that decodes.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val description = "The gate barrier squeaks all night."
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.idle(2)
            ComplaintsHost.chooseInDropdown(activity, "Services select unit", "Villa 12")
            // The condition never holds, so this only waits out the 2 passed in while the unit's
            // details load.
            AppHost.waitFor(2) { false } // the unit's details
            // a category for undelivered units is refused for Villa 12, which is delivered
            AppHost.click(activity, "Handover snags")
            AppHost.idle()
            // The whole text list is the failure message, so a missing refusal shows what the
            // screen held instead.
            assertTrue(AppHost.texts(activity).toString(), "Can accessed by undelivered unit" in AppHost.texts(activity))
            // The refusal dialog is dismissed before another category can be picked.
            AppHost.click(activity, "Okay")
            AppHost.click(activity, "Noise")
            AppHost.idle()
            assertEquals(AddComplaintFragment::class.java, ComplaintsHost.shownClass(activity))
            // the description is required, and needs five characters
            AppHost.click(activity, "Submit")
            AppHost.idle()
            assertTrue("Services delivery details extra details required" in AppHost.texts(activity))
            AppHost.type(activity, "Description", "Gate")
            AppHost.click(activity, "Submit")
            AppHost.idle()
            assertTrue("Services delivery details extra details min" in AppHost.texts(activity))
            // The four-character description was refused on screen, and this confirms it never
            // reached the backend either.
            assertFalse(complaints().any { it["description"].asString == "Gate" })
            // The field is now addressed by the text it holds, Gate, and the full description is
            // typed over it.
            AppHost.type(activity, "Gate", description)
            // the location: the map opens on the device's position, which the button keeps
            shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val locations = AppHost.app.getSystemService(LocationManager::class.java)
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // The map reads this last known GPS position, so the stored latitude checked later has
            // to be 30.0444.
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0444; longitude = 31.2357 })
            AppHost.click(activity, "Services delivery details location")
            AppHost.waitFor { "Services delivery details set location button text" in AppHost.texts(activity) }
            AppHost.click(activity, "Services delivery details set location button text")
            // Both conditions are needed: the form must be back on screen and must show Edit,
            // which appears once a location is kept.
            AppHost.waitFor { ComplaintsHost.shownClass(activity) == AddComplaintFragment::class.java && "Edit" in AppHost.texts(activity) }
            assertTrue(AppHost.texts(activity).toString(), "Edit" in AppHost.texts(activity))
            AppHost.click(activity, "Post create image btn")
            AppHost.idle()
            AppHost.click(activity, "Gallery")
            AppHost.idle()
            // The gallery asks for a result. The same request is answered with RESULT_OK and the
            // picked file's Uri, as a chooser app would answer it.
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            AppHost.idle()
            AppHost.click(activity, "Submit")
            AppHost.waitFor { "Complaint new complaint added success title" in AppHost.texts(activity) }
            // first throws if no stored complaint has this description, so this also proves the
            // submit reached the backend.
            val stored = complaints().first { it["description"].asString == description }
            // Status, category and unit are compared as one list, so a failure shows all three
            // values at once.
            assertEquals(listOf("open", "cc-noise", "Villa 12"),
                listOf(stored["status"].asString, stored["category_id"].asString, stored["unit"].asJsonObject["unit_name"].asString))
            // Exactly one image is stored for the one photo picked.
            assertEquals(1, stored.getAsJsonArray("images").size())
            assertEquals("30.0444", stored["latitude"].asString)
            AppHost.click(activity, "Ok")
            AppHost.idle()
            // Ok on the success dialog finishes the activity, ending the first launch.
            assertTrue(activity.isFinishing)
        }
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val activity = openMyComplaints(intent, scenario)
            AppHost.waitFor { description in AppHost.texts(activity) }
            val texts = AppHost.texts(activity)
            // The texts are read once so the indexes agree. In the list, the status text comes
            // right before the description and the time comes right after it. The time is cut at
            // its first comma and must equal today's date formatted dd MMM yyyy with English month
            // names.
            assertEquals(texts.toString(), "open", texts[texts.indexOf(description) - 1])
            // its time as the app's other lists show one
            assertEquals(texts.toString(), SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date()), texts[texts.indexOf(description) + 1].substringBefore(","))
        }
    }

    @Test
    fun anIssueNotificationOpensTheComplaintWithItsCommentsPictureAndDeletesIt() {
        // Signing in comes before the intent is built, so the launch opens on a signed-in session.
        SocialHost.signIn()
        // The service builds the intent a tapped notification would carry for type issue and item
        // cmp-late-music.
        val intent = Robolectric.setupService(FirebaseInstanceIDService::class.java)
            .buildIntent(mapOf("type" to "issue", "item_id" to "cmp-late-music"))
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.waitFor { "Loud music from the park after midnight." in AppHost.texts(activity) }
            assertTrue(AppHost.texts(activity).containsAll(listOf("Noise", "open", "Villa 12")))
            // the details are laid out on the screen, not in a list of no height
            val description = AppHost.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Loud music from the park after midnight." } }
            assertTrue(description.boundsInRoot.toString(), description.boundsInRoot.height > 0)
            SocialHost.scrollTo(activity, 2)
            AppHost.idle()
            val comment = "Security will patrol the park tonight."
            // the management's comment and its picture, which opens in the image preview
            val nodes = AppHost.nodes(activity)
            // The nodes are read once after scrolling, so the comment's index and the list
            // searched for the picture agree.
            val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == comment } }
            assertTrue(AppHost.texts(activity).toString(), at >= 0)
            // The picture has no text, so it is taken as the last clickable node before the
            // comment's text; last throws if none comes before it.
            val picture = nodes.subList(0, at).last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ComplaintsHost.click(picture)
            assertEquals(ImagePreviewFragment::class.java, ComplaintsHost.shownClass(activity))
            // the picture, fetched from the stand-in over https, is drawn (the seeded pictures are all #D2691E)
            assertTrue(AppHost.waitFor { shows(activity, 0xFFD2691E.toInt()) })
            // The preview receives its images as the imagesObject argument, and single() fails
            // unless there is exactly one.
            val shownImages = ComplaintsHost.shown(activity).requireArguments().getParcelableArray("imagesObject")!!
            assertTrue((shownImages.single() as ImagesObject).original!!.endsWith("/complaint-images/cmp-late-music-reply.png"))
            @Suppress("DEPRECATION") activity.onBackPressed()
            // Back returns to the details, which are waited for before scrolling.
            AppHost.waitFor { ComplaintsHost.shownClass(activity) == ComplaintDetailsFragment::class.java }
            SocialHost.scrollTo(activity, 0)
            AppHost.idle()
            // The details are scrolled to the top first, so the menu shown next to the Noise
            // category can be reached and its delete entry chosen.
            SocialHost.chooseInMenu(activity, "Noise", "Complaint detail delete dialog")
            AppHost.idle()
            SocialHost.clickInWindow("Yes")
            // The screen closes after the delete, and only then is the backend checked for the
            // complaint's id.
            AppHost.waitFor { activity.isFinishing }
            assertFalse(complaints().any { it["_id"].asString == "cmp-late-music" })
        }
    }

    @Test
    fun aResolvedComplaintIsRatedWithAtLeastOneStar() {
        val intent = ComplaintsHost.drawerIntent(R.id.navigation_complaints)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val activity = openMyComplaints(intent, scenario)
            // The description of the seeded resolved complaint, also used to open it.
            val resolved = "The street lights in front of Villa 12 have been off for a week."
            AppHost.waitFor { resolved in AppHost.texts(activity) }
            AppHost.click(activity, resolved)
            // an unrated resolved complaint asks for its rating: five stars, the comment and Submit
            AppHost.waitFor { "Services request details dialog rate title" in AppHost.texts(activity) }
            // The dialog's clickables are read once and used by index. Five stars come first and
            // Submit last, so index 3 is the fourth star, which is why the stored rate must become
            // 4.
            val dialog = ComplaintsHost.dialogClickables(activity)
            // Submit is pressed before any star is chosen, so the dialog refuses it with the
            // validation snackbar.
            ComplaintsHost.click(dialog.last())
            val fragment = ComplaintsHost.shown(activity) as ComplaintDetailsFragment
            assertEquals("Services request details dialog rate validation", fragment.scaffoldState.snackbarHostState.currentSnackbarData?.message)
            ComplaintsHost.click(dialog[3])
            ComplaintsHost.click(dialog.last())
            // Waits for the backend to hold the rate of 4 before the screen is checked.
            AppHost.waitFor { SocialHost.get("complaints/cmp-street-lights").getAsJsonObject("post")["rate"].asInt == 4 }
            AppHost.waitFor(2) { false } // the details again
            assertEquals(4, SocialHost.get("complaints/cmp-street-lights").getAsJsonObject("post")["rate"].asInt)
            // Once a rating is stored, the details no longer ask for one.
            assertFalse("Services request details dialog rate title" in AppHost.texts(activity))
        }
    }
}
