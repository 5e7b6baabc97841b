/*
 * Holds two stored composable lambdas that show localized text: a hint in the overline style and a
 * padded proceed label.
 */
package com.garnolio.icommunity.presentation.ui.authentication.authentication_code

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
 * With no receiver, this lambda fits any plain composable slot.
 */
val `lambda-1` = @Composable {
    Text(
        text = stringResource(R.string.use_authentication_code_hint),
        color = AppColors.hintText,
        style = MaterialTheme.typography.overline
    )
}

/**
 * The RowScope receiver lets this lambda fill only slots that take row content, such as a Button's
 * content.
 */
val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.auth_code_proceed),
        modifier = Modifier.padding(8.dp),
        color = AppColors.buttonText,
        style = MaterialTheme.typography.button
    )
}
