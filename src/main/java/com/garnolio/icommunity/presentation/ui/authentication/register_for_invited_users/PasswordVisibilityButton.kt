/*
 * Builds an icon button that shows the password visibility state and flips it on click. The icon
 * is picked from the shared Boolean on each composition, and the click handler is a
 * PasswordVisibilityToggle over that same state.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

private class PasswordVisibilityButton(private val form: MutableState<Boolean>): @Composable
() -> Unit {
    @Composable
    override fun invoke() {
        // The Visibility icon shows when the flag is true, so the icon always reflects the current
        // visibility state.
        val icon: ImageVector =
            if (form.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
        // Keyed on the state object, so the same toggle instance is reused across recompositions
        // and rebuilt only if a different state is passed in.
        val onClick = remember(form) { PasswordVisibilityToggle(form) }
        IconButton(
            onClick = onClick) {
            // The icon class is created with the chosen vector and invoked at once to emit its
            // content.
            PasswordVisibilityIcon(icon = icon)()
        }
    }
}
