/*
 * Shows the three request tabs over a pager and drives each tab's first load through
 * viewModel.requestsType. A LaunchedEffect turns every change of the pager's current page into a
 * (type, true) pair. The pager's page lambda then checks that pair together with the tab's data,
 * and when nothing is loaded yet it sends the matching RequestsAction. Tab clicks only scroll the
 * pager, so taps and swipes reach the load check by the same path.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.main_tabs.RequestsTabItem
import com.garnolio.icommunity.utils.RequestsTypes
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

/**
 * The requests & permissions screen: three tabs (new request categories, open requests, closed
 * requests) over a pager. Each tab loads its data the first time it is shown. viewModel and
 * navController must be set before Content runs.
 */
class RequestsAndPermissionsView {
    lateinit var viewModel: RequestsAndPermissionsViewModel
    lateinit var navController: NavController

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun Content() {
        // The list order is the tab order. TabsContent maps page 1 to OPEN and page 2 to CLOSED,
        // so reordering these entries means changing that mapping too. The list is rebuilt on
        // every run of Content.
        val tabs = listOf(
            RequestsTabItem.NewRequest(viewModel, navController),
            RequestsTabItem.OpenRequest(viewModel, navController),
            RequestsTabItem.ClosedRequest(viewModel, navController),
        )
        // The pager starts on page 0, the new-request tab, so the listing type is the first one
        // set.
        val pagerState = rememberPagerState()

        Column {
            Spacer(modifier = Modifier.padding(4.dp))
            Tabs(pagerState, tabs)
            TabsContent(tabs, pagerState)
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    private fun Tabs(pagerState: PagerState, tabs: List<RequestsTabItem>) {
        val scope = rememberCoroutineScope()
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.primary,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
                )
            }
        ) {
            // Tab index equals pager page, so the selection and indicator follow the pager rather
            // than a separate selected-tab state.
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } }
                ) {
                    Text(
                        text = stringResource(tab.titleRes),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    private fun TabsContent(tabs: List<RequestsTabItem>, pagerState: PagerState) {
        // Keyed on pagerState, so collection starts once per pager state. snapshotFlow emits the
        // current page first (0 on opening) and then each distinct change.
        LaunchedEffect(pagerState) {
            // Moving to a tab marks it as requested (second value true); the pager below then
            // loads it once.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                viewModel.requestsType.value = when (page) {
                    1 -> Pair(RequestsTypes.OPEN, true)
                    2 -> Pair(RequestsTypes.CLOSED, true)
                    else -> Pair(RequestsTypes.LISTING, true)
                }
            }
        }

        HorizontalPager(count = tabs.size, state = pagerState) { page ->
            val requested = viewModel.requestsType.value
            // The check goes by pagerState.currentPage, not by the page being composed, so it is
            // always the visible tab's data that gets checked.
            when (pagerState.currentPage) {
                // The listing tab loads only while requestsAndPermissions is empty. Once it has
                // been filled, coming back to the tab does not reload it.
                0 -> if (requested.first == RequestsTypes.LISTING && requested.second &&
                    viewModel.requestsAndPermissions.value.isEmpty()
                ) {
                    viewModel.onTriggerEvent(RequestsAction.ListRequests)
                }
                // Open and closed tabs count as unloaded only when their posts list is empty and
                // their services' maxCapacity is still null. For example, empty posts with
                // maxCapacity 0 send no event.
                1 -> if (requested.first == RequestsTypes.OPEN && requested.second &&
                    viewModel.openPosts.value.isEmpty() && viewModel.openServices.value.maxCapacity == null
                ) {
                    viewModel.onTriggerEvent(RequestsAction.OpenTab)
                }
                2 -> if (requested.first == RequestsTypes.CLOSED && requested.second &&
                    viewModel.closedPosts.value.isEmpty() && viewModel.closedServices.value.maxCapacity == null
                ) {
                    viewModel.onTriggerEvent(RequestsAction.ClosedTab)
                }
            }
            // The tab's content is always rendered for its own page, whether or not a load was
            // triggered above.
            tabs[page].content()
        }
    }
}
