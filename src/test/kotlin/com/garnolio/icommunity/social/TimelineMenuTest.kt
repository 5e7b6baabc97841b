/*
 * Exercises the timeline card's menu, a post's image preview and the app-version dialog in the
 * main activity under Robolectric. Results are checked in the view models, the semantics tree,
 * Robolectric's toast and started-intent records, and the backend's JSON. SocialHost.chooseInMenu
 * returns the texts shown while a menu was open, so a test can also assert which item was missing.
 * The version tests change the backend's version object in place and restore it in a finally
 * block, so the seeded value returns even when a check fails.
 */
package com.garnolio.icommunity.social

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.injection.SingletonComponentImpl
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.network.request.post_social.PostRequestModel
import com.garnolio.icommunity.presentation.common.fragments.image_preview.ImagePreviewFragment
import com.garnolio.icommunity.presentation.common.fragments.image_preview.ImagePreviewViewModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home.HomeTimelineFragment
import com.google.gson.JsonObject
import injection.InjectionApplication
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The timeline card's menu (report, delete one's own post), its images, and the update dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimelineMenuTest {
    /**
     * Post ids as the backend serves them, shared with the other timeline tests.
     */
    private val lostCat = "6b1675900000000000000001"
    private val welcome = "6b0e8c900000000000000001"

    @Test
    fun anotherMembersPostIsReportedFromItsMenuWhichOffersNoDelete() {
        SocialHost.signIn()
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            // The author's name shows once the first page has composed.
            AppHost.waitFor { "Omar Nasser" in AppHost.texts(activity) }
            // the lost cat's menu offers a report and no delete
            val menu = SocialHost.chooseInMenu(activity, "Omar Nasser", "Social report post")
            // The menu texts were captured while the menu was open; another member's post offers
            // no delete.
            assertFalse(menu.toString(), "Social delete post" in menu)
            // Waits for any toast at all, then checks its text separately.
            AppHost.waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Social report post message", ShadowToast.getTextOfLatestToast())
            assertTrue(SocialHost.get("posts/$lostCat").getAsJsonObject("post")["reported"].asBoolean)
            // the card is marked reported, so its menu offers no second report
            val home = SocialHost.shown<HomeTimelineFragment>(activity)
            // The card's reported flag is set in the view model, not only in the backend.
            AppHost.waitFor { home.viewModel.posts.value.first { it.postId == lostCat }.reported }
            assertTrue(home.viewModel.posts.value.first { it.postId == lostCat }.reported)
        }
    }

    @Test
    fun ownPostIsDeletedAfterConfirmingAndLeavesStandInAndTimeline() {
        SocialHost.signIn()
        // A text found nowhere else, so both the card and its later absence can be checked by it.
        val text = "Pool towels left by the lifeguard hut, ask at reception."
        // Gets the app's own repository from the generated singleton component, so the post is
        // created through the app's request path before any activity exists.
        val social = ((AppHost.app as InjectionApplication).generatedComponent() as SingletonComponentImpl).socialRepository()
        // runBlocking with an empty collect drives the flow to completion, so the post exists
        // before counting and launching.
        runBlocking { social.createPost(PostRequestModel(title = "Towels".toRequestBody(), description = text.toRequestBody(), discussionType = "discussion".toRequestBody())).collect {} }
        // Walks every backend page; the count includes the new post.
        val before = SocialHost.count()
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            val home = SocialHost.shown<HomeTimelineFragment>(activity)
            AppHost.waitFor { text in AppHost.texts(activity) }
            // The menu opened is the one after the first node containing the signed-in member's
            // name, which belongs to the new post as long as it heads the list.
            val menu = SocialHost.chooseInMenu(activity, "Layla Haddad", "Social delete post")
            // The signed-in member's own post offers no report.
            assertFalse(menu.toString(), "Social report post" in menu)
            // Lets the confirmation dialog compose before its title is checked.
            AppHost.idle()
            assertTrue(AppHost.texts(activity).toString(), "Post details delete post dialog title" in AppHost.texts(activity))
            AppHost.click(activity, "Yes")
            // isNotEmpty keeps an emptied list, seen during a reload, from satisfying none on its
            // own.
            AppHost.waitFor { home.viewModel.posts.value.isNotEmpty() && home.viewModel.posts.value.none { it.description == text } }
            // Exactly one post fewer across all backend pages.
            assertEquals(before - 1, SocialHost.count())
            AppHost.idle()
            assertFalse(text in AppHost.texts(activity))
        }
    }

    @Test
    fun tappingAPostsImageOpensThePreviewOnItsImages() {
        SocialHost.signIn()
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            val home = SocialHost.shown<HomeTimelineFragment>(activity)
            // Waits for the first page before scrolling.
            AppHost.waitFor { home.viewModel.posts.value.isNotEmpty() }
            // Scrolling to index 5 makes the list load its next page, which is where the welcome
            // post is expected to arrive.
            SocialHost.scrollTo(activity, 5)
            AppHost.waitFor { home.viewModel.posts.value.any { it.postId == welcome } }
            SocialHost.scrollTo(activity, home.viewModel.posts.value.indexOfFirst { it.postId == welcome } + 1)
            AppHost.waitFor { AppHost.texts(activity).any { "Welcome to the new families" in it } }
            // The image is the first clickable without text after the post's text.
            clickUntextedAfter(activity, "Welcome to the new families")
            AppHost.waitFor { SocialHost.shown<Fragment>(activity) is ImagePreviewFragment }
            // The view model is taken through a ViewModelProvider scoped to the shown preview
            // fragment.
            val preview = ViewModelProvider(SocialHost.shown<ImagePreviewFragment>(activity))[ImagePreviewViewModel::class.java]
            val stored = SocialHost.get("posts/$welcome").getAsJsonObject("post").getAsJsonArray("images")
            assertEquals(stored.map { "https://" + it.asJsonObject["300"].asString }, preview.images.map { it.resized_300Url })
        }
    }

    @Test
    fun aNewerStoreVersionOffersTheUpdateWhichOpensTheStore() = withStoreVersion("current_store_version") { activity ->
        AppHost.waitFor { "Update available" in AppHost.texts(activity) }
        // The optional dialog shows its title and a cancel label.
        assertTrue(AppHost.texts(activity).toString(), AppHost.texts(activity).containsAll(listOf("Update available", "إلغاء")))
        // Clicks the dialog's confirming button.
        AppHost.click(activity, "تعديل")
        // Drains Robolectric's started intents; generateSequence stops at the first null.
        val started = generateSequence { AppHost.nextStarted() }.toList()
        // The store intent must name the app's own package.
        assertTrue(started.toString(), started.any { it.dataString == "market://details?id=${activity.packageName}" })
    }

    @Test
    fun belowTheMinimumVersionTheUpdateIsForcedWithoutCancel() = withStoreVersion("min_supported_version") { activity ->
        AppHost.waitFor { "Update force available" in AppHost.texts(activity) }
        assertTrue(AppHost.texts(activity).toString(), "Update force available" in AppHost.texts(activity))
        // The forced dialog has no cancel label.
        assertFalse("إلغاء" in AppHost.texts(activity))
    }

    /** Signs in and opens the main screen while the stand-in's [key] is 417 (one above the seeded 416), then puts it back. */
    private fun withStoreVersion(key: String, check: (Activity) -> Unit) {
        SocialHost.signIn()
        // Gson's addProperty replaces the existing key, so later responses carry 417.
        storeVersion().addProperty(key, "417")
        try {
            SocialHost.launchMain().use { check(AppHost.current(it)) }
        } finally {
            // Puts back the literal 416, not the value that was there before the change.
            storeVersion().addProperty(key, "416")
        }
    }

    /** The stand-in's app version answer (its store's seeded "app_version"), changed in place by the tests. */
    private fun storeVersion(): JsonObject {
        // Reads the private store field and then its appVersion field by reflection, returning the
        // live object, so edits reach the backend's later answers.
        val store = AppHost.backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(AppHost.backend)
        return store.javaClass.getDeclaredField("appVersion").apply { isAccessible = true }.get(store) as JsonObject
    }

    /** Clicks the first clickable node without text after the node showing [anchor] (a post's image). */
    private fun clickUntextedAfter(activity: Activity, anchor: String) {
        val nodes = AppHost.nodes(activity)
        val from = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { anchor in it.text } }
        // A node counts as untexted only if it has no Text property at all; a node with an empty
        // text list does not match.
        val at = (from + 1 until nodes.size).first {
            nodes[it].config.getOrNull(SemanticsActions.OnClick) != null && nodes[it].config.getOrNull(SemanticsProperties.Text) == null
        }
        nodes[at].config[SemanticsActions.OnClick].action!!.invoke()
    }
}
