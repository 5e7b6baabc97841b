/*
 * Provides a fixed row-scoped label that draws the pay string using button typography and the
 * button text color.
 */
package com.garnolio.icommunity.presentation.ui.utilities.bottom_sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * The padding is 16 dp horizontally and 8 dp vertically around the label. No textAlign is set, so
 * Text's default alignment applies.
 */
internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    val backgroundColor = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
    val Center = stringResource(R.string.utilities_pay)
    val style = AppColors.buttonTextColor

    Text(
        Center,
        backgroundColor,
        style,
        style = MaterialTheme.typography.button
    )
}
