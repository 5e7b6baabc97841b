/*
 * Draws the tab row's underline indicator and moves it with the pager. Its offset comes from the
 * shared PagerState and the tab positions the tab row passes in, so swipes and tab clicks both
 * keep it lined up.
 */
package com.garnolio.icommunity.presentation.components.tabs

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset

class TabIndicator(private val pagerState: PagerState) {

    @OptIn(ExperimentalPagerApi::class)
    @Composable operator fun invoke(tabPositions: List<TabPosition>) {
        TabRowDefaults.Indicator(
            modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
        )
    }
}
