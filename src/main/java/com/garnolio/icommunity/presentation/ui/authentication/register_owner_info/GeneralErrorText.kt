/*
 * Draws a fixed general error message for the owner registration form, taken from string resources
 * and shown in error colour and caption style.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * Declared as an object because it holds no state, and every use shows the same text.
 */
internal object GeneralErrorText {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // stringResource resolves against the current configuration, so the message follows the
        // device language. The width modifiers centre the text across the row, inside 16dp side
        // margins.
        Text(
            text = stringResource(R.string.register_owner_info_general_error),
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
