/*
 * Shows the post's metadata preview inside a flat card with 24 dp rounded corners and a thin grey
 * border, sized to its content. It takes an AnimatedVisibilityScope, so it serves as the body of
 * an animated visibility block. The card's content delegates to MetaDataContent for the same view.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp


import theme.ColorPalette

internal class MetaDataVisibility(private val view: PostDetailsItemView) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Card(
            modifier = Modifier.wrapContentSize(),
            shape = RoundedCornerShape(24.dp),
            content = { MetaDataContent(view).invoke() },
            backgroundColor = ColorPalette.LightIntro,
            border = BorderStroke(
                0.5.dp, ColorPalette.Grey80
            ),
            elevation = 0.dp
        )
    }
}
