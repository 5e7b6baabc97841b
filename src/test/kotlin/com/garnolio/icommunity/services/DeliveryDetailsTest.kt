package com.garnolio.icommunity.services

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.social.SocialHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Delivery details: an empty form is refused; a date, time slot, payment, voice note and photo make a stored request. */
@RunWith(RobolectricTestRunner::class)
class DeliveryDetailsTest {
    @Test
    fun theFormRefusesMissingChoicesThenSendsTheRequestWithItsVoiceNoteAndPhoto() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val picked = File(AppHost.app.cacheDir, "picked.jpg")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ServicesHost.openVendor().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.waitFor { "\u24d8 Deep cleaning" in AppHost.texts(activity) }
            ServicesHost.clickAfter(activity, "\u24d8 Deep cleaning", 2)
            AppHost.click(activity, "Services view cart")
            AppHost.idle()
            AppHost.click(activity, "Proceed")
            AppHost.idle()
            assertTrue(AppHost.texts(activity).toString(), "Villa 12" in AppHost.texts(activity))
            val before = ServicesHost.orders("open").size

            // nothing chosen yet: the date, the time and (for a card-paying vendor) the payment are asked for
            AppHost.click(activity, "Services delivery details place order")
            AppHost.idle()
            assertTrue(AppHost.texts(activity).containsAll(listOf("Services delivery details preferred date required",
                "Services delivery details preferred time required", "Services delivery details payment method required")))
            assertEquals(before, ServicesHost.orders("open").size)

            ServicesHost.pick(activity, "Services delivery details preferred date", 1)
            val slot = ServicesHost.pick(activity, "Services delivery details preferred time", 1)
            SocialHost.clickIconBefore(activity, "Services delivery details payment method", "Services delivery details payment method card")
            AppHost.type(activity, "Services delivery details extra details", "Ring twice")
            // the voice note: record, then stop
            repeat(2) {
                SocialHost.clickIconBefore(activity, "Services delivery details extra details", "Services delivery details voice note limit")
                AppHost.idle(2)
            }
            AppHost.click(activity, "Post create image btn")
            AppHost.idle()
            AppHost.click(activity, "Gallery")
            AppHost.idle()
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            AppHost.idle()

            AppHost.click(activity, "Services delivery details place order")
            assertTrue(AppHost.waitFor { "Request delivery details order success title" in AppHost.texts(activity) })
            val order = ServicesHost.orders("open")[0]
            assertEquals(before + 1, ServicesHost.orders("open").size)
            assertEquals(listOf("Home Cleaning", "u-villa-12", slot, "Ring twice", "1", "450"),
                listOf(order["title"], order["unit"].asJsonObject["unit_id"], order["time_range"], order["description"],
                    order["payment_method"], order["final_price"]).map { it.asString })
            assertTrue(order.has("latitude") && order.has("audio"))
            val image = order.getAsJsonArray("images").single().asJsonObject["original"].asString
            assertEquals(40, URL("http://$image").openStream().use { android.graphics.BitmapFactory.decodeStream(it) }.width)

            AppHost.click(activity, "Ok")
            AppHost.idle()
            assertTrue(activity.isFinishing)
        }
    }
}
