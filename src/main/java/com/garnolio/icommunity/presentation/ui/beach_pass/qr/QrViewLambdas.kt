/*
 * Holds the QR screen's share-button label as a RowScope composable lambda, drawn in button
 * typography with 8 dp padding.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.qr

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.colorBlackField

/**
 * Declared as a top-level val, so every button that takes it reuses the same lambda instance.
 */
val shareButtonLabelLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        modifier = Modifier.padding(8.dp),
        text = stringResource(R.string.beach_pass_share_pass),
        color = colorBlackField,
        style = MaterialTheme.typography.button
    )
}
