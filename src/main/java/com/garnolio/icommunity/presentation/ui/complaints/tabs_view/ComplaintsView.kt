/*
 * Shows the complaints screen as a tab row over a horizontal pager with one page per tab item. Tab
 * titles and the page count come from the same list, so title i always matches page i. Both
 * lateinit fields must be set before Content composes, because reading an unset one throws.
 */
package com.garnolio.icommunity.presentation.ui.complaints.tabs_view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.components.tabs.Tabs
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.icommunity.presentation.ui.complaints.tabs_view.main_tabs.ComplaintsTabItem
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

/**
 * The complaints screen: a "new complaint" (categories) tab and a "my complaints" tab.
 * Set viewModel and navController before composing.
 */
class ComplaintsView {
    lateinit var viewModel: ComplaintsViewModel
    lateinit var navController: NavController

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun Content() {
        // Keyed on both fields, so the tab items are rebuilt only when the view model or nav
        // controller is replaced, not on every recomposition.
        val tabs = remember(viewModel, navController) {
            listOf(
                ComplaintsTabItem.NewComplaints(viewModel, navController),
                ComplaintsTabItem.MyComplaints(viewModel, navController),
            )
        }
        // The same pager state goes to Tabs and to the pager, and that shared state is what ties
        // the tab row to the pages.
        val pagerState = rememberPagerState()
        Column(modifier = Modifier.fillMaxSize()) {
            Tabs(pagerState, tabs.map { stringResource(it.titleResId) })
            HorizontalPager(count = tabs.size, state = pagerState) { page ->
                tabs[page].content()
            }
        }
    }
}
