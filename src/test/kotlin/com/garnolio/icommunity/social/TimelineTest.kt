/*
 * Runs the home timeline in the main activity under Robolectric as one long scenario: paging, a
 * like sent with an expired access token, the likes sheet, taking the like back, and marking going
 * on an event. Each step is checked in the timeline view model, the shown texts and the backend's
 * JSON. The like is taken back, so the lost-cat post's count ends as it began.
 */
package com.garnolio.icommunity.social

import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home.HomeTimelineFragment
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The home timeline: the community's posts page by page, likes and who liked, going to an event. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimelineTest {
    private val lostCat = "6b1675900000000000000001"
    private val movieNight = "6b13d2900000000000000001"

    @Test
    fun timelinePagesThroughThePostsAndLikesOne() {
        SocialHost.signIn()
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            val home = SocialHost.shown<HomeTimelineFragment>(activity)
            AppHost.waitFor { "Has anyone seen a grey cat near the clubhouse pool?" in AppHost.texts(activity) }
            assertTrue(AppHost.texts(activity).toString(), "Has anyone seen a grey cat near the clubhouse pool?" in AppHost.texts(activity))
            // Scrolling to the end of the first page loads the next one: every post once, newest first.
            SocialHost.scrollTo(activity, 5)
            // More than five posts means a second page arrived.
            AppHost.waitFor { home.viewModel.posts.value.size > 5 }
            AppHost.idle()
            val ids = home.viewModel.posts.value.map { it.postId!! }
            // Descending id order is what the test takes as newest first.
            assertEquals(ids.sortedDescending(), ids)
            // The list must hold as many posts as the backend's pages, so a doubled or skipped
            // page fails.
            assertEquals(SocialHost.count(), ids.size)
            // Scrolls back to the top so the lost-cat card's nodes are composed again for the like
            // tap.
            SocialHost.scrollTo(activity, 0)
            AppHost.idle()

            // the access token has expired: the like is sent again after the refresh
            prefs.saveAccessToken("expired")
            SocialHost.clickIconBefore(activity, "grey cat", "1")
            AppHost.waitFor { "2" in AppHost.texts(activity) }
            assertTrue(AppHost.texts(activity).toString(), "2" in AppHost.texts(activity))
            assertTrue(SocialHost.get("posts/$lostCat").getAsJsonObject("post")["liked"].asBoolean)

            // Tapping the count opens the likes sheet.
            AppHost.click(activity, "2")
            // The sheet is a dialog fragment under home's child fragments, so its names are read
            // from the dialog window's Android views, not from semantics.
            AppHost.waitFor { home.childFragmentManager.fragments.any { it is ViewLikesFragment && it.dialog != null && "Sara Mansour" in viewTexts(it.dialog!!.window!!.decorView) } }
            // single fails if the tap opened more than one sheet.
            val sheet = home.childFragmentManager.fragments.filterIsInstance<ViewLikesFragment>().single()
            assertTrue(viewTexts(sheet.dialog!!.window!!.decorView).contains("Sara Mansour"))
            sheet.dismiss()

            // A second tap takes the like back.
            SocialHost.clickIconBefore(activity, "grey cat", "2")
            AppHost.waitFor { home.viewModel.posts.value.first { it.postId == lostCat }.likeCount == 1 }
            assertEquals(1, home.viewModel.posts.value.first { it.postId == lostCat }.likeCount)
            assertEquals(false, SocialHost.get("posts/$lostCat").getAsJsonObject("post")["liked"].asBoolean)

            // On an event the same row marks the member as going.
            SocialHost.scrollTo(activity, 3)
            AppHost.idle()
            SocialHost.clickIconBefore(activity, "Outdoor movie night", "1")
            // On an event the going count is carried in likeCount, going from 1 to 2.
            AppHost.waitFor { home.viewModel.posts.value.first { it.postId == movieNight }.likeCount == 2 }
            val going = SocialHost.get("posts/$movieNight").getAsJsonObject("post").getAsJsonArray("going")
            // The signed-in member is appended after the seeded one.
            assertEquals(listOf("m-sara", "m-layla"), going.map { it.asJsonObject["user_id"].asString })
            assertEquals(2, home.viewModel.posts.value.first { it.postId == movieNight }.likeCount)
        }
    }
}
