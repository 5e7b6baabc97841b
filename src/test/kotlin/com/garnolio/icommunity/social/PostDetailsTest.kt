/*
 * Drives the post details screen under Robolectric and checks each step in the Compose semantics
 * tree and in the backend's JSON, fetched over HTTP. The screen is reached in two ways: by tapping
 * a timeline card in the main activity, or by launching PostDetailsActivity directly with
 * notification extras. The SocialHost helpers find nodes by their order in the flattened semantics
 * list, so each check depends on where a node sits relative to a nearby text. The like and going
 * taps are written to end on, or tolerate, the backend's shared state, because other tests read
 * the same posts.
 */
package com.garnolio.icommunity.social

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home.HomeTimelineFragment
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsActivity
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** A post's details from the timeline: its comments, adding and deleting one's own, liking, and the timeline kept in step. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostDetailsTest {
    /**
     * Post ids as the backend serves them; the timeline test classes use the same ids, so they all
     * act on the same seeded posts.
     */
    private val lostCat = "6b1675900000000000000001"
    private val movieNight = "6b13d2900000000000000001"
    /**
     * The other member's seeded comment, expected first in comments() and used as the end text for
     * clickableBetween.
     */
    private val saraSaw = "I saw one near gate 2 this morning."

    /** Whether a clickable node (the comment's menu icon) stands between the texts [from] and [to]. */
    private fun clickableBetween(activity: Activity, from: String, to: String): Boolean {
        // Nodes come in semantics-tree order, so "between" means between in that flattened order.
        val nodes = AppHost.nodes(activity)
        fun text(i: Int) = nodes[i].config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()
        // Picks the last node whose whole text equals [from] and that has a later node containing
        // [to]. This is the author name nearest above the comment: with matching names at 4 and 9
        // and the comment at 11, a is 9.
        val a = nodes.indices.last { text(it) == from && nodes.indices.any { j -> j > it && to in text(j) } }
        // The first node from a onward that contains [to]; it lies after a unless [from] itself
        // contains [to].
        val b = (a until nodes.size).first { to in text(it) }
        // Only nodes strictly between the two are tested, so an empty range (b is a + 1) yields
        // false.
        return (a + 1 until b).any { nodes[it].config.getOrNull(SemanticsActions.OnClick) != null }
    }

    /**
     * Comments come back as (user id, text) pairs in array order, so comparing lists also checks
     * their order.
     */
    private fun comments() = SocialHost.get("posts/$lostCat").getAsJsonObject("post").getAsJsonArray("comments")
        .map { it.asJsonObject.let { c -> c["user_id"].asString to c["comment"].asString } }

    @Test
    fun detailsShowCommentsTakeAndDeleteOnesOwnAndLikesReachTheTimeline() {
        SocialHost.signIn()
        // use closes the scenario even when an assertion inside fails.
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            // Taken before navigating, so home keeps pointing at the timeline fragment and its
            // view model while details is shown.
            val home = SocialHost.shown<HomeTimelineFragment>(activity)
            AppHost.waitFor { "Has anyone seen a grey cat near the clubhouse pool?" in AppHost.texts(activity) }
            AppHost.click(activity, "Has anyone seen a grey cat near the clubhouse pool?")
            AppHost.waitFor { saraSaw in AppHost.texts(activity) }
            // Read only after the seeded comment shows, by which time details is the primary
            // navigation fragment.
            val details = SocialHost.shown<PostDetailsFragment>(activity)
            assertTrue(AppHost.texts(activity).toString(), "Has anyone seen a grey cat near the clubhouse pool?" in AppHost.texts(activity))
            assertTrue(saraSaw in AppHost.texts(activity))
            // Another member's comment offers no menu.
            assertFalse(clickableBetween(activity, "Sara Mansour", saraSaw))

            // The field is identified by this label string.
            AppHost.type(activity, "Post details add comments", "Found her by the tennis courts")
            // The send icon is the first clickable after the field, which counts as showing the
            // typed text because SocialHost also reads EditableText.
            SocialHost.clickIconAfter(activity, "Found her by the tennis courts")
            // This waits on the view model, not the UI; the idle that follows lets the backend and
            // composition catch up before the checks.
            AppHost.waitFor { "Found her by the tennis courts" in details.viewModel.comments.value.map { it.comment } }
            AppHost.idle()
            // The new comment is appended after the seeded one, under the signed-in member's id.
            assertEquals(listOf("m-sara" to saraSaw, "m-layla" to "Found her by the tennis courts"), comments())
            // The signed-in member's own comment now has a clickable (its menu icon) between the
            // author name and the text.
            assertTrue(AppHost.texts(activity).toString(), clickableBetween(activity, "Layla Haddad", "Found her by the tennis courts"))
            // The timeline hears of the new comment through RxBus.
            assertEquals(2, home.viewModel.posts.value.first { it.postId == lostCat }.commentsCount)

            // The own comment's menu offers Delete; Yes in its dialog deletes the comment.
            SocialHost.chooseInMenu(activity, "Layla Haddad", "Delete")
            // Lets the confirmation dialog open before clickInWindow searches the windows, newest
            // first.
            AppHost.idle()
            SocialHost.clickInWindow("Yes")
            // One remaining comment means the seeded one; the backend check confirms which one it
            // is.
            AppHost.waitFor { details.viewModel.comments.value.size == 1 }
            assertEquals(listOf("m-sara" to saraSaw), comments())

            // The like icon is the last clickable before the node whose whole text is "1" (the
            // current like count), searching after the first node containing "grey cat".
            SocialHost.clickIconBefore(activity, "grey cat", "1")
            // The timeline's view model sees the new count while details is still on screen.
            AppHost.waitFor { home.viewModel.posts.value.first { it.postId == lostCat }.likeCount == 2 }
            assertTrue(SocialHost.get("posts/$lostCat").getAsJsonObject("post")["liked"].asBoolean)
            activity.onBackPressedDispatcher.onBackPressed()
            // Waits for the timeline to compose again after the back press, with the card and its
            // count of 2.
            AppHost.waitFor { "Has anyone seen a grey cat near the clubhouse pool?" in AppHost.texts(activity) && "2" in AppHost.texts(activity) }
            assertEquals(2, home.viewModel.posts.value.first { it.postId == lostCat }.likeCount)
            assertTrue(AppHost.texts(activity).toString(), "2" in AppHost.texts(activity))
            // The like taken back, the stand-in is as seeded for the other tests of this JVM.
            SocialHost.clickIconBefore(activity, "grey cat", "2")
            // waitFor's Boolean is checked, so a count that never returns to 1 fails the test
            // instead of passing.
            check(AppHost.waitFor { home.viewModel.posts.value.first { it.postId == lostCat }.likeCount == 1 })
        }
    }

    @Test
    fun anEventFromANotificationOpensInItsOwnActivityAndMarksGoing() {
        SocialHost.signIn()
        // Launches PostDetailsActivity on its own, without the main activity. The extras mark the
        // launch as coming from a notification and name the post and its type.
        val intent = Intent(AppHost.app, PostDetailsActivity::class.java)
            .putExtras(bundleOf("is_form_notification" to true, "item_id" to movieNight, "notification_type" to "event"))
        ActivityScenario.launch<PostDetailsActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.waitFor { "Outdoor movie night on the main lawn, bring a blanket." in AppHost.texts(activity) }
            // Re-reads the backend on each call, so before and after values come from separate
            // requests.
            fun going() = SocialHost.get("posts/$movieNight").getAsJsonObject("post").getAsJsonArray("going").map { it.asJsonObject["user_id"].asString }
            // Twice: going, then not going (or the reverse, if another test left the member going).
            repeat(2) {
                val before = going()
                // The going icon sits before the node showing the current going count; with one
                // member going, the label is "1".
                SocialHost.clickIconBefore(activity, "Outdoor movie night", before.size.toString())
                // Comparing membership before and after makes the check hold whichever way the tap
                // flipped it.
                assertTrue(AppHost.waitFor { ("m-layla" in going()) != ("m-layla" in before) })
                // The next loop finds its icon by the count the screen shows, so the view model's
                // goingCount must first match the backend's.
                AppHost.waitFor { SocialHost.shown<PostDetailsFragment>(activity).viewModel.selectedPostItem.value.goingCount == going().size }
            }
        }
    }

    @Test
    fun anotherMembersPostIsReportedFromItsMenu() {
        SocialHost.signIn()
        val plumber = "6b0fde100000000000000001"
        val intent = Intent(AppHost.app, PostDetailsActivity::class.java)
            .putExtras(bundleOf("is_form_notification" to true, "item_id" to plumber, "notification_type" to "social"))
        ActivityScenario.launch<PostDetailsActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.waitFor { "Omar Nasser" in AppHost.texts(activity) }
            // The menu icon is the first clickable after the author's name.
            SocialHost.chooseInMenu(activity, "Omar Nasser", "Social report post")
            // Only waits; the assertion that follows fails if the toast never showed.
            AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "Social report post message" }
            assertEquals("Social report post message", ShadowToast.getTextOfLatestToast())
            assertTrue(SocialHost.get("posts/$plumber").getAsJsonObject("post")["reported"].asBoolean)
        }
    }
}
