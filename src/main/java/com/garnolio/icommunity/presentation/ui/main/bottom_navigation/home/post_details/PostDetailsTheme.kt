/*
 * Root composable for post details: pulls language and status holders from the view model,
 * prepares the fragment's scaffold and processing state, and wraps PostDetailsScaffold in the app
 * theme. The screen-status holder, not statusState, is what the scaffold receives as its status.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme

class PostDetailsTheme(
    private val fragment: PostDetailsFragment,
    private val composeView: ComposeView,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val languageState = remember { fragment.viewModel.languageState }
        val screenStatusState = remember { fragment.viewModel.screenStatusState }
        val statusState = remember { fragment.viewModel.statusState }
        val commentDialogState = fragment.viewModel.commentDialogState
        val postDialogState = fragment.viewModel.postDialogState

        // Runs on every composition; rememberScaffoldState keeps the same instance, and this must
        // precede PostDetailsScaffold reading fragment.scaffoldState.
        fragment.scaffoldState = rememberScaffoldState()
        fragment.isProcessing = remember { mutableStateOf(false) }
        // Reading statusState.value here makes each change recompose this function and push the
        // new value into statusLiveData.
        fragment.statusLiveData.setValue(statusState.value)

        ICommunityTheme(
            language = languageState.value,
            status = statusState.value,
            scaffoldState = fragment.scaffoldState,
            content = { PostDetailsScaffold(postDialogState, commentDialogState, screenStatusState, composeView, fragment).invoke() }
        )
    }
}
