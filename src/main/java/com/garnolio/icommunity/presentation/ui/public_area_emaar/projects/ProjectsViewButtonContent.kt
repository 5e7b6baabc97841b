/*
 * Supplies content for a button row: one padded Text that shows the register-interest string in
 * the app's button text colour and the theme's button typography.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.projects

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

/**
 * Its RowScope receiver type lets it be passed directly as a Material button's content slot.
 */
val outlinedButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(
            R.string.public_area_emaar_latest_launches_register_interest
        ),
        modifier = Modifier.padding(8.dp),
        color = AppColors.buttonTextColor,
        style = MaterialTheme.typography.button
    )
}
