/*
 * Holds composable lambdas for the owner ID form: placeholders for the passport number and phone
 * fields, and the proceed button's label. Each one draws a string resource in an app colour and a
 * typography style from MaterialTheme.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_id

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
 * Held as top-level values, so each caller gets the same lambda instance on every recomposition
 * instead of building a new one.
 */
internal val passportNumberPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.register_owner_id_passport_number_placeholder),
        color = AppColors.placeholderColor,
        style = MaterialTheme.typography.overline
    )
}

internal val phonePlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_phone_placeholder),
        color = AppColors.placeholderColor,
        style = MaterialTheme.typography.overline
    )
}

/**
 * The RowScope receiver matches the content slot type of Material's Button, so this can be passed
 * straight in as the button's content.
 */
internal val proceedButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.register_proceed), modifier = Modifier.padding(8.dp), color = AppColors.buttonTextColor, style = MaterialTheme.typography.button)
}
