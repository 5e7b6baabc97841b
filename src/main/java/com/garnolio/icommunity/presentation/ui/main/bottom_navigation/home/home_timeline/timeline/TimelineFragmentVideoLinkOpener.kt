/*
 * Launches WebViewActivity with type "video_preview" and the argument as url.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import launcher.ActivityLauncher
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import androidx.core.os.bundleOf

internal class TimelineFragmentVideoLinkOpener(private val fragment: TimelineFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null or non-String argument throws on the cast before the launch happens.
        ActivityLauncher.launch(
            fragment.requireActivity(),
            WebViewActivity::class.java,
            bundleOf(
                "type" to "video_preview",
                "url" to p1 as String
            )
        )
    }
}
