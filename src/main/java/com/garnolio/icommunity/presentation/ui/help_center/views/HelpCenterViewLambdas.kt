/*
 * Defines a button-content label that shows the contact-us string with 8 dp padding, the button
 * typography and buttonTextColor from AuthenticationRepositoryImpl.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AuthenticationRepositoryImpl
import com.garnolio.pre.R

/**
 * The RowScope receiver lets this be passed directly as a material Button's content.
 */
val lambdaContactUsButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.contact_us),
        modifier = Modifier.padding(8.dp),
        color = AuthenticationRepositoryImpl.buttonTextColor,
        style = MaterialTheme.typography.button)
}
