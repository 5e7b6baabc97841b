/*
 * Holds two reusable composable content lambdas for the authentication-code screen. Each draws one
 * localized string resource with a fixed color and typography style.
 */
package com.garnolio.icommunity.presentation.ui.authentication.auto_authentication_code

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
import theme.HintColor

/**
 * Takes no receiver, so it fits any plain composable slot. stringResource resolves the text
 * against the current configuration, so it follows the active locale.
 */
val authCodeHintLambda: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.use_authentication_code_hint),
        color = HintColor,
        style = MaterialTheme.typography.overline
    )
}


/**
 * The RowScope receiver matches the content slot type of Material buttons. The 8 dp padding adds
 * space around the label inside that row.
 */
val proceedButtonLambda: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.auth_code_proceed),
        modifier = Modifier.padding(8.dp),
        color = ButtonTextColor,
        style = MaterialTheme.typography.button
    )

}
