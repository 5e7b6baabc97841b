/*
 * Renders the text of the notes state, a (Boolean, String) pair, as a caption centred across the
 * column in the theme's error colour, with 16dp padding on both sides. Showing and hiding come
 * from the enclosing AnimatedVisibility, not from the pair's Boolean.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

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

internal class DeliveryDetailsViewNotesText(
    private val notesState: MutableState<Pair<Boolean, String>>,
    // Enclosing column, needed for the horizontal alignment of the text
    private val columnScope: ColumnScope
) {
    /**
     * Declared on AnimatedVisibilityScope so that an instance can be passed in as
     * AnimatedVisibility content.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Text(
            text = notesState.value.second ,
            modifier = with(columnScope) {
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally)
            }, color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
