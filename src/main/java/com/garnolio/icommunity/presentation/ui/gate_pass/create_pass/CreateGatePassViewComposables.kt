/*
 * Reusable composable lambdas for the gate pass creation screen: two caption labels in the
 * overline style and one button content lambda. Each reads its text from a string resource when it
 * is composed, so the text follows the device locale.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.create_pass

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import com.garnolio.pre.R

val startDateLabelLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.manage_users_end_date_dialog_choose_start_date),
        color = AppColors.TextColor,
        style = MaterialTheme.typography.overline
    )
}

val visitorNameLabelLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.gate_pass_visitor_name),
        color = AppColors.TextColor,
        style = MaterialTheme.typography.overline
    )
}

/**
 * The `RowScope` receiver matches the content slot of Material buttons; the 8 dp padding surrounds
 * the text on every side inside that row.
 */
val generatePassButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.gate_pass_generate_pass),
        modifier = Modifier.padding(8.dp),
        color = AppColors.ButtonTextColor,
        style = MaterialTheme.typography.button
    )
}
