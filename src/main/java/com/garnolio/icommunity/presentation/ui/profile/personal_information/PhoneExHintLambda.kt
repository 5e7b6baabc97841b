/*
 * Shows the profile_hint_phone_ex string resource as hint text in the shared hint color and
 * overline typography.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

internal object PhoneExHintLambda {

    /**
     * Called as PhoneExHintLambda(); it reads a different resource from PhoneHintLambda, so the
     * two hints can differ.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.profile_hint_phone_ex),
            color = AppColors.hintText,
            style = MaterialTheme.typography.overline
        )
    }
}
