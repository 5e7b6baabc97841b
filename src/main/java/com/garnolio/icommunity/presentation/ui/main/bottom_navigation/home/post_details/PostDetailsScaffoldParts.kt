/*
 * Provides the pieces of the post details scaffold as classes that implement Compose function
 * types, so an instance can be passed where a snackbar host or body lambda is expected. The
 * content switches on the load status: a shimmer while it is LOADING, otherwise a list with the
 * post first and its comments after, above a comment input row. Taps on the post or a comment only
 * record a (true, item) pair in the view model's dialog states. The deletion itself runs through
 * the fragment's confirm handlers.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.DefaultSnackBar
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components.CommentItemView
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components.PostDetailsItemView
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components.PostDetailsLoadingShimmer
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

/** Snackbar host of the post details screen. */
class PostDetailsScaffoldBody(
    private val fragment: PostDetailsFragment
) : @Composable (SnackbarHostState) -> Unit {
    @Composable
    override fun invoke(snackbarHostState: SnackbarHostState) {
        // Dismissal reads the fragment's lateinit scaffoldState, which must be set by the time a
        // snackbar is dismissed.
        DefaultSnackBar(
            snackbarHostState = snackbarHostState,
            onDismiss = { fragment.scaffoldState.snackbarHostState.currentSnackbarData?.dismiss() }
        )
    }
}

/**
 * The post details screen: a placeholder while the post loads, then the post, its comments and
 * the field to write a comment.
 */
class PostDetailsScaffoldContent(
    private val statusState: MutableState<Status>,
    private val fragment: PostDetailsFragment,
    private val composeView: ComposeView
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Remembered above the loading branch, so typed text survives recomposition and switches
        // between the shimmer and the list.
        val commentText = remember { mutableStateOf("") }
        if (statusState.value == Status.LOADING) {
            PostDetailsLoadingShimmer().Content()
        } else Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the list all the height left after the input row, keeping the row
            // pinned at the bottom.
            LazyColumn(modifier = Modifier.weight(1f)) {
                item {
                    PostDetailsItemView().apply {
                        postItem = viewModel.selectedPostItem.value
                        navController = composeView.findNavController()
                        this.viewModel = viewModel
                    }.PostDetailsItem { post ->
                        viewModel.postDialogState.value = Pair(true, post)
                    }
                }
                // Reads comments.value during composition, so replacing that list in the view
                // model recomposes the rows.
                items(viewModel.comments.value) { comment ->
                    CommentItemView().apply {
                        this.viewModel = viewModel
                        commentsItem = comment
                    }.CommentItem { item ->
                        viewModel.commentDialogState.value = Pair(true, item)
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OutlinedTextField(
                    value = commentText.value,
                    onValueChange = { commentText.value = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(text = stringResource(R.string.post_details_add_comments)) }
                )
                // Enabled only for non-blank text while the fragment is not processing; for
                // example, "   " keeps it disabled. The text is trimmed before sending, and the
                // field is cleared right away rather than after the request answers.
                IconButton(
                    enabled = commentText.value.isNotBlank() && !fragment.isProcessing.value,
                    onClick = {
                        viewModel.addComment(commentText.value.trim())
                        commentText.value = ""
                    }
                ) {
                    Icon(imageVector = Icons.Filled.Send, contentDescription = null)
                }
            }
        }
    }
}
