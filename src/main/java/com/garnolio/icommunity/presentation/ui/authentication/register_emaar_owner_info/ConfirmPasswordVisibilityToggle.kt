/*
 * Builds the trailing-icon content for the confirm-password field. It is an icon button that flips
 * a caller-owned boolean on each click and shows an open or crossed eye to match that boolean.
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
internal fun ConfirmPasswordVisibilityToggle(
    visible: MutableState<Boolean>
): @Composable() (() -> Unit) {
    return {
        // The icon is picked from the state when the lambda runs. True shows Visibility and false
        // shows VisibilityOff, so after a click changes the state, the next recomposition swaps
        // the icon.
        val image = if (visible.value)
            Icons.Filled.Visibility
        else Icons.Filled.VisibilityOff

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
