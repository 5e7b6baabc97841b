/*
 * Defines composable content lambdas for the beach pass listing: a RowScope label for the create
 * button, plus AnimatedVisibilityScope blocks for the empty-state message and the active-passes
 * heading. Each is a top-level val, so every caller shares one instance. Each is handed as a slot
 * to a container that supplies the receiver scope. All text comes from string resources and theme
 * colours and typography.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.listing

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
import com.garnolio.pre.R
import theme.colorBlackField
import theme.colorDarkGreyText

/**
 * The RowScope receiver lets this lambda fill a Row-based content slot, such as a button's. The 8
 * dp padding applies on all four sides.
 */
val createPassLabelLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        modifier = Modifier.padding(8.dp),
        text = stringResource(R.string.beach_pass_create),
        color = colorBlackField,
        style = MaterialTheme.typography.button
    )
}

/**
 * Fills the whole space the AnimatedVisibility parent gives it and centres its children both ways,
 * so the message sits mid-area when shown.
 */
val emptyStateLambda: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // The 32 dp side padding keeps wrapped lines off the edges, and TextAlign.Center centres
        // each wrapped line.
        Text(
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.beach_pass_empty),
            color = colorDarkGreyText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button
        )
    }
}

val activePassesTitleLambda: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fills only the width, so the heading keeps its own height at the top with an 8 dp gap
        // above. Alignment.Start pins the text block to the leading edge.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .align(Alignment.Start),
            text = stringResource(R.string.beach_pass_active_passes),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3
        )
    }
}
