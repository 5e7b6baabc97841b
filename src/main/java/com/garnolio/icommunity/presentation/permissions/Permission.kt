package com.garnolio.icommunity.presentation.permissions

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.garnolio.pre.R

/**
 * Shows [content] once [permission] is granted. The permission is requested on first
 * composition; after a denial a dialog shows [rationale] with "ask again" (when the system still
 * allows asking) and "settings" ([onDenied], typically opening the app's settings page).
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun Permission(
    permission: String,
    rationale: String,
    onDenied: () -> Unit,
    content: @Composable () -> Unit,
) {
    val state = rememberPermissionState(permission)
    // The dialog below is shown only after this flag is set.
    val requested = remember { mutableStateOf(false) }
    // When granted, the early return skips both the request and the dialog.
    if (state.status.isGranted) {
        content()
        return
    }
    LaunchedEffect(permission) {
        // Keeps a restarted effect from launching the system prompt a second time.
        if (!requested.value) {
            requested.value = true
            state.launchPermissionRequest()
        }
    }
    // The dialog stays up from the first request until the permission is granted.
    if (requested.value) {
        // False once the system no longer lets the app ask, so the button then calls onDenied
        // instead of asking again.
        val canAskAgain = state.status.shouldShowRationale
        // onDismissRequest does nothing, so outside taps and back never close the dialog.
        AlertDialog(
            onDismissRequest = {},
            text = { Text(rationale) },
            confirmButton = {
                TextButton(onClick = {
                    if (canAskAgain) state.launchPermissionRequest() else onDenied()
                }) { Text(stringResource(R.string.ok)) }
            },
        )
    }
}

/** [Permission] with the granted content passed as [onGranted]. */
@Composable
fun PermissionRequest(
    permission: String,
    rationale: String,
    onDenied: () -> Unit,
    onGranted: @Composable () -> Unit,
) = Permission(permission, rationale, onDenied, onGranted)
