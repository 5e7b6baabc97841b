/*
 * Holds two composable content lambdas as top-level values, so the same instances can be reused
 * for a submit button row and an input placeholder.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_email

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
 * Runs in a RowScope, so it fits a button's content slot; it shows the localized submit label with
 * 8 dp of padding.
 */
internal val submitTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.submit),
        color = AppColors.buttonTextColor,
        modifier = Modifier.padding(8.dp),
        style = MaterialTheme.typography.button
    )
}
internal val placeholderTextLambda: @Composable () -> Unit = {
    Text(
        stringResource(R.string.register_owner_phone_placeholder),
        color = AppColors.hintTextColor,
        style = MaterialTheme.typography.overline
    )
}
