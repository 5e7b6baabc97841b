/*
 * Shows the phone field caption as one overline-styled Text in the shared label color, matching
 * the other delivery-details captions.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

@Composable
internal fun PhoneLabelLambda() {
    Text(
        text = stringResource(R.string.services_delivery_details_phone),
        color = AppColors.LabelTextColor,
        style = MaterialTheme.typography.overline
    )
}
