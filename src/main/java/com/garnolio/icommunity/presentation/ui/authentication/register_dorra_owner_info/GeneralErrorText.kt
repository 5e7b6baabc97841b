/*
 * Shows one fixed, localized general error message as a centered, full-width caption in the
 * theme's error color. It is meant to be the content of an AnimatedVisibility block.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garnolio.pre.R


internal class GeneralErrorText:@Composable (AnimatedVisibilityScope)->Unit {
    @Composable
    override operator fun invoke(scope:AnimatedVisibilityScope) {
        // Unlike ErrorStateText and MessageStateText, this holds no state. The text is always the
        // same resource string and changes only with the locale, and the 16dp side padding matches
        // those two.
        Text(
            text = stringResource(
                R.string.register_owner_info_general_error
            ),
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    ),
            color = MaterialTheme.colors.error,
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center
        )
    }
}
