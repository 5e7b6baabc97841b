package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import resources.StringResources
import com.garnolio.pre.R
import theme.AppColors

/**
 * Field label for the alternate number input; it shares colour and style m with the sibling
 * labels.
 */
@Composable
internal fun AlternateNumberLabelLambda() {
    Text(
        text = StringResources.stringResource(R.string.services_delivery_details_alternate_number),
        color = AppColors.LabelTextColor,
        style = LocalTypography.current.m
    )
}
