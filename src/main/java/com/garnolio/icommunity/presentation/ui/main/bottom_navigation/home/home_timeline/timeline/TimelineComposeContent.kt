/*
 * Renders the timeline screen's Compose UI for a TimelineFragment. On each composition it reads
 * state holders from the fragment's viewModel and writes scaffold, toggle and report state back
 * onto the fragment. It then copies the current status and report response into the fragment's
 * live data and shows or hides the toolbar loader. Finally it draws TimelineContentBody inside
 * ICommunityTheme.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import oh.MutableBooleanLiveData as SingleLiveEvent
import oh.ToolbarUtils

internal class TimelineComposeContent(
    private val fragment: TimelineFragment,
    private val composeView: ComposeView
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        // remember keeps the holder object fetched on first composition, so these holders are not
        // fetched again on recomposition; their values are still read below.
        val selectedLanguage = remember { fragment.viewModel.selectedLanguage }
        val status = remember { fragment.viewModel.timelineStatus }
        val profileImagesStatus = remember { fragment.viewModel.profileImagesStatus }
        // The fragment's scaffoldState is reassigned on every composition, but remember returns
        // the same instance each time.
        fragment.scaffoldState = rememberScaffoldState()

        fragment.toggleState = remember {
            mutableStateOf(false)
        }

        (fragment.statusLiveData as SingleLiveEvent<Status?>).value = status.value

        fragment.reportActionResponse = remember { fragment.viewModel.reportResponse }
        fragment.reportActionEvent.value = fragment.reportActionResponse.value

        // Only an exact LOADING status shows the loader; any other status, including null, hides
        // it.
        if (profileImagesStatus.value == Status.LOADING) {
            ToolbarUtils.showLoading(fragment)
        } else {
            ToolbarUtils.hideLoading(fragment)
        }

        ICommunityTheme(
            language = selectedLanguage.value,
            status = status.value,
            scaffoldState = fragment.scaffoldState,
        ) {
            TimelineContentBody(
                state = fragment.viewModel.selectedPost,
                composeView = composeView,
                fragment = fragment,
            )
        }
    }
}
