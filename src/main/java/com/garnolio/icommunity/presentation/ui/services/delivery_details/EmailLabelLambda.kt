/*
 * Shows the email field caption as one overline-styled Text; the string is resolved from resources
 * at composition, so it follows the current locale.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

@Composable
internal fun EmailLabelLambda() {
    Text(
        text = stringResource(R.string.services_delivery_details_email),
        color = AppColors.LabelTextColor,
        style = MaterialTheme.typography.overline
    )
}
