/*
 * Holds two reusable composable lambdas for the forgot-email screen: the phone field's placeholder
 * text and the submit button's label, each reading its string from resources and its colour from
 * the theme.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_email_emaar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.PlaceholderTextColor
import theme.SubmitTextColor

val phonePlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_phone_placeholder),
        color = PlaceholderTextColor,
        style = MaterialTheme.typography.overline
    )
}

/**
 * The RowScope receiver lets this be passed directly as a button's content slot.
 */
val submitButtonLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        modifier = Modifier.padding(8.dp),
        text = stringResource(id = R.string.submit),
        color = SubmitTextColor,
        style = MaterialTheme.typography.button
    )
}
