/*
 * Builds the Material scaffold for post details from the fragment's scaffold state, putting
 * PostDetailsScaffoldBody in the snackbar slot and PostDetailsOverlays in the content slot, which
 * receives the scaffold's inner padding.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView

import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.utils.Status

class PostDetailsScaffold(
    private val postDialogState: MutableState<Pair<Boolean, PostItem>>,
    private val commentDialogState: MutableState<Pair<Boolean, CommentsItem>>,
    private val statusState: MutableState<Status>,
    private val composeView: ComposeView,
    private val fragment: PostDetailsFragment,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // fragment.scaffoldState must already be set; PostDetailsTheme assigns it before composing
        // this. Both slot objects are rebuilt on each composition.
        Scaffold(
            scaffoldState = fragment.scaffoldState,
            snackbarHost = { PostDetailsScaffoldBody(fragment).invoke(it) },
            content = { PostDetailsOverlays(postDialogState, commentDialogState, statusState, composeView, fragment).invoke(it) }
        )
    }
}
