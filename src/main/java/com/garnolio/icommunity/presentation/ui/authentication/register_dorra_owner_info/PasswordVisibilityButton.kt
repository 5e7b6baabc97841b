/*
 * Icon button that shows an eye icon matching a shared Boolean visibility state and flips that
 * state on click, using TogglePasswordVisibility and PasswordVisibilityIcon.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

internal class PasswordVisibilityButton(
    val visibilityState:MutableState<Boolean>,
):@Composable ()->Unit {
    @Composable
    override operator fun invoke() {
        // True picks Visibility and false picks VisibilityOff. Reading the state here makes each
        // toggle recompose the button with the other icon.
        val icon = if(visibilityState.value)  Icons.Filled.Visibility
        else Icons.Filled.VisibilityOff

        // The click handler is kept across recompositions as long as the state object stays the same
        IconButton(
            onClick = remember(visibilityState) { TogglePasswordVisibility(visibilityState) },
            content = PasswordVisibilityIcon(icon)
        )
    }
}
