/*
 * Draws the icon chosen by PasswordVisibilityButton with a fixed content description for
 * accessibility services.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class PasswordVisibilityIcon(
    val icon:ImageVector
):@Composable ()->Unit {
    @Composable
    override operator fun invoke() {
        Icon(
            icon, "password visibility icon button"
        )
    }
}
