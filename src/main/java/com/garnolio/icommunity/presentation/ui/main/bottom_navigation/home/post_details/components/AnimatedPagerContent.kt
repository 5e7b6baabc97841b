/*
 * Wraps the post's image pager in a rounded card with a light background and slight elevation. All
 * pager, page-state and indicator handling is left to BoxContent, which is built from the same
 * constructor values.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.PagerState


import theme.ColorPalette

internal class AnimatedPagerContent(
    private val index: Int,
    private val pageIndexState: MutableState<Int>,
    private val pagerState: PagerState,
    private val view: PostDetailsItemView,
    private val indicatorVisible: Boolean,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // BoxContent implements the composable function type, so a new instance can be passed
        // directly as the card's content lambda on each recomposition.
        Card(
            modifier = Modifier,
            shape = RoundedCornerShape(26.dp),
            content = BoxContent(pagerState, view, indicatorVisible, pageIndexState, index),
            backgroundColor = ColorPalette.LightIntro,
            elevation = 1.dp
        )
    }
}
