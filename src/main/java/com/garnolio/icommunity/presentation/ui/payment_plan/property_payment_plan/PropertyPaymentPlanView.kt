/*
 * Builds a two-tab view of property payment plans, with pending items on one tab and history on
 * the other. Each tab item carries the unit value, its own list and the view type.
 * PropertyPaymentPlanView creates the tab list and one pager state, then hands both to Tabs, which
 * draws the tab row, and to TabsContent, which draws the swipeable pages. Because both share that
 * pager state, tapping a tab scrolls the pager, and swiping moves the tab selection.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.property_payment_plan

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
fun PropertyPaymentPlanView(
    unitValueState:String,
    pendingPropertyFundPaymentPlanList: ArrayList<PropertyMaintenancePaymentPlanItem>,
    historyPropertyFundPaymentPlanList: ArrayList<PropertyMaintenancePaymentPlanItem>,
    apiLoading:Status,
    viewType: String
) {
    // The order of this list fixes the page indexes, with 0 for pending and 1 for history; the tab
    // row and the pager both index into it, so reordering it changes both together.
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
        )
    )
    // With no initial page given, the pager starts on page 0, the pending tab.
    val pagerState = rememberPagerState()

    Column {
        Spacer(modifier = Modifier.padding(4.dp))
        // Tabs and TabsContent must get the same pagerState instance, or the selected tab and the
        // visible page would drift apart.
        Tabs(pagerState, tabs)
        TabsContent(tabs, pagerState,apiLoading)
    }
}

@ExperimentalPagerApi
@Composable
fun Tabs(pagerState: PagerState, tabs: List<PropertyPaymentPlanTabItem>) {
    // animateScrollToPage suspends, so clicks launch it in a scope bound to this composition;
    // running scrolls are cancelled when Tabs leaves it.
    val scope = rememberCoroutineScope()
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = MaterialTheme.colors.surface,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(
                    pagerState,
                    tabPositions
                )
            )
        }) {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                }) {
                Text(
                    text = stringResource(id = tab.titleRes),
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

@ExperimentalPagerApi
@Composable
fun TabsContent(
    tabs: List<PropertyPaymentPlanTabItem>,
    pagerState: PagerState,
    apiLoading: Status,
) {
    // The count comes from tabs.size, so every page index is valid in tabs; two tabs give pages 0
    // and 1.
    HorizontalPager(
        count = tabs.size,
        state = pagerState
    ) { page ->
        // Pages stay empty while the data is loading
        if (apiLoading != Status.LOADING){
            // content is the composable lambda held by each tab item, run here inside the pager
            // page.
            tabs[page].content.invoke()

        }
    }
}
