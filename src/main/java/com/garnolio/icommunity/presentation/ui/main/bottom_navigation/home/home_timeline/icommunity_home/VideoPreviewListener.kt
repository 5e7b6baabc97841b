/*
 * Opens a video preview by launching WebViewActivity from the fragment's activity. The bundle's
 * type is "video_preview" and its url is the given string, passed unchanged.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import launcher.ActivityLauncher
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import androidx.core.os.bundleOf

internal class VideoPreviewListener(private val fragment: HomeTimelineFragment) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        ActivityLauncher.launch(
            fragment.requireActivity(),
            WebViewActivity::class.java,
            bundleOf(
                "type" to "video_preview",
                "url" to p1
            )
        )
    }
}
