/*
 * Wraps an Icon in a composable lambda so the chosen visibility vector can be passed as an object
 * and drawn later by invoking it.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class PasswordVisibilityIcon(private val icon: ImageVector): @Composable
() -> Unit {
    @Composable
    override fun invoke() {
        // The content description is a fixed string, whatever the icon shows.
        Icon(imageVector =  icon,
            contentDescription = "password visibility icon button"
        )
    }
}
