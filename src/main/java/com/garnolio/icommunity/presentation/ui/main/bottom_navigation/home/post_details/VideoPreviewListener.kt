/*
 * Opens the given URL in WebViewActivity, tagged with type "video_preview", using the fragment's
 * activity as the launch context.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import androidx.core.os.bundleOf

import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity

import launcher.ActivityLauncher

class VideoPreviewListener(
    private val fragment: PostDetailsFragment,
): Function1<String, Unit> {
    override fun invoke(it: String) {
        ActivityLauncher.launch(fragment.requireActivity(), WebViewActivity::class.java,
            bundleOf("type" to "video_preview", "url" to it))
    }
}
