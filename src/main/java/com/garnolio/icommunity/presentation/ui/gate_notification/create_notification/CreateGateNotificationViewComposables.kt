/*
 * Holds the fixed texts of the create-gate-notification screen as composable lambdas. The three
 * field labels share one label color and the overline style. The button label is typed as a
 * RowScope extension so it can be handed straight to a button's content slot.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.create_notification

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

/**
 * Stored as a value rather than declared as a function, so it can be passed wherever a no-argument
 * composable slot is expected. The string resource is read at composition time, so it follows the
 * current locale.
 */
val selectDateLabel = @Composable {
    Text(
        text = stringResource(id = R.string.gate_notifications_create_select_date),
        color = AppColors.labelColor,
        style = MaterialTheme.typography.overline
    )
}

val providerLabel = @Composable {
    Text(
        text = stringResource(id = R.string.gate_notifications_create_provider),
        color = AppColors.labelColor,
        style = MaterialTheme.typography.overline
    )
}

val extraDetailsLabel = @Composable {
    Text(
        text = stringResource(id = R.string.gate_notifications_create_extra_details),
        color = AppColors.labelColor,
        style = MaterialTheme.typography.overline
    )
}

// Content of the OutlinedButton that sends the notification to the gate
val notifyGateLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.gate_notifications_create_notify_gate),
        modifier = Modifier.padding(8.dp),
        color = AppColors.buttonLabelColor,
        style = MaterialTheme.typography.button
    )
}
