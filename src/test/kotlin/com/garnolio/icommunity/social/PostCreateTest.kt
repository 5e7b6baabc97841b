package com.garnolio.icommunity.social

import androidx.fragment.app.Fragment
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create.PostCreateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Creating a post from the timeline. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostCreateTest {
    @Test
    fun aPostWithoutTextOrImageIsNotSent() {
        SocialHost.signIn()
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.waitFor { "Home create post" in AppHost.texts(activity) }
            val before = SocialHost.count()
            AppHost.click(activity, "Home create post")
            AppHost.idle()
            AppHost.type(activity, "Post create text hint", "   ")
            AppHost.click(activity, "Post create post btn")
            AppHost.idle()
            assertEquals("Post create post error", ShadowToast.getTextOfLatestToast())
            assertTrue(SocialHost.shown<Fragment>(activity) is PostCreateFragment)
            assertEquals(before, SocialHost.count())
        }
    }
}
