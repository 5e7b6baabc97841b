/*
 * Exercises the request form reached through the drawer's requests screen. withForm opens a
 * request type, then a category, waits for the delivery-details form and hands the activity to
 * each test. One test fills dates, instructions, a gallery photo and a recorded voice note, then
 * checks the stored open request field by field, including the uploaded audio bytes. Another
 * checks that leaving while a voice note plays removes the progress callback. A third checks the
 * site-visit date and time, and the last checks that invalid fields block sending. Tests that
 * store a request cancel it afterwards, because later tests read the open list and its first
 * entry.
 */
package com.garnolio.icommunity.requests

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details.DeliveryDetailsFragment
import com.garnolio.icommunity.social.SocialHost
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A new request: its category, the form and what the stand-in stores. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RequestFormTest {
    /**
     * Each test body runs only after the delivery-details fragment is confirmed shown, so a
     * failure to reach the form surfaces here. use closes the scenario once the body returns.
     */
    private fun withForm(type: String, category: String, test: (FragmentActivity) -> Unit) = RequestsHost.launchFromDrawer().use { scenario ->
        val activity = AppHost.current(scenario) as FragmentActivity
        AppHost.click(activity, type)
        settleOn(activity, category)
        AppHost.click(activity, category)
        settleOn(activity, "Services delivery details submit")
        assertTrue(SocialHost.shown<Fragment>(activity) is DeliveryDetailsFragment)
        test(activity)
    }

    @Test
    fun aTruckEntryWithDatesPhotoAndVoiceNoteIsStoredAsAnOpenRequest() {
        // Both permissions are granted up front so that the gallery pick and the recording do not
        // stop at a permission request.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.RECORD_AUDIO)
        val picked = File(AppHost.app.cacheDir, "truck.jpg")
        // A real 40 by 30 JPEG is written, so the upload carries actual image bytes.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        withForm("Move in", "Furniture truck entry") { activity ->
            AppHost.click(activity, "Request delivery details start date")
            pickDate(2026, 12, 20)
            AppHost.click(activity, "Request delivery details end date")
            pickDate(2026, 12, 22)
            AppHost.type(activity, "Services delivery details delivery instructions label", "Two trucks from Cairo Movers")
            clickButton(activity, "Upload attachments")
            AppHost.idle()
            AppHost.click(activity, "Gallery")
            AppHost.idle()
            // Robolectric records the gallery request instead of showing a picker. The test checks
            // it is a GET_CONTENT request, then answers it with the prepared file's URI as a
            // picker would.
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, request.action)
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            AppHost.idle()
            // the microphone records into the recorder's file, as the device would
            SocialHost.clickIconAfter(activity, "Post create maximum indicator")
            AppHost.idle()
            clickButton(activity, "Services delivery details submit")
            settleOn(activity, "Request delivery details order success title")
            // The view-model's audio path is read after submitting, so the bytes compared below
            // are exactly those the recorder wrote.
            val recording = File(ViewModelProvider(activity)[RequestsViewModel::class.java].audioFilePath).readBytes()

            // first() assumes the request just made is the first open one, which holds because the
            // other tests cancel theirs.
            val stored = RequestsHost.requests("open").first()
            // Each stored field is read as a string and compared in one list, so a mismatch shows
            // every field at once, including the date format and the open status.
            assertEquals(listOf("Move in", "Furniture truck entry", "Two trucks from Cairo Movers", "20 Dec 2026", "22 Dec 2026", "open"),
                listOf("title", "category_name", "description", "start_date", "end_date", "status").map { stored[it].asString })
            assertEquals(1, stored.getAsJsonArray("images").size())
            // The audio is fetched from the backend under request-files, named by the request id
            // with an .m4a suffix, and it must match the recorded file byte for byte.
            val audio = URL(AppHost.backend.baseUrl() + "request-files/" + stored["_id"].asString + ".m4a").openConnection() as HttpURLConnection
            assertArrayEquals(recording, audio.inputStream.use { it.readBytes() })
            // Cancelling keeps the open-request list as the other tests expect to find it.
            RequestsHost.cancelOnStandIn(stored["_id"].asString)
        }
    }

    @Test
    fun leavingTheFormWhileItsVoiceNotePlaysStopsThePlaybackUpdates() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // lateinit lets the view-model be captured inside the form block and checked after the
        // scenario has been closed.
        lateinit var model: RequestsViewModel
        withForm("Move in", "Furniture truck entry") { activity ->
            model = ViewModelProvider(activity)[RequestsViewModel::class.java]
            // record, stop, then play the voice note
            repeat(2) { SocialHost.clickIconAfter(activity, "Post create maximum indicator"); AppHost.idle() }
            // ShadowMediaPlayer only plays sources that have registered media info, so the
            // recorded path is declared as a 5000 ms clip with no preparation delay before the
            // play click.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(model.audioFilePath), ShadowMediaPlayer.MediaInfo(5000, 0))
            SocialHost.clickIconAfter(activity, "Post create maximum indicator")
            AppHost.idle()
            // The playback flag is checked while the note is still playing, before the scenario is
            // closed.
            assertTrue(model.isPlayPaused.value)
        }
        // After use has closed the screen, the progress updater must no longer be posted on the
        // view-model's handler; a leftover callback would keep running after the form is gone.
        assertFalse(model.handler.hasCallbacks(model.progressUpdater))
    }

    @Test
    fun aSiteVisitTakesItsPreferredDateFromThePickerAndItsTimeFromTheMenu() {
        withForm("Renovation", "Site visit") { activity ->
            clickButton(activity, "Services delivery details preferred date")
            pickDate(2031, 3, 15)
            // The lambda opens the preferred-time menu, and chooseInMenu then picks the item with
            // this slot text.
            SocialHost.chooseInMenu(activity, "", "11:00 AM - 01:00 PM") { clickButton(activity, "Services delivery details preferred time") }
            AppHost.idle()
            clickButton(activity, "Services delivery details submit")
            settleOn(activity, "Request delivery details order success title")
            val stored = RequestsHost.requests("open").first()
            assertEquals("Site visit", stored["category_name"].asString)
            // The pattern accepts the picked day or the day before it, with two spaces between the
            // date and the time range; the actual value is passed as the failure message.
            assertTrue(stored["planned_date"].asString, stored["planned_date"].asString.matches(Regex("1[45] Mar 2031  11:00 AM - 01:00 PM")))
            RequestsHost.cancelOnStandIn(stored["_id"].asString)
        }
    }

    @Test
    fun requiredFieldsLeftEmptyOrMalformedAreRefusedAndNothingIsSent() {
        withForm("Move in", "Furniture truck entry") { activity ->
            val before = RequestsHost.requests("open").size
            // The prefilled phone and email fields are found by their current text: the phone is
            // cleared and the email is made malformed.
            AppHost.type(activity, "+201001234567", "")
            AppHost.type(activity, "layla.haddad@example.com", "layla@")
            clickButton(activity, "Services delivery details submit")
            AppHost.idle()
            // All four messages must be present together, so the form reports every invalid field
            // from a single submit.
            assertTrue(AppHost.texts(activity).toString(), AppHost.texts(activity).containsAll(listOf("Register owner phone required",
                "Register owner email format", "Request delivery details start date required", "Request delivery details end date required")))
            assertTrue(SocialHost.shown<Fragment>(activity) is DeliveryDetailsFragment)
            assertEquals(before, RequestsHost.requests("open").size)
        }
    }
}
