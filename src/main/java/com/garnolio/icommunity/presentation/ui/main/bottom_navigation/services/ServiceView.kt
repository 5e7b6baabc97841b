/*
 * Builds a services screen from a tab row tied to a horizontal pager, where each tab item supplies
 * its own page content. Content builds the three tab items and one pager state and passes that
 * state to both Tabs and TabsContent, so tapping a tab scrolls the pager and swiping moves the tab
 * highlight. TabsContent watches the current page, writes a type-and-flag pair into the view
 * model, and asks the view model to load a tab's data only when that data is still empty.
 * viewModel and navController must be assigned before Content is composed.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services

import android.annotation.SuppressLint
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.tabs_view.ServicesTabItem
import com.garnolio.icommunity.utils.ServicesTypes
import com.garnolio.icommunity.utils.Status
import kotlinx.coroutines.launch

class ServiceView {

    /**
     * Both lateinit fields are read in Content and TabsContent, so composing before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ServicesViewModel

    lateinit var navController: NavController

    @SuppressLint("NotConstructor")
    @ExperimentalPagerApi
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun Content() {
        // List order fixes the page indexes that TabsContent switches on: NewRequest is page 0,
        // OpenRequest page 1 and ClosedRequest page 2.
        val tabs = listOf(
            ServicesTabItem.NewRequest(viewModel, controller = navController),
            ServicesTabItem.OpenRequest(viewModel, controller = navController),
            ServicesTabItem.ClosedRequest(viewModel, navController),
        )
        val pagerState = rememberPagerState()
        // remember hands back the view model's own MutableState object, so writes to
        // viewModel.selectedTypeAndFlag in TabsContent are seen through selectedTabIndex.
        val selectedTabIndex = remember { viewModel.selectedTypeAndFlag }

        Column {
            Spacer(modifier = Modifier.padding(4.dp))
            Tabs(pagerState = pagerState, tabs)
            TabsContent(tabs = tabs, pagerState, selectedTabIndex)
        }
    }

    @ExperimentalPagerApi
    @Composable
    fun Tabs(
        pagerState: PagerState,
        tabs: List<ServicesTabItem>,
    ) {
        val scope = rememberCoroutineScope()

        // Selection is taken from pagerState.currentPage, so swiping updates the highlighted tab,
        // and pagerTabIndicatorOffset moves the indicator with the scroll position.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.primary,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                )
            }) {
            // animateScrollToPage suspends, so each click launches it in the scope remembered
            // above rather than calling it from onClick.
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } }) {
                    Text(
                        text = stringResource(tab.titleRes),
                        Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }


    @ExperimentalPagerApi
    @ExperimentalComposeUiApi
    @Composable
    fun TabsContent(
        tabs: List<ServicesTabItem>,
        pagerState: PagerState,
        selectedTabIndex: MutableState<Pair<ServicesTypes, Boolean>>
    ) {
        // Keyed on pagerState, so collection starts once and restarts only when a different pager
        // state is passed in. Page 0 writes nothing, so after swiping from page 2 back to 0 the
        // pair stays (CLOSED, true).
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }
                .collect(collector = { page ->
                    when (page) {
                        1 -> {
                            viewModel.selectedTypeAndFlag.value = Pair(ServicesTypes.OPEN, true)
                        }

                        2 -> {
                            viewModel.selectedTypeAndFlag.value = Pair(ServicesTypes.CLOSED, true)
                        }
                    }
                })
        }

        HorizontalPager(
            count = tabs.size,
            state = pagerState,
        ) { page ->
            when (pagerState.currentPage) {
                0 -> {
                    // Categories are requested only when the pair is (LISTING, true) and
                    // servicesList is null or empty; the event is logged before the request.
                    if (selectedTabIndex.value.first == ServicesTypes.LISTING && selectedTabIndex.value.second) {
                        val serviceCategories = viewModel.servicesList.value
                        if (serviceCategories.isNullOrEmpty()) {
                            viewModel.logEvent("View Services Categories")
                            viewModel.onTriggerEvent(ServicesAction.ListingCategoriesAction)
                        }
                    }
                }

                1 -> {
                    if (selectedTabIndex.value.first == ServicesTypes.OPEN && selectedTabIndex.value.second) {
                        val openServicePosts = viewModel.openServicePosts.value

                        // Both conditions are needed: once maxCapacity is set, an empty posts list
                        // no longer triggers another request.
                        if (
                            openServicePosts.isNullOrEmpty() &&
                            viewModel.openServices.value.maxCapacity == null
                        ) {
                            viewModel.onTriggerEvent(ServicesAction.OpenServicesTabAction)
                        }
                    }
                }

                2 -> {
                    if (
                        selectedTabIndex.value.first == ServicesTypes.CLOSED && selectedTabIndex.value.second) {
                        val closedServicePosts = viewModel.closedServicePosts.value

                        // Same rule as the open tab, applied to the closed posts and
                        // closedServices.
                        if (closedServicePosts.isNullOrEmpty() &&
                            viewModel.closedServices.value.maxCapacity == null
                        ) {
                            viewModel.onTriggerEvent(ServicesAction.ClosedServicesTabAction)
                        }
                    }
                }
            }

            // While status is LOADING, no page draws its content, so the pager shows blank pages
            // until loading ends.
            if (viewModel.status.value != Status.LOADING) {
                tabs[page].content()
            }

        }
    }


}
