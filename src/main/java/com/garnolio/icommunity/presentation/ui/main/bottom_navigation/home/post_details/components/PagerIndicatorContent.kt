package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState

import kotlin.jvm.functions.Function3

import theme.ColorPalette

/**
 * Draws the page dots for the image pager, tracking the current page from the shared pager state.
 */
internal class PagerIndicatorContent(
    private val pagerState: PagerState,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @OptIn(ExperimentalPagerApi::class)
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Active dots take a theme color and inactive dots a fixed palette color.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier,
            activeColor = MaterialTheme.colors.j(),
            inactiveColor = ColorPalette.InactiveBoxBorder
        )
    }
}
