package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import typography.AppTypographyColors

/**
 * Placeholder slot for the email field. It is a top-level val rather than an inline lambda, so
 * every recomposition passes the same instance to the text field. All four placeholders share the
 * UnFocus color and overline style, so a style change must be made in each one.
 */
internal val emailPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_email_placeholder),
        color = AppTypographyColors.UnFocus,
        style = MaterialTheme.typography.overline
    )
}
/**
 * Placeholder slot for the date-of-birth field.
 */
internal val dateOfBirthPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_date_of_birth_placeholder),
        color = AppTypographyColors.UnFocus,
        style = MaterialTheme.typography.overline
    )
}
/**
 * Placeholder slot for the password field.
 */
internal val passwordPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_password_placeholder),
        color = AppTypographyColors.UnFocus,
        style = MaterialTheme.typography.overline
    )
}
/**
 * Placeholder slot for the confirm-password field.
 */
internal val confirmPasswordPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_confirm_password_placeholder),
        color = AppTypographyColors.UnFocus,
        style = MaterialTheme.typography.overline
    )
}
// Content of the OutlinedButton that proceeds to the next registration step
internal val proceedButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.register_proceed),
        modifier = Modifier.padding(8.dp),
        color = AppTypographyColors.explicitWhite,
        style = MaterialTheme.typography.button
    )
}
