/*
 * Shows the same date-of-birth hint as DateOfBirthHintLambda, with an identical string, color and
 * style.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

internal object DateOfBirthHintLambdaAlt {

    /**
     * Needs an active composition, because stringResource and MaterialTheme.typography are read
     * from it.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.profile_hint_date_of_birth),
            color = AppColors.hintText,
            style = MaterialTheme.typography.overline
        )
    }
}
