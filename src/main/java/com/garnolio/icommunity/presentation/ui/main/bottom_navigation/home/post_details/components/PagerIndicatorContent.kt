/*
 * Draws dot indicators for the image pager, taking the page count and current page from the shared
 * PagerState. PagerContent invokes it inside an AnimatedVisibility block, which supplies the
 * scope.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState


import theme.ColorPalette

internal class PagerIndicatorContent(
    private val pagerState: PagerState,
) {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The current page's dot uses the theme's onBackground colour, and the other dots use the
        // inactive border colour.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier,
            activeColor = MaterialTheme.colors.onBackground,
            inactiveColor = ColorPalette.InactiveBoxBorder
        )
    }
}
