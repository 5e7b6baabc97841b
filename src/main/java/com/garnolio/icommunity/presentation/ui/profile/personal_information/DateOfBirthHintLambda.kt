/*
 * Shows the date-of-birth field's hint text in the shared hint color and overline style.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

internal object DateOfBirthHintLambda {

    /**
     * Invoked as DateOfBirthHintLambda(); the text comes from resources, so translations change it
     * without code edits.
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
