/*
 * Draws a full-width row inside an animated-visibility scope, with a localized overline-styled
 * label pinned to the start edge and a 40dp app logo pinned to the end edge, both centered
 * vertically. The two private constraint blocks are top-level values, so they are created once and
 * reused on every recomposition rather than rebuilt inside the layout.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge.qr

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.pre.R
import theme.TextColor

// Pins the text to the start of the parent, centered vertically.
private val constrainText: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
}

// Pins the logo to the end of the parent, centered vertically.
private val constrainLogo: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    end.linkTo(parent.end)
}

@JvmField
val qrViewLambda: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    // The measurer and the remeasure flag are remembered inside ConstraintLayout, so the layout
    // and its semantics see the same instances across recompositions.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)
    ) {
        // Each of the two references must be bound by exactly one constrainAs call below.
        val (textRef, logoRef) = createRefs()

        // With the row's 8dp inset, the label's 4dp start padding places the text 12dp from the
        // row's start edge.
        Text(
            text = stringResource(R.string.iamliyve),
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .constrainAs(textRef, constrainText),
            color = TextColor,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.overline
        )

        // A null contentDescription marks the logo as decorative, so accessibility services skip
        // it. Crop fills the 40dp square and cuts off any part of a non-square drawable that
        // overflows.
        Image(
            painter = painterResource(R.drawable.app_logo),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .constrainAs(logoRef, constrainLogo),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}
