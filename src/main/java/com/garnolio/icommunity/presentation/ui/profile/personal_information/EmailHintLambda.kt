/*
 * Shows the email field's hint text in the shared hint color and overline typography.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

internal object EmailHintLambda {

    /**
     * Called as EmailHintLambda() through the operator invoke; it takes no parameters, so the hint
     * depends only on resources and theme.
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
