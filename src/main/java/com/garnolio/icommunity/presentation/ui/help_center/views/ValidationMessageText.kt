package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ColorsKt
import androidx.compose.material.Text
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import b3.m0_2

/**
 * Shows the current validation message, centred, with 16dp padding at the start and end.
 */
@Composable
internal fun AnimatedVisibilityScope.ValidationMessageText(
    validation: MutableState<Pair<Boolean, String>>
) {
    Text(
        text = validation.value.second,
        modifier = m0_2.c(
            Alignment.CenterHorizontally,
            i_2.f(Modifier).padding(start = 16.dp, end = 16.dp)
        ),
        color = ColorsKt.a.current.b(),
        style = TypographyKt.b.current.l,
        textAlign = TextAlign.Center
    )
}
