/*
 * Lays out the timeline screen inside a Scaffold whose snackbars use the fragment's scaffoldState.
 * It draws the posts through a TimelineView wired to the fragment's view model and nav controller.
 * While state's first value is true, it also overlays a delete confirmation for the post held in
 * state's second value. Every way out of the dialog resets state to (false, PostItem()).
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.navigation.findNavController
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.presentation.components.snackbar.DefaultSnackBar
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.pre.R

/**
 * The timeline screen in its scaffold: the posts list and the delete confirmation of an own post,
 * whose request [state] holds.
 */
@Composable
internal fun TimelineContentBody(
    state: MutableState<Pair<Boolean, PostItem>>,
    composeView: ComposeView,
    fragment: TimelineFragment
) {
    Scaffold(
        scaffoldState = fragment.scaffoldState,
        snackbarHost = {
            DefaultSnackBar(
                snackbarHostState = it,
                onDismiss = { it.currentSnackbarData?.dismiss() }
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // A new TimelineView is built on each composition of this body; it gets the
            // fragment-scoped view model and the NavController found from composeView, so
            // composeView must sit inside a navigation host.
            TimelineView().apply {
                viewModel = fragment.viewModel
                navigate = composeView.findNavController()
            }.Content()

            if (state.value.first) {
                // The positive action passes the stored post to onDeleteClicked before the reset;
                // with the two steps swapped, the view model would get the empty PostItem()
                // instead.
                ConfirmDialog(
                    title = stringResource(R.string.post_details_delete_post_dialog_title),
                    message = "",
                    positiveLabel = stringResource(R.string.yes),
                    negativeLabel = stringResource(R.string.no),
                    onDismiss = { state.value = Pair(false, PostItem()) },
                    onPositiveActionClick = {
                        fragment.viewModel.onDeleteClicked(state.value.second)
                        state.value = Pair(false, PostItem())
                    },
                    onNegativeActionClick = { state.value = Pair(false, PostItem()) }
                )
            }
        }
    }
}
