/*
 * Draws the date of birth error message, centred under the field, using the theme's error colour
 * and caption typography.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class DateOfBirthErrorText(
    private val errorState: MutableState<Pair<Boolean, String>>,
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The text comes from errorState.value.second, so the message redraws whenever the model
        // replaces the pair. The Boolean half is not read here.
        Text(
            text = errorState.value.second,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
    }
}
