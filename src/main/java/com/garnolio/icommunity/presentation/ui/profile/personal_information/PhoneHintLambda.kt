/*
 * Shows the phone field's hint text in the shared hint color and overline typography.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

internal object PhoneHintLambda {

    /**
     * Called as PhoneHintLambda() within a composition, since stringResource and MaterialTheme
     * read composition locals.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.profile_hint_phone),
            color = AppColors.hintText,
            style = MaterialTheme.typography.overline
        )
    }
}
