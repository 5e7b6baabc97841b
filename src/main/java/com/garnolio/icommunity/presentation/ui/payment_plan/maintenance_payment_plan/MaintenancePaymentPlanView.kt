/*
 * Shows maintenance payment plan items in two swipeable pages, pending first and history second,
 * under a matching tab row. FundPaymentPlanView builds the tab items and one PagerState, then
 * hands that same state to Tabs and TabsContent. Swiping the pager moves the tab selection, and
 * tapping a tab scrolls the pager. Each page draws its tab item's own content.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.maintenance_payment_plan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlanItem
import com.garnolio.icommunity.presentation.ui.payment_plan.common.components.tabs_view.main_tabs.PropertyPaymentPlanTabItem
import com.garnolio.icommunity.utils.Status
import kotlinx.coroutines.launch

@ExperimentalPagerApi
@Composable
fun FundPaymentPlanView(
    unitValueState: String,
    pendingPropertyFundPaymentPlanList: ArrayList<PropertyMaintenancePaymentPlanItem>,
    historyPropertyFundPaymentPlanList: ArrayList<PropertyMaintenancePaymentPlanItem>,
    apiLoading: Status,
    viewType: String
) {
    // List order sets the page index, so pending is page 0 and history is page 1, and the list is
    // rebuilt with the current inputs on each recomposition.
    val tabs = listOf(
        PropertyPaymentPlanTabItem.PendingPropertyPaymentPlanTab(
            unitValueState,
            pendingPropertyFundPaymentPlanList,
            viewType
        ),
        PropertyPaymentPlanTabItem.HistoryPropertyPaymentPlan(
            unitValueState,
            historyPropertyFundPaymentPlanList,
            viewType
        ),
    )
    // Remembered across recompositions and starting on the pending tab, this single state is what
    // keeps the tab row and the pager in sync.
    val pagerState = rememberPagerState(initialPage = 0)
    Column {
        Spacer(
            modifier = Modifier
                .padding(4.dp),
        )
        Tabs(pagerState = pagerState, tabs = tabs)
        TabsContent(tabs = tabs, pagerState = pagerState, apiLoading)
    }
}

@ExperimentalPagerApi
@Composable
fun Tabs(pagerState: PagerState, tabs: List<PropertyPaymentPlanTabItem>) {
    // A composition-bound scope is needed because animateScrollToPage suspends while onClick does
    // not.
    val scope = rememberCoroutineScope()
    // The selection is read from the pager rather than stored here, so the highlighted tab follows
    // swipes too.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
        indicator = { tabPositions: List<TabPosition> ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
            )
        }
    ) {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        // For example, tapping the history tab on page 0 animates to page 1, and
                        // the resulting change to currentPage recomposes this row.
                        pagerState.animateScrollToPage(index)
                    }
                },
            ) {
                Text(
                    text = stringResource(id = tab.titleRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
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
@Composable
fun TabsContent(
    tabs: List<PropertyPaymentPlanTabItem>,
    pagerState: PagerState,
    apiLoading: Status,
) {
    // Using tabs.size as the count keeps pages one-to-one with tabs, so tabs[page] below never
    // goes out of range.
    HorizontalPager(
        count = tabs.size,
        state = pagerState
    ) { page ->
        // Page content is hidden while the data is still loading
        if (apiLoading != Status.LOADING) {
            // Each page delegates to its tab item, which already carries the unit value, item list
            // and view type.
            tabs[page].content()
        }
    }
}
