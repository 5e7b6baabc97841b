package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shows the second element of the validation pair in the error colour. Visibility is driven by the
 * caller's AnimatedVisibility, not by the pair's flag.
 */
internal class ValidationMessageVisibility(
    // Capture the validationState snapshot so this AnimatedVisibility scope can resolve the visible text on demand.
    private val validationState: MutableState<Pair<Boolean, String>>
) {
    // Render the helper text inside AnimatedVisibility for transitions.
    @Composable
    operator fun ColumnScope.invoke(scope: AnimatedVisibilityScope) {
        // Read the current validation message.
        val text = validationState.value.second
        // Show the validation text so the user knows what is wrong.
        Text(
            text = text,
            // Fill the width, pad the sides and center the helper block horizontally in the column.
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            // Render the text using the theme's error color so it stands out.
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
    }
}
