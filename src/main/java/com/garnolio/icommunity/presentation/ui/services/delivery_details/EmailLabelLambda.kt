package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import resources.StringResources
import com.garnolio.pre.R
import theme.AppColors

/**
 * Field label for the email input, styled like the other delivery-detail labels.
 */
@Composable
internal fun EmailLabelLambda() {
    Text(
        text = StringResources.stringResource(R.string.services_delivery_details_email),
        color = AppColors.LabelTextColor,
        style = LocalTypography.current.m
    )
}
