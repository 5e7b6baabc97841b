/*
 * Draws an icon button that flips the shared visibilityState flag. It shows the Visibility icon
 * while the flag is true and VisibilityOff while it is false.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ConfirmPasswordVisibilityToggle(
    private val visibilityState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The icon is picked from the current flag, and that read triggers a recomposition after
        // every click.
        val visibilityIcon = if (visibilityState.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
        // Keyed on the state object, so the same click lambda is reused across recompositions and
        // rebuilt only when a different MutableState is passed in.
        val onClick = remember(visibilityState) {
            { visibilityState.value = !visibilityState.value }
        }
        IconButton(
            onClick = onClick,
            content = {
                Icon(
                    imageVector = visibilityIcon,
                    contentDescription = "password visibility icon button",
                )
            }
        )
    }
}
