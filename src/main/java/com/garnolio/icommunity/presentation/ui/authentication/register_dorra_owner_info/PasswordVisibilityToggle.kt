/*
 * Builds the trailing icon for a password field, which flips a shared visibility flag on each
 * click.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

/**
 * The icon is chosen from the flag's current value during composition: true shows Visibility,
 * false shows VisibilityOff.
 */
internal fun PasswordVisibilityToggle(
    passwordVisibility: MutableState<Boolean>
): @Composable () -> Unit = {
    val icon = if (passwordVisibility.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
    IconButton(onClick = { passwordVisibility.value = !passwordVisibility.value }) {
        // The content description is the text screen readers announce for this button.
        Icon(icon, "password visibility icon button")
    }
}
