/*
 * Composable lambdas for the gate pass listing screen: a button label with a `RowScope` receiver,
 * and two blocks with an `AnimatedVisibilityScope` receiver. That receiver fits the two blocks to
 * `AnimatedVisibility` content slots, so callers can animate them in and out. The empty-state
 * block fills all the space it is given and centres its message. The active passes title fills
 * only the width and keeps its heading at the top start.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.listing

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppColors
import com.garnolio.pre.R

/**
 * The `RowScope` receiver matches Material button content slots, with 8 dp padding around the
 * label text.
 */
val createButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.gate_pass_create),
        modifier = Modifier.padding(8.dp),
        color = AppColors.ButtonTextColor,
        style = MaterialTheme.typography.button
    )
}

/**
 * The column fills its maximum size and uses centred arrangement, so the message sits in the
 * middle of the space the animated container provides.
 */
val emptyStateTextLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The spacer and text are centred as one group, so this 8 dp spacer moves the message 4 dp
        // below the exact centre.
        Spacer(modifier = Modifier.height(8.dp))
        // The 32 dp side padding and centred text alignment keep the wrapped lines of a long
        // message away from the edges and balanced about the middle.
        Text(
            text = stringResource(R.string.gate_pass_empty),
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp)
                .align(alignment = Alignment.CenterHorizontally),
            color = AppColors.TextColor,
            style = MaterialTheme.typography.button,
            textAlign = TextAlign.Center)
    }
}

/**
 * Section heading drawn in the theme's primary colour with the h3 style, stacked from the top of a
 * full-width column.
 */
val activePassesTitleLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Gives 8 dp of space above the heading inside the column.
        Spacer(modifier = Modifier.height(8.dp))
        // `TextAlign.Center` only acts within the text's own width. The text is aligned to Start,
        // so a one-line title still appears at the start, 12 dp in from the edge.
        Text(
            text = stringResource(R.string.gate_pass_active_passes),
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .align(alignment = Alignment.Start),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.h3,
            textAlign = TextAlign.Center)
    }
}
