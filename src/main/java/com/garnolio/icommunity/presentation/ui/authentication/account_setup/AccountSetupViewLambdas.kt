/*
 * Defines two reusable composable content lambdas for Row-scoped slots such as button content. The
 * first shows the localized submit label with 8dp padding, button typography and ButtonTextColor.
 * The second shows an Add icon tinted with the theme primary color.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonTextColor

val submitButtonLambda: @Composable RowScope.() -> Unit =
    {
        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(R.string.submit),
            color = ButtonTextColor,
            style = MaterialTheme.typography.button
        )
    }

/**
 * The content description is fixed English text, so screen readers announce it the same way
 * whatever language is selected.
 */
val addImageIconLambda: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.Add,
        contentDescription = "add national / passport / birthday certificate image",
        tint = MaterialTheme.colors.primary
    )
}
