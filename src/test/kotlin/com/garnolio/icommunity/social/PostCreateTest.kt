/*
 * Tests creating a timeline post from the main screen. An empty post is refused with a toast and
 * leaves the post count unchanged, and a post with text and a gallery image is stored, served back
 * through the timeline and shown. The second test writes a real JPEG, answers the app's gallery
 * request with it, then reads the stored post and downloads its image to check its width. It
 * deletes the post at the end so other tests in the same JVM find the backend's seeded data.
 */
package com.garnolio.icommunity.social

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.PreferenceUtils
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create.PostCreateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Creating a post from the timeline. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostCreateTest {
    /** Deletes the member's post [id] on the stand-in, which is then as seeded for the other tests of this JVM. */
    private fun deleteOnStandIn(id: String) {
        val connection = URL(AppHost.backend.baseUrl() + "posts/delete").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The bearer token is the one the signed-in member's preferences hold, so this runs only
        // after sign-in.
        connection.setRequestProperty("Authorization", "Bearer " + PreferenceHelper(PreferenceUtils(AppHost.app)).accessToken)
        connection.setRequestProperty("Content-Type", "application/json")
        // The JSON body sends the post's id under the key id.
        connection.outputStream.use { it.write("{\"id\":\"$id\"}".toByteArray()) }
        // check throws IllegalStateException on any response code other than 200.
        check(connection.responseCode == 200)
    }

    @Test
    fun aPostWithoutTextOrImageIsNotSent() {
        SocialHost.signIn()
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            // The create-post link must show before its bounds are read.
            AppHost.waitFor { "Home create post" in AppHost.texts(activity) }
            // the link sits at the row's end, clear of the greeting
            val (hello, link) = listOf("Hello Layla", "Home create post").map { t ->
                AppHost.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == t } }.boundsInRoot }
            // link.left >= hello.right means the two do not overlap horizontally; the message
            // prints both rectangles.
            assertTrue("$hello $link", link.left >= hello.right)
            // The count before and after shows nothing was sent.
            val before = SocialHost.count()
            AppHost.click(activity, "Home create post")
            AppHost.idle()
            // Three spaces: text made only of whitespace counts as no text.
            AppHost.type(activity, "Post create text hint", "   ")
            AppHost.click(activity, "Post create post btn")
            AppHost.idle()
            assertEquals("Post create post error", ShadowToast.getTextOfLatestToast())
            // The create screen stays shown after the refusal.
            assertTrue(SocialHost.shown<Fragment>(activity) is PostCreateFragment)
            assertEquals(before, SocialHost.count())
        }
    }

    @Test
    fun aPostWithTextAndAGalleryImageIsStoredAndShowsOnTheTimeline() {
        SocialHost.signIn()
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val picked = File(AppHost.app.cacheDir, "picked.jpg")
        // A 40 by 30 JPEG; its width of 40 is checked after the round trip.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.waitFor { "Home create post" in AppHost.texts(activity) }
            AppHost.click(activity, "Home create post")
            AppHost.idle()
            AppHost.type(activity, "Post create text hint", "Book swap at the clubhouse on Friday")
            // The image button offers gallery or camera; the gallery answers with the picked file.
            AppHost.click(activity, "Post create image btn")
            AppHost.idle()
            AppHost.click(activity, "Gallery")
            AppHost.idle()
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            // The gallery request must be ACTION_GET_CONTENT.
            assertEquals(Intent.ACTION_GET_CONTENT, request.action)
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            AppHost.idle()
            AppHost.click(activity, "Post create post btn")
            // Waits until the text shows and the create fragment has closed.
            AppHost.waitFor { "Book swap at the clubhouse on Friday" in AppHost.texts(activity) && SocialHost.shown<Fragment>(activity) !is PostCreateFragment }

            // The first post of the timeline is taken as the one just created.
            val post = SocialHost.get("timeline?cursor=0&filter=scroll").getAsJsonArray("posts")[0].asJsonObject
            assertEquals(listOf("Post create title", "Book swap at the clubhouse on Friday", "discussion"),
                listOf("title", "description", "type").map { post[it].asString })
            val image = post.getAsJsonArray("images").single().asJsonObject["original"].asString
            assertEquals(40, URL("https://$image").openStream().use { BitmapFactory.decodeStream(it) }.width)
            assertTrue(AppHost.texts(activity).toString(), "Book swap at the clubhouse on Friday" in AppHost.texts(activity))
            // Deletes the post so other tests in this JVM see the seeded timeline.
            deleteOnStandIn(post["_id"].asString)
        }
    }
}
