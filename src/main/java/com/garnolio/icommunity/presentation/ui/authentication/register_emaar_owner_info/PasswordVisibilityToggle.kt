/*
 * Gives a password field's trailing icon: a button that flips a caller-owned boolean on each
 * click, with the eye icon chosen from that boolean. The code is the same as
 * ConfirmPasswordVisibilityToggle.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun PasswordVisibilityToggle(
    visible: MutableState<Boolean>
): @Composable() (() -> Unit) {
    return {
        val image = if (visible.value)
            Icons.Filled.Visibility
        else Icons.Filled.VisibilityOff

        // The click negates the current value, so taps alternate between states; starting from
        // false, one tap shows Visibility.
        IconButton(onClick = {
            visible.value = !visible.value
        }) {
            Icon(
                imageVector = image,
                contentDescription = "password visibility icon button"
            )
        }
    }
}
