/*
 * Defines two top-level composable lambdas that render the rate dialog's localized texts, so
 * callers can hand them to slot parameters. The first has no receiver, while the second runs with
 * a RowScope receiver, which fits row-shaped content slots such as a button's.
 */
package com.garnolio.icommunity.presentation.dialog.rate_dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

// Title text of the rate dialog
val addCommentLambda = @Composable {
    // The type here is inferred as a composable with no receiver, so it fits a no-argument slot.
    // stringResource looks up the text during composition, using the current configuration.
    Text(
        stringResource(R.string.services_send_add_comment),
        color = AppColors.titleText,
        style = MaterialTheme.typography.overline
    )
}

// Content of the dialog's outlined send button
val sendCommentLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.services_send_comment),
        modifier = Modifier.padding(8.dp),
        color = AppColors.buttonText,
        style = MaterialTheme.typography.button
    )
}
