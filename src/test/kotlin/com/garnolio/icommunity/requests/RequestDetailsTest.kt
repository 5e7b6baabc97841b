/*
 * Drives the request details screen of RequestsActivity, launched with the extras a notification
 * carries, and checks both what it shows and what the backend then holds. openDetails builds that
 * intent and is called twice with one id, so what the first launch writes is read back by the
 * second. dialogClickables walks the last window's view tree into Compose semantics to reach the
 * rating dialog's controls, which carry no text. commentFieldIcon finds the comment field's icons
 * by their position. The first test posts a text comment, an image comment after one cancelled
 * upload, and a four-star rating; the second cancels a newly stored request.
 */
package com.garnolio.icommunity.requests

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.ViewRootForTest
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsActivity
import com.garnolio.icommunity.social.SocialHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** A request's details, opened as a "request_permission" notification opens them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RequestDetailsTest {
    /**
     * Launches RequestsActivity with is_form_notification set and the item id, then hands the
     * activity and the expected text to settleOn before returning. The caller owns the scenario
     * and closes it with use, which matters because the first test opens the same id twice in a
     * row.
     */
    private fun openDetails(id: String, shows: String): ActivityScenario<Activity> {
        val intent = Intent(AppHost.app, RequestsActivity::class.java).putExtra("is_form_notification", true).putExtra("item_id", id)
        return ActivityScenario.launch<Activity>(intent).also { settleOn(AppHost.current(it), shows) }
    }

    /** The clickable nodes of the dialog the app shows last, in tree order. */
    private fun dialogClickables(): List<SemanticsNode> {
        // Takes the last window whose root is a Compose test root or a view group; last throws
        // NoSuchElementException if none matches, so this runs only after the dialog is shown and
        // the looper has idled.
        val root = SocialHost.windows().last { it is ViewRootForTest || it is android.view.ViewGroup }
        val out = mutableListOf<SemanticsNode>()
        // Adds a node when it has an OnClick action and then recurses into its children, so
        // parents come before children and siblings keep tree order; the unmerged tree keeps each
        // star as its own node.
        fun node(n: SemanticsNode) { if (n.config.getOrNull(SemanticsActions.OnClick) != null) out += n; n.children.forEach { node(it) } }
        fun walk(v: android.view.View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            // Recurses into child views so a Compose root nested inside a plain view group is
            // still reached; a view that is both is handled by both branches.
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Clicks the comment field's icon [n] from the left: 0 adds a photo, 1 sends the text. */
    private fun commentFieldIcon(activity: Activity, n: Int) {
        val nodes = AppHost.nodes(activity)
        // The comment field is the first node that accepts SetText; its bounds in root coordinates
        // are the box the icons must lie in.
        val field = nodes.first { it.config.getOrNull(SemanticsActions.SetText) != null }.boundsInRoot
        // Icons are clickable nodes without SetText whose centre falls inside the field's bounds,
        // sorted by left edge, so n counts from the left; an n past the matches throws
        // IndexOutOfBoundsException.
        val icons = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsActions.SetText) == null &&
            field.contains(it.boundsInRoot.center) }.sortedBy { it.boundsInRoot.left }
        // action!! throws if the OnClick entry carries no lambda.
        icons[n].config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun commentsAnImageAndARatingAreStoredAndShowWhenTheDetailsLoadAgain() {
        // Signs in first so the comments and rating below are stored for the signed-in member.
        SocialHost.signIn()
        // Grants ACCESS_MEDIA_LOCATION, the permission that reading an image's location metadata
        // needs, before the gallery result arrives.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val picked = File(AppHost.app.cacheDir, "gate.jpg")
        // Writes a real 30 by 20 JPEG so the file returned as the gallery result can be decoded
        // and uploaded.
        picked.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val id = "6741000000000000000000b2"
        openDetails(id, "Furniture truck entry").use { scenario ->
            val activity = AppHost.current(scenario)
            // The message argument prints every shown text when the assertion fails.
            assertTrue(AppHost.texts(activity).toString(), AppHost.texts(activity).containsAll(listOf("Move in", "Services status Requests status approved")))
            AppHost.type(activity, "Post details add comments", "The truck is a white Isuzu")
            // Icon 1 is the send icon. settleOn is given both the comment and its time label.
            commentFieldIcon(activity, 1)
            settleOn(activity, "The truck is a white Isuzu", "Post details comment time")

            SocialHost.scrollTo(activity, 4) // the comment field, below the new comment
            // Idling after the scroll lets the list lay out again before commentFieldIcon reads
            // positions from bounds.
            AppHost.idle()
            commentFieldIcon(activity, 0)
            AppHost.idle()
            AppHost.click(activity, "Gallery")
            AppHost.idle()
            // nextStartedActivityForResult takes the picker intent the app started, and
            // receiveResult answers it with the file's URI as a picker would.
            val pick = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            settleOn(activity, "Request delivery details upload image title")
            // Cancel closes the upload dialog; the picture is then picked again and sent with Ok
            AppHost.click(activity, "Cancel")
            AppHost.idle()
            // The title must be gone after Cancel, so the second pick starts from a closed dialog.
            assertFalse("Request delivery details upload image title" in AppHost.texts(activity))
            commentFieldIcon(activity, 0)
            AppHost.idle()
            AppHost.click(activity, "Gallery")
            AppHost.idle()
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            settleOn(activity, "Request delivery details upload image title")
            AppHost.click(activity, "Ok")
            // Waits until the backend lists two comments on the post: the text comment and the
            // image comment sent with Ok.
            AppHost.waitFor { SocialHost.get("posts/$id?type=request_permission").getAsJsonObject("post").getAsJsonArray("comments").size() == 2 }

            settleOn(activity, "Services request details dialog rate title")
            AppHost.click(activity, "Services request details dialog rate title")
            AppHost.idle()
            // Clickables are collected only after the idle, once the dialog's nodes exist.
            val clickables = dialogClickables()
            clickables[3].config[SemanticsActions.OnClick].action!!.invoke() // the fourth star
            AppHost.idle()
            // The list is rebuilt after the star click, and its last clickable is pressed; the
            // wait below expects the rate to reach 4 afterwards.
            dialogClickables().last().config[SemanticsActions.OnClick].action!!.invoke()
            AppHost.waitFor { SocialHost.get("posts/$id?type=request_permission").getAsJsonObject("post")["rate"].asInt == 4 }
        }
        // Reopens the same id with the first comment expected, so the comments must survive a
        // fresh launch.
        openDetails(id, "The truck is a white Isuzu").use { scenario ->
            val activity = AppHost.current(scenario)
            val comments = SocialHost.get("posts/$id?type=request_permission").getAsJsonObject("post").getAsJsonArray("comments")
            // comments[1] is the second comment, the image one, and its stored original path must
            // end in .jpg.
            assertTrue(comments[1].asJsonObject.getAsJsonObject("images")["original"].asString.endsWith(".jpg"))
            // Once the request is rated, the rating prompt no longer shows on reload.
            assertFalse(AppHost.texts(activity).contains("Services request details dialog rate title"))
        }
    }

    @Test
    fun anOpenRequestIsCancelledAndTheNotificationScreenCloses() {
        SocialHost.signIn()
        // newRequestOnStandIn stores a new open request titled Sofa to storage and returns its id,
        // so this test cancels that request and no seeded one.
        val id = RequestsHost.newRequestOnStandIn()
        openDetails(id, "Detail Sofa to storage").use { scenario ->
            val activity = AppHost.current(scenario)
            // An open request shows no rating prompt.
            assertFalse(AppHost.texts(activity).contains("Services request details dialog rate title"))
            AppHost.click(activity, "Request delivery details cancel request")
            AppHost.idle()
            AppHost.click(activity, "Yes")
            // waitFor is given isFinishing: the screen must close after the confirmed cancel.
            AppHost.waitFor { activity.isFinishing }
            assertEquals("Requests detail cancel dialog success", ShadowToast.getTextOfLatestToast())
            // The cancelled id must have left the open list.
            assertFalse(RequestsHost.requests("open").any { it["_id"].asString == id })
        }
    }
}
