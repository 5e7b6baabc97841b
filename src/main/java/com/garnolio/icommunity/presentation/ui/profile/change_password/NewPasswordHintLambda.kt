/*
 * Provides the hint for the new-password field as a nullable composable that draws the localized
 * hint string in the hint colour with the overline style.
 */
package com.garnolio.icommunity.presentation.ui.profile.change_password

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.HintTextColor

internal val newPasswordHintLambda: @Composable (() -> Unit)? = @Composable {
    Text(
        text = stringResource(id = R.string.profile_hint_new_password),
        color = HintTextColor,
        style = MaterialTheme.typography.overline
    )
}
