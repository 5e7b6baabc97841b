/*
 * Shows a two-tab screen of notifications and announcements, with a tab row and a horizontal pager
 * that share one PagerState. navController and viewModel are lateinit, so they must be assigned
 * before NotificationsView is composed. The entry composable picks the starting page from view
 * model fields, and Tabs scrolls the pager when a tab is tapped. TabsContent watches the current
 * page and asks the view model to load the visible list when it is empty and has no maxCapacity
 * yet. Page content is hidden while the view model status is LOADING.
 */
package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications

import android.annotation.SuppressLint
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.tabs_view.NotificationsTabItem
import com.garnolio.icommunity.utils.NotificationsTypes
import com.garnolio.icommunity.utils.Status
import kotlinx.coroutines.launch

class NotificationsView {

    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var navController : NavController
    lateinit var viewModel : NotificationsViewModel

    @SuppressLint("NotConstructor")
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun NotificationsView() {
        val tabs = listOf(
            NotificationsTabItem.Notifications(viewModel,navController),
            NotificationsTabItem.Announcements(viewModel,navController)
        )

        // Tabs and TabsContent both use this state, so a tap and a swipe always land on the same
        // page.
        val pagerState = rememberPagerState()
        // remember keeps the view model's own MutableState object, so writes made in TabsContent
        // reach the same state that is read here.
        val selectedTabState = remember {
            viewModel.selectedTab
        }

        // The effect scrolls to page 1 and then clears searchText, so this branch is not entered
        // on later recompositions.
        if (viewModel.searchText.value == "announcements") {
            LaunchedEffect("paginate announcements") {
                pagerState.animateScrollToPage(1)
                viewModel.searchText.value = ""
            }
        }

        // On first load, "notifications" opens page 0 and "announcements" opens page 1. Any other
        // communityName leaves the pager on its initial page.
        if (viewModel.isFirstLoad == true) {
            if (viewModel.communityName == "notifications") {
                LaunchedEffect("paginate notifications") {
                    pagerState.animateScrollToPage(0)
                }
            } else if (viewModel.communityName == "announcements") {
                LaunchedEffect("paginate announcements") {
                    pagerState.animateScrollToPage(1)
                }
            }
        }
        Column() {
            Spacer(modifier = Modifier.padding(4.dp))
            Tabs(pagerState = pagerState, list = tabs)
            TabsContent(tabs = tabs, pagerState = pagerState, selectedTab = selectedTabState)

        }


    }

    @ExperimentalPagerApi
    @Composable
    fun Tabs(pagerState: PagerState, list: List<NotificationsTabItem>) {

        val scope = rememberCoroutineScope()

        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.primary,
            contentColor = MaterialTheme.colors.onPrimary,
            indicator = {tabPositions : List<TabPosition> ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(pagerState,tabPositions))

        }
        ) {
            // Each tab's index is used as its pager page, so the order of the list must match the
            // order of the pages.
            list.forEachIndexed{ index, item ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        scope.launch {
                            // animateScrollToPage is a suspend function, so it runs in a scope
                            // tied to this composition.
                            pagerState.animateScrollToPage(index)
                        }
                    }
                ) {
                    Text(text = stringResource(item.titleRes),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center)
                }
            }

        }

    }

    @ExperimentalPagerApi
    @Composable
    fun TabsContent(
        tabs: List<NotificationsTabItem>,
        pagerState: PagerState,
        selectedTab : MutableState<Pair<NotificationsTypes,Boolean>>,
    ) {


        // snapshotFlow emits each time currentPage changes. Only page 1 writes (ANNOUNCEMENTS,
        // true). Going back to page 0 does not reset selectedTab.
        LaunchedEffect(pagerState) {
            snapshotFlow {
                pagerState.currentPage
            }.collect { page ->
                if (page == 1) {
                    viewModel.selectedTab.value = Pair(NotificationsTypes.ANNOUNCEMENTS, true)
                }
            }
        }
        // The checks below use pagerState.currentPage, not page, so each composed page checks the
        // load condition for the visible page.
        HorizontalPager(
            count = tabs.size,
            state = pagerState,
        )
        { page ->
            if (pagerState.currentPage == 0) {
                // A load starts only if all three conditions hold. For example, on first entry the
                // list is null and maxCapacity is null, so AllTab is triggered. Once maxCapacity
                // has been set, an empty list is not fetched again.
                if (selectedTab.value.first == NotificationsTypes.LISTING && selectedTab.value.second) {
                    if (viewModel.notifications.value.isNullOrEmpty()) {
                        if (viewModel.notificationsModel.value.maxCapacity == null) {
                            viewModel.onTriggerEvent(NotificationsAction.AllTab, "")
                        }
                    }
                }
            } else if (pagerState.currentPage == 1) {
                if (selectedTab.value.first == NotificationsTypes.ANNOUNCEMENTS && selectedTab.value.second) {
                    if (viewModel.announcements.value.isNullOrEmpty()) {
                        if (viewModel.announcementsModel.value.maxCapacity == null) {
                            viewModel.onTriggerEvent(NotificationsAction.AnnouncementsTab, "")
                        }
                    }
                }

            }

            // tabs[page] is always in range because the pager count equals tabs.size.
            if (viewModel.status.value != Status.LOADING) {
                tabs[page].content()
            }

        }
    }
}
