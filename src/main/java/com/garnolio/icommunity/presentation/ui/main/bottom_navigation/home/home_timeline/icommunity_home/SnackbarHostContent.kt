package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import androidx.compose.material.SnackbarHostState

/**
 * Handler passed to the Compose content for its snackbar host.
 */
class SnackbarHostContent(val fragment: HomeTimelineFragment) : (SnackbarHostState) -> Unit {
    /**
     * The snackbar state argument is ignored.
     */
    override fun invoke(snackbarHostState: SnackbarHostState) {
        // Only reads scaffoldState, failing if it has not been set yet
        fragment.scaffoldState
    }
}
