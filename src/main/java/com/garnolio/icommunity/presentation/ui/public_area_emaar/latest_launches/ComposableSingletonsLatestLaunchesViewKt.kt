/*
 * Holds a reusable composable lambda that draws the localized register-interest label as red,
 * button-styled text with 8dp padding.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.latest_launches

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.Red
import com.garnolio.pre.R

/**
 * The RowScope receiver lets this lambda be passed directly as a row-scoped content slot, such as
 * a Button's content, without extra wrapping.
 */
val registerInterestButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.public_area_emaar_latest_launches_register_interest), modifier = Modifier.padding(8.dp), color = Red, style = MaterialTheme.typography.button)
    }
