package com.garnolio.icommunity.presentation.components.snackbar

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows snackbars on a ScaffoldState from outside composition. A new snackbar replaces the one
 * still on screen instead of queueing behind it.
 */
class SnackBarController(private val scope: CoroutineScope) {
    /**
     * Only the latest job is kept, and it is the only one that can be cancelled.
     */
    private var snackbarJob: Job? = null

    fun showSnackbar(scaffoldState: ScaffoldState, message: String, actionLabel: String) {
        // Cancelling the earlier job removes its snackbar, because showSnackbar drops its snackbar
        // when its coroutine is cancelled.
        snackbarJob?.cancel()
        snackbarJob = scope.launch {
            scaffoldState.snackbarHostState.showSnackbar(message = message, actionLabel = actionLabel)
        }
    }
}
