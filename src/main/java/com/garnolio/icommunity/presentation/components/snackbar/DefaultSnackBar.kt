package com.garnolio.icommunity.presentation.components.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows the snackbars of [snackbarHostState]; the action button, when the snackbar has a label,
 * calls [onDismiss].
 */
@Composable
fun DefaultSnackBar(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    // SnackbarHost draws the current snackbar of snackbarHostState, one at a time.
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { data ->
            Snackbar(
                modifier = Modifier.padding(16.dp),
                action = {
                    data.actionLabel?.let { actionLabel ->
                        TextButton(onClick = { onDismiss() }) {
                            // Drawn only when the snackbar has an action label. A null label
                            // leaves the action slot empty, and the button's click goes only to
                            // onDismiss.
                            Text(text = actionLabel, color = MaterialTheme.colors.onPrimary, style = MaterialTheme.typography.body2)
                        }
                    }
                },
            ) {
                // The message uses the same colour and style as the action text.
                Text(text = data.message, color = MaterialTheme.colors.onPrimary, style = MaterialTheme.typography.body2)
            }
        },
        modifier = modifier,
    )
}
