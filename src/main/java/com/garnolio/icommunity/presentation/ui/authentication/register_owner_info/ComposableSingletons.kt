/*
 * Holds preset composable lambdas for a registration form: eight placeholders that each render one
 * localized string in the placeholder color with overline typography, and one RowScope content
 * block for the submit button. Callers pass these values wherever a composable slot is expected.
 * Nothing here keeps mutable state, and each string is looked up when its lambda runs inside
 * composition.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * Because these are properties of a Kotlin object, each lambda is built once on first access, and
 * every caller gets that same instance.
 */
object ComposableSingletons {
    /**
     * stringResource is called inside the lambda, so the text follows the configuration at
     * composition time, not at the moment the object was initialized.
     */
    val firstNamePlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_first_name_placeholder),
            color = theme.AppColors.placeholderText,
            style = MaterialTheme.typography.overline
        )
    }
    /**
     * This lambda differs from firstNamePlaceholder only in its resource id, so a change to the
     * shared color or style must be repeated in all eight placeholders.
     */
    val lastNamePlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_last_name_placeholder),
            color = theme.AppColors.placeholderText,
            style = MaterialTheme.typography.overline
        )
    }
    val emailPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_email_placeholder),
            color = theme.AppColors.placeholderText,
            style = MaterialTheme.typography.overline
        )
    }
    val confirmEmailPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_confirm_email_placeholder),
            color = theme.AppColors.placeholderText,
            style = MaterialTheme.typography.overline
        )
    }
    val phonePlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_phone_placeholder),
            color = theme.AppColors.placeholderText,
            style = MaterialTheme.typography.overline
        )
    }
    /**
     * The lambda takes no parameters, so it shows only the fixed resource text and cannot reflect
     * a date that has been entered.
     */
    val dateOfBirthPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_date_of_birth_placeholder),
            color = theme.AppColors.placeholderText,
            style = MaterialTheme.typography.overline
        )
    }
    val passwordPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_password_placeholder),
            color = theme.AppColors.placeholderText,
            style = MaterialTheme.typography.overline
        )
    }
    /**
     * Unlike these placeholders, the submit content below is a RowScope extension that can only be
     * invoked with a RowScope receiver, and it uses button typography with 8 dp padding.
     */
    val confirmPasswordPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_confirm_password_placeholder),
            color = theme.AppColors.placeholderText,
            style = MaterialTheme.typography.overline
        )
    }
    // Content of the OutlinedButton that submits the registration
    val submitButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.submit_register),
            modifier = Modifier.padding(8.0.dp),
            color = theme.AppColors.buttonText,
            style = MaterialTheme.typography.button
        )
    }
}
