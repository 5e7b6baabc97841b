/*
 * Shows the message half of a (flag, message) state as a centered caption in the theme's error
 * color, inside an animated-visibility scope.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.Pair

@Composable
internal fun AnimatedVisibilityScope.DateSummaryContent(summary: MutableState<Pair<Boolean, String>>) {
    // Only second is read here; the Boolean in first is not used. Reading summary.value during
    // composition means any new pair redraws this text.
    Text(
        text = summary.value.second,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
        color = MaterialTheme.colors.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}
