/*
 * Chooses what a notifications screen tab shows from its index: 0 draws the notification list, 1
 * draws the announcement list, and any other index draws nothing. Each list sits in a SwipeRefresh
 * whose spinner follows the view model's isLoading flow and whose pull calls refresh for that tab.
 * While one of the last four rows is composed and the model's maxCapacity is "true", the list sets
 * its request mode to "scroll", stores a page cursor and calls onTriggerEvent to load more. Each
 * row is drawn by a new item object whose fields are filled before its compose method runs.
 */
package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.tabs_view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsAction
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsViewModel
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.components.AnnouncementItem
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.components.NotificationItem
import com.garnolio.icommunity.utils.NotificationsTypes

@Composable
fun ComposeViewForNotificationsTabs(
    index: Int,
    viewModel: NotificationsViewModel,
    navController: NavController
) {
    val listing = NotificationsTypes.LISTING
    when (index) {
        0 -> {  // تبويب "All Notifications"
            AllNotificationsViewCompose(viewModel, navController)
        }
        1 -> {  // تبويب "Announcements System"
            AnnouncementsViewCompose(viewModel, navController)
        }
    }
}


@Composable
fun AllNotificationsViewCompose(viewModel: NotificationsViewModel, navigate: NavController) {
    // remember keeps the first State object it gets across recompositions, and reads through `by`
    // follow that object's value.
    val notifications by remember { viewModel.notifications }
    val isLoading by viewModel.isLoading.collectAsState()
    val listState = rememberLazyListState()
    // The refresh state is rebuilt from isLoading, so the spinner stops once the view model's flow
    // reports false.
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isLoading)
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = { viewModel.refresh(NotificationsAction.AllTab) }
    ) {
        // The empty placeholder shows for a null or empty list and is drawn under the LazyColumn
        // in the same box.
        AnimatedVisibility(
            modifier = Modifier.fillMaxSize(),
            visible = notifications.isNullOrEmpty()
        ) { noOldNotificationsLambda() }
        LazyColumn(
            modifier = Modifier.fillMaxSize(), state = listState
        ) {
            // Keys join randomID and index, so randomID must be non-null or `!!` throws while the
            // list is laid out.
            itemsIndexed(
                items = notifications,
                key = { index, item -> item.randomID!! + index },
                contentType = { index, item -> null }
            ) { index, item ->
                when {
                    // With 20 items the test is index > 15, so rows 16 to 19 may ask for the next
                    // page.
                    index > (notifications.size - 5) -> {
                        when (viewModel.notificationsModel.value.maxCapacity) {
                            "true" -> if (viewModel.notificationsPage.value != notifications[notifications.size - 1].notificationItemId) {
                                viewModel.notificationsRequestPage.value = "scroll"
                                // The page cursor is the id of the last item, asked for once.
                                viewModel.notificationsPage.value = notifications[notifications.size - 1].notificationItemId
                                viewModel.onTriggerEvent(NotificationsAction.AllTab, "")
                            }
                            else -> {}
                        }
                    }
                }
                // A new NotificationItem is built on each composition of the row, and its three
                // fields must be set before NotificationItemCompose reads them.
                NotificationItem().apply { this.viewModel = viewModel;this.navController = navigate;this.notificationItemDetails= item }.NotificationItemCompose()
            }
        }
    }
}


@Composable
fun AnnouncementsViewCompose(viewModel: NotificationsViewModel, navigate: NavController) {
    // Same remember pattern as the notification list, here over the announcements state.
    val announcements by remember { viewModel.announcements }
    val isLoading by viewModel.isLoading.collectAsState()
    val listState = rememberLazyListState()
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isLoading)
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {  viewModel.refresh(NotificationsAction.AnnouncementsTab) }
    ) {
        // Content is shown only once maxCapacity of the announcements model is set
        if (viewModel.announcementsModel.value.maxCapacity != null){
            // The placeholder is drawn for a null or empty announcement list under the LazyColumn.
            AnimatedVisibility(
                modifier = Modifier.fillMaxSize(),
                visible = announcements.isNullOrEmpty()
            ) { noOldAnnouncementsLambda() }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                itemsIndexed(
                    items = announcements, key = { index, item -> item.randomID!! + index },
                    contentType = { index, item -> null }
                ) { index, item ->
                    when {
                        // The same last-four-rows test as the notification list: with 20 items,
                        // rows 16 to 19 qualify.
                        index > (announcements.size - 5) -> {
                            when (viewModel.announcementsModel.value.maxCapacity) {
                                "true" -> {
                                    viewModel.announcementsRequestPage.value = "scroll"
                                    // The cursor here is the id of the fifth item from the end,
                                    // index 15 of 20, and no check against the stored cursor is
                                    // made before the request.
                                    viewModel.announcementsPage.value = announcements[announcements.size - 5].announcementItemId
                                    viewModel.onTriggerEvent(NotificationsAction.AnnouncementsTab, "")
                                }
                                else -> {}
                            }
                        }
                    }
                    // A new AnnouncementItem gets the view model, navigation controller and row
                    // item before AnnouncementCompose draws it.
                    AnnouncementItem().apply { this.viewModel = viewModel;this.navigate= navigate;this.item= item }.AnnouncementCompose()
                }
            }
        }
    }
}
