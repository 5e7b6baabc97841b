/*
 * Defines eight top-level composable lambdas for the owner registration screen. Seven show the
 * localized hint for the first name, last name, email, phone, date of birth, password and
 * confirm-password fields in overline typography and the placeholder colour. The eighth shows the
 * proceed label inside a button row. Each reads its string and typography from the current
 * composition, so it can only be invoked from composable code. As top-level vals, each lambda is
 * one shared instance reused on every recomposition.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppTextColors

val `lambda-1`: @Composable () -> Unit =
    @Composable {
        // stringResource resolves against the current configuration, so the text follows the
        // device locale.
        val text = stringResource(id = R.string.register_owner_first_name_placeholder)
        // Read from the nearest MaterialTheme, so changing overline in the theme changes all seven
        // placeholders at once.
        val style = MaterialTheme.typography.overline
        // The explicit color takes precedence over any colour carried by the style.
        Text(
            text = text,
            style = style,
            color = AppTextColors.placeholder,
        )
    }

val `lambda-2`: @Composable () -> Unit =
    @Composable {
        // Same shape as lambda-1 with only the string resource changed, and this holds through
        // lambda-7.
        val text = stringResource(id = R.string.register_owner_last_name_placeholder)
        val style = MaterialTheme.typography.overline
        Text(
            text = text,
            style = style,
            color = AppTextColors.placeholder,
        )
    }

val `lambda-3`: @Composable () -> Unit =
    @Composable {
        val text = stringResource(id = R.string.register_owner_email_placeholder)
        val style = MaterialTheme.typography.overline
        Text(
            text = text,
            style = style,
            color = AppTextColors.placeholder,
        )
    }

val `lambda-4`: @Composable () -> Unit =
    @Composable {
        val text = stringResource(id = R.string.register_owner_phone_placeholder)
        val style = MaterialTheme.typography.overline
        Text(
            text = text,
            style = style,
            color = AppTextColors.placeholder,
        )
    }

val `lambda-5`: @Composable () -> Unit =
    @Composable {
        val text = stringResource(id = R.string.register_owner_date_of_birth_placeholder)
        val style = MaterialTheme.typography.overline
        Text(
            text = text,
            style = style,
            color = AppTextColors.placeholder,
        )
    }

val `lambda-6`: @Composable () -> Unit =
    @Composable {
        val text = stringResource(id = R.string.register_owner_password_placeholder)
        val style = MaterialTheme.typography.overline
        Text(
            text = text,
            style = style,
            color = AppTextColors.placeholder,
        )
    }

val `lambda-7`: @Composable () -> Unit =
    @Composable {
        val text = stringResource(id = R.string.register_owner_confirm_password_placeholder)
        val style = MaterialTheme.typography.overline
        Text(
            text = text,
            style = style,
            color = AppTextColors.placeholder,
        )
    }

// Content of the OutlinedButton, hence the RowScope parameter.
val `lambda-8`: @Composable RowScope.() -> Unit =
    @Composable {
        val text = stringResource(id = R.string.register_proceed)
        // The proceed button uses the button style, unlike the field placeholders, which use overline.
        val style = MaterialTheme.typography.button
        Text(
            text = text,
            style = style,
            color = AppTextColors.proceedButton,
            modifier = Modifier.padding(8.dp),
        )
    }
