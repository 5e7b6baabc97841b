/*
 * Tests the services delivery-details form, which is reached by adding a vendor's item to the cart
 * and proceeding. The first test submits an empty form and sees the three required-field messages
 * with nothing stored. It then picks a date, a slot and card payment, types a note, records a
 * voice note, and tries a gallery pick that contains a non-image file before picking an image
 * alone. Finally it checks the stored order and its uploaded picture. The second test finds the
 * map in the view tree, moves the unit's location with a long click, and checks that the backend
 * stored the new coordinates after confirming.
 */
package com.garnolio.icommunity.services

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity
import com.garnolio.icommunity.social.SocialHost
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/**
 * Delivery details: an empty form is refused; a date, time slot, payment, voice note and photo
 * make a stored request; the unit's location is moved on the map and stored.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryDetailsTest {
    private fun openDeliveryDetails(): ActivityScenario<ServicesActivity> = ServicesHost.openVendor().also { scenario ->
        val activity = AppHost.current(scenario)
        // The item label is matched with its leading symbol as rendered, and the wait ensures the
        // vendor's items have loaded before clicking.
        AppHost.waitFor { "\u24d8 Deep cleaning" in AppHost.texts(activity) }
        ServicesHost.clickAfter(activity, "\u24d8 Deep cleaning", 2)
        AppHost.click(activity, "Services view cart")
        AppHost.idle()
        AppHost.click(activity, "Proceed")
        AppHost.idle()
    }

    @Test
    fun theFormRefusesMissingChoicesThenSendsTheRequestWithItsVoiceNoteAndPhoto() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val picked = File(AppHost.app.cacheDir, "picked.jpg")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        openDeliveryDetails().use { scenario ->
            val activity = AppHost.current(scenario)
            // The unit's name shows that the member's unit is loaded into the form before anything
            // is picked.
            assertTrue(AppHost.texts(activity).toString(), "Villa 12" in AppHost.texts(activity))
            val before = ServicesHost.orders("open").size

            // nothing chosen yet: the date, the time and (for a card-paying vendor) the payment are asked for
            AppHost.click(activity, "Services delivery details place order")
            AppHost.idle()
            assertTrue(AppHost.texts(activity).containsAll(listOf("Services delivery details preferred date required",
                "Services delivery details preferred time required", "Services delivery details payment method required")))
            // The unchanged count shows that the refused submit sent nothing.
            assertEquals(before, ServicesHost.orders("open").size)

            ServicesHost.pick(activity, "Services delivery details preferred date", 1)
            // The chosen time slot's text is kept for comparison with the stored time_range.
            val slot = ServicesHost.pick(activity, "Services delivery details preferred time", 1)
            // The card option is chosen through the icon placed before its label in the payment
            // group.
            SocialHost.clickIconBefore(activity, "Services delivery details payment method", "Services delivery details payment method card")
            AppHost.type(activity, "Services delivery details extra details", "Ring twice")
            // the voice note: record, then stop
            repeat(2) {
                SocialHost.clickIconBefore(activity, "Services delivery details extra details", "Services delivery details voice note limit")
                AppHost.idle(2)
            }
            // This local helper opens the gallery picker and answers Robolectric's recorded
            // request with a ClipData that holds every given file, so a multi-file pick is
            // exercised.
            fun pickFromGallery(vararg files: File) {
                AppHost.click(activity, "Post create image btn")
                AppHost.idle()
                AppHost.click(activity, "Gallery")
                AppHost.idle()
                val request = shadowOf(activity).nextStartedActivityForResult.intent
                // The first file creates the ClipData, and the remaining files are added as
                // further items in the given order.
                val clip = ClipData.newRawUri("", Uri.fromFile(files[0])).apply { files.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) } }
                shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().apply { clipData = clip })
                AppHost.idle()
            }
            // a pick holding a file that isn't an image is refused with its message, wherever the file comes
            pickFromGallery(File(AppHost.app.cacheDir, "notes.txt").apply { writeText("gate code") }, picked)
            assertTrue(AppHost.texts(activity).toString(), "Image format error" in AppHost.texts(activity))
            // Once the refusal is dismissed, the image is picked again on its own.
            AppHost.click(activity, "Okay")
            AppHost.idle()
            pickFromGallery(picked)

            AppHost.click(activity, "Services delivery details place order")
            // waitFor's result is asserted, so the success title must appear for the test to pass.
            assertTrue(AppHost.waitFor { "Request delivery details order success title" in AppHost.texts(activity) })
            // Index 0 is taken as the new order, and the size check confirms that exactly one
            // order was added.
            val order = ServicesHost.orders("open")[0]
            assertEquals(before + 1, ServicesHost.orders("open").size)
            // Payment "1" is what the card choice stores, and 450 is the final price; all six
            // values are read as strings.
            assertEquals(listOf("Home Cleaning", "u-villa-12", slot, "Ring twice", "1", "450"),
                listOf(order["title"], order["unit"].asJsonObject["unit_id"], order["time_range"], order["description"],
                    order["payment_method"], order["final_price"]).map { it.asString })
            // The presence of latitude and of an audio entry is checked here, but their values are
            // not compared.
            assertTrue(order.has("latitude") && order.has("audio"))
            val image = order.getAsJsonArray("images").single().asJsonObject["original"].asString
            // The stored image path has no scheme, so https is prefixed; a decoded width of 40
            // shows that the prepared 40-pixel-wide JPEG was uploaded.
            assertEquals(40, URL("https://$image").openStream().use { android.graphics.BitmapFactory.decodeStream(it) }.width)

            AppHost.click(activity, "Ok")
            AppHost.idle()
            // Dismissing the success dialog finishes the activity.
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun theUnitsLocationIsMovedOnTheMapAndStoredAfterConfirming() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        openDeliveryDetails().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.click(activity, "Edit")
            AppHost.idle(2)
            // This is a depth-first search of the view tree that returns the first MapView found,
            // or null when there is none.
            fun mapView(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { mapView(g.getChildAt(it)) } }
            var map: GoogleMap? = null
            // The map is handed over by callback, so the idle below runs before map is read.
            mapView(activity.window.decorView)!!.getMapAsync { map = it }
            AppHost.idle()
            // the map starts on the unit's stored place
            val unit = SocialHost.get("units/u-villa-12").getAsJsonObject("unit")
            // The camera starts on the unit's coordinates as the backend stores them.
            assertEquals(LatLng(unit["latitude"].asDouble, unit["longitude"].asDouble), map!!.cameraTarget)
            // A long click at this point chooses it as the unit's new location before the
            // set-location button is pressed.
            map!!.performLongClick(LatLng(25.2048, 55.2708))
            AppHost.click(activity, "Services delivery details set location button text")
            AppHost.idle()
            AppHost.click(activity, "Okay")
            // The form's place-order button reappearing marks the return from the map after
            // confirming.
            assertTrue(AppHost.waitFor { "Services delivery details place order" in AppHost.texts(activity) })
            val stored = SocialHost.get("units/u-villa-12").getAsJsonObject("unit")
            // The coordinates are compared exactly, so the backend must store the double values
            // unchanged.
            assertEquals(listOf(25.2048, 55.2708), listOf(stored["latitude"].asDouble, stored["longitude"].asDouble))
        }
    }
}
