package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors

//***************************
// RegisterOwner
//***************************

private val phonePlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_phone_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}

/**
 * Held as a composable lambda, not built inline, so the field can take it as its placeholder slot;
 * the string resource and theme style are read only when the lambda runs in composition.
 */
private val dateOfBirthPlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_date_of_birth_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}

/**
 * Same shape as the phone and date-of-birth placeholders: placeholder colour on the overline
 * style, so every empty field looks alike.
 */
private val passwordPlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_password_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}

/**
 * Differs from the password placeholder only in its string resource.
 */
private val confirmPasswordPlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_confirm_password_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}

// Content of the proceed OutlinedButton
private val proceedButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.register_proceed),
        modifier = Modifier.padding(8.dp),
        color = AppColors.buttonText,
        style = MaterialTheme.typography.button
    )
}
