/*
 * Shows the same email hint as EmailHintLambda, with an identical string, color and style.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

internal object EmailHintLambdaAlt {

    /**
     * Must run inside a composition; the overline style follows whatever MaterialTheme is provided
     * above it.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.profile_hint_email),
            color = AppColors.hintText,
            style = MaterialTheme.typography.overline
        )
    }
}
