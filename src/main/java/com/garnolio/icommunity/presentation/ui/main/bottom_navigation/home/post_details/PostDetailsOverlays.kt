/*
 * Draws the post-details screen body inside the scaffold's inner padding and, above it, up to two
 * delete confirmation dialogs. Each dialog is composed only while the first element of its state
 * pair is true, and every button and dismissal goes to a fragment handler. Reading each state's
 * value during composition makes this recompose when a flag flips.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource

import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

/**
 * Only the Boolean in each dialog pair is read here, to decide visibility; the item half is not
 * touched.
 */
class PostDetailsOverlays(
    private val postDialogState: MutableState<Pair<Boolean, PostItem>>,
    private val commentDialogState: MutableState<Pair<Boolean, CommentsItem>>,
    private val statusState: MutableState<Status>,
    private val composeView: ComposeView,
    private val fragment: PostDetailsFragment
): @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValue: PaddingValues) {
        // A new PostDetailsScaffoldContent is built on every composition and invoked at once
        // inside the surface.
        Surface(
            modifier = Modifier.padding(paddingValue),
            color = MaterialTheme.colors.background,
            content = { PostDetailsScaffoldContent(statusState, fragment, composeView).invoke() }
        )

        // shows delete Post dialog
        if (postDialogState.value.first) {
            // Composed after the surface so it draws above the content; the dismiss handler
            // receives the state holder itself, while the yes and no handlers take no arguments.
            ConfirmDialog(
                title = stringResource(R.string.post_details_delete_post_dialog_title),
                message = "",
                positiveLabel = stringResource(R.string.yes),
                negativeLabel = stringResource(R.string.no),
                onNegativeActionClick = { fragment.onDeletePostCancelled() },
                onDismiss = { fragment.onDeletePostDismissed(postDialogState) },
                onPositiveActionClick = { fragment.onDeletePostConfirmed() }
            )
        }

        // shows delete Comment dialog
        if (commentDialogState.value.first) {
            // Same wiring as the post dialog, routed to the comment handlers with the comment
            // state holder.
            ConfirmDialog(
                title = stringResource(R.string.post_details_delete_comment_dialog_title),
                message = "",
                positiveLabel = stringResource(R.string.yes),
                negativeLabel = stringResource(R.string.no),
                onNegativeActionClick = { fragment.onDeleteCommentCancelled() },
                onDismiss = { fragment.onDeleteCommentDismissed(commentDialogState) },
                onPositiveActionClick = { fragment.onDeleteCommentConfirmed() }
            )
        }
    }
}
