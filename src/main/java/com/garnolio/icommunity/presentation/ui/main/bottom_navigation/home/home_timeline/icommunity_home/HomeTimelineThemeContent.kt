/*
 * Builds the home timeline's Compose screen and, on every composition, writes its state back to
 * the fragment. It stores the scaffold, visibility and update-dialog states in fragment fields. It
 * copies the view model's timeline status, version response and report response into the
 * fragment's live data. It shows or hides the toolbar loader from the profile image status, then
 * wraps a Scaffold in ICommunityTheme.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

import com.garnolio.icommunity.presentation.components.multifab.MultiFabState
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status

import oh.MutableBooleanLiveData as EventLiveData
import oh.ToolbarUtils

internal class HomeTimelineThemeContent(
    private val fragment: HomeTimelineFragment,
    private val composeView: ComposeView
) {
    @Composable
    operator fun invoke() {
        val model = fragment.viewModel
        // remember keeps the first object read from the view model for the life of this
        // composition, so recompositions reuse it even if the view model field is later
        // reassigned.
        val selectedLanguage = remember { fragment.viewModel.selectedLanguage }
        val timelineStatus = remember { fragment.viewModel.timelineStatus }
        val profileImagesStatus = remember { fragment.viewModel.profileImagesStatus }
        fragment.scaffoldState = rememberScaffoldState()
        fragment.visibilityState = remember { mutableStateOf(value = false) }
        (fragment.statusLiveData as EventLiveData<Status?>).value = timelineStatus.value
        fragment.applicationInformationResponse = remember { fragment.viewModel.versionResponse }
        fragment.reportActionResponse = remember { fragment.viewModel.reportResponse }
        // Because this state is remembered, a true written by AppInformationListener survives
        // recomposition. That listener writes through this field and relies on it having been
        // assigned here.
        fragment.showUpdateDialog = remember { mutableStateOf(value = false) }
        fragment.appInformationLiveData.value = fragment.applicationInformationResponse.value
        fragment.reportStatusLiveData.value = fragment.reportActionResponse.value
        if (profileImagesStatus.value == Status.LOADING) {
            ToolbarUtils.showLoading(fragment)
        } else {
            ToolbarUtils.hideLoading(fragment)
        }
        // This state starts collapsed, and one instance is shared by the fab and the body so both
        // see the same expansion.
        val multiFabState = remember { mutableStateOf(value = MultiFabState.COLLAPSED) }
        ICommunityTheme(
            selectedLanguage.value,
            timelineStatus.value,
            fragment.scaffoldState
        ) {
            Scaffold(
                scaffoldState = fragment.scaffoldState,
                snackbarHost = {
                    HomeTimelineSnackbarHostContent(fragment)
                },
                floatingActionButton = {
                    HomeTimelineFabContent(multiFabState, composeView, fragment)
                },
                content = {
                    HomeTimelineBodyContent(
                        postPairState = model.selectedPost,
                        multiFabState = multiFabState,
                        composeView = composeView,
                        fragment = fragment
                    )
                }
            )
        }
    }
}
