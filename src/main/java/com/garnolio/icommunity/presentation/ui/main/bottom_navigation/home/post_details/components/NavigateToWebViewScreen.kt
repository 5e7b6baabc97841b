/*
 * Starts WebViewActivity through ActivityLauncher instead of a navigation destination; the
 * NavController only supplies the context.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import launcher.ActivityLauncher

/** Opens [webUrl] in the app's web view screen, titled [screenTitle]. */
internal fun NavController.navigateToWebViewScreen(webUrl: String, screenTitle: String) {
    // The extras carry the fixed type "web_preview" plus the given title and URL.
    ActivityLauncher.start(
        context,
        WebViewActivity::class.java,
        bundleOf("type" to "web_preview", "title" to screenTitle, "url" to webUrl)
    )
}
