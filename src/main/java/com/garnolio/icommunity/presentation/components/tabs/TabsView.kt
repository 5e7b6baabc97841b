package com.garnolio.icommunity.presentation.components.tabs

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * Kotlin form of TabsKt.java (decompiled; javac cannot build a composable). Tab row whose selected
 * tab follows the pager's current page; tab clicks use the composition's coroutine scope to
 * scroll the pager.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Tabs(pagerState: PagerState, tabs: List<String>) {
    // This scope is cancelled when Tabs leaves composition, so scrolls started by tab clicks stop
    // with it.
    val coroutineScope = rememberCoroutineScope()
    // The tab at currentPage is selected, so tabs needs an entry for every page the pager can
    // show.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
        indicator = { tabPositions -> TabIndicator(pagerState)(tabPositions) },
    ) {
        // TabRowContent returns a composable, which is invoked here at once.
        TabRowContent(tabs, pagerState, coroutineScope)()
    }
}
