/*
 * Defines two composable content lambdas for the gate notifications screen: a label for the create
 * button and a centred message shown when there are no notifications. Their receiver types,
 * RowScope and AnimatedVisibilityScope, match the content slots of a Material button and of
 * AnimatedVisibility, so each can be passed directly as that content. Both take their text from
 * string resources and their colours from AppColors.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.listing

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import theme.AppColors
import com.garnolio.pre.R

// Label of the create outlined button.
val OutlinedButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.gate_notifications_create),
        modifier = Modifier.padding(8.dp),
        color = AppColors.buttonLabelColor,
        style = MaterialTheme.typography.button
    )
}

// Content shown while the notification list is empty.
val EmptyStateContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Arrangement.Center centres the spacer and the text as one group, so this 8dp gap pushes
        // the text 4dp below the true centre.
        Spacer(modifier = Modifier.height(8.dp))
        // The 32dp side padding narrows the width the message wraps in, and TextAlign.Center
        // centres every wrapped line within it.
        Text(
            text = stringResource(R.string.gate_notifications_empty),
            modifier = Modifier.padding(start = 32.dp, end = 32.dp).align(Alignment.CenterHorizontally),
            color = AppColors.TextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button
        )
    }
}
