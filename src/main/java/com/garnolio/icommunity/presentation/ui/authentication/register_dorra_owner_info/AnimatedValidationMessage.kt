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
 * Renders only the message half of a (flag, message) pair. Deciding whether it is visible is left
 * to the enclosing AnimatedVisibility, so the flag is ignored here.
 */
internal class AnimatedValidationMessage(
    // Carry the validation state snapshot so the animated content knows what text to show.
    private val validationState: MutableState<Pair<Boolean, String>>
) {
    // Render the animated validation text inside the surrounding column.
    @Composable
    operator fun ColumnScope.invoke(scope: AnimatedVisibilityScope) {
        // Pull the current message text for this invocation so we can pass it into the Text composable.
        val message = validationState.value.second
        // The message is read on every recomposition. If the pair is reset to an empty string
        // while the exit animation runs, the caption goes blank before it fades out.
        Text(
            // Display the validation message that triggered the visibility toggle.
            text = message,
            // Fill the width, pad the sides and center the caption horizontally in the column.
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            // Use the theme error color so warnings stand out.
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
    }
}
