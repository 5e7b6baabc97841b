/*
 * Supplies RowScope content that shows the localized save label with 8 dp padding, in the button
 * text colour and the button typography. Because it takes a RowScope receiver, it can be passed as
 * row content.
 */
package com.garnolio.icommunity.presentation.ui.profile.change_password

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonTextColor

internal val saveButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.save),
        modifier = Modifier.padding(8.dp),
        color = ButtonTextColor,
        style = MaterialTheme.typography.button
    )
}
