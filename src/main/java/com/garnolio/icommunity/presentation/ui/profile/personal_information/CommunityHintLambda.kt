/*
 * Shows the community field's hint text in the shared hint color and overline style.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

internal object CommunityHintLambda {

    /**
     * Called as CommunityHintLambda() from a composition, since stringResource and MaterialTheme
     * read composition locals.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.profile_hint_community),
            color = AppColors.hintText,
            style = MaterialTheme.typography.overline
        )
    }
}
