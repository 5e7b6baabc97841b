/*
 * Holds one composable lambda, run inside an animated-visibility scope, that fills the available
 * space with a column and shows a localised empty-favourites message in the h5 text style.
 */
package com.garnolio.icommunity.presentation.ui.discover.favourite

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.garnolio.pre.R
import theme.EmptyStateTextColor

object ComposableSingletons {
    // Shown while the favourites list is empty
    val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxSize()) {
            // The column alignment only centres horizontally, so the message sits at the top of
            // the full-size column, and TextAlign.Center also centres the lines if the text wraps.
            Text(
                text = stringResource(id = R.string.discover_no_favorites),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = EmptyStateTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
        }
    }
}
