/*
 * Draws one notification as a clickable row with a divider under it. Its state comes from three
 * fields that the caller sets before composing. A tap does not navigate: it only writes this row's
 * details into the view model's selectedNotification, and whatever observes that value reacts. The
 * unread look is shown only when seen is exactly false, so a null seen is drawn the same as read.
 */
package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.garnolio.icommunity.domain.notifications.NotificationItemDetails
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsViewModel
import datetime.DateAndTimeUtils
import theme.TextGray

/**
 * One row of the notifications list: the unread mark, the text and the time. A tap selects the
 * notification, and the fragment opens what it points to. All three fields must be set before
 * NotificationItemCompose runs.
 */
class NotificationItem {
    /**
     * Gives the row two things: selectedNotification, which a tap writes, and preferenceHelper,
     * which the date formatter reads.
     */
    lateinit var viewModel: NotificationsViewModel
    lateinit var navController: NavController
    lateinit var notificationItemDetails: NotificationItemDetails

    @Composable
    fun NotificationItemCompose() {
        // clickable comes before padding, so the tap area also covers the 12dp and 8dp insets
        // around the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { viewModel.selectedNotification.value = notificationItemDetails }
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
        ) {
            // seen is a nullable Boolean, so both null and true hide the icon. AnimatedVisibility
            // animates the icon out when the value turns to read, rather than removing it at once.
            AnimatedVisibility(
                visible = notificationItemDetails.seen == false,
                content = ComposableSingletonsNotificationItemKt.notificationIconLambda
            )
            Column(modifier = Modifier.padding(start = 4.dp, end = 4.dp)) {
                // A null notification text is drawn as an empty line rather than failing.
                Text(
                    text = notificationItemDetails.notification ?: "",
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1,
                    fontWeight = if (notificationItemDetails.seen == false) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                // A new DateAndTimeUtils is built from the view model's preferenceHelper on every
                // recomposition. When formatDate returns null, the time line stays empty.
                Text(
                    text = DateAndTimeUtils(viewModel.preferenceHelper).formatDate(notificationItemDetails.ts, true) ?: "",
                    color = TextGray,
                    style = MaterialTheme.typography.overline,
                    textAlign = TextAlign.Start
                )
            }
        }
        // The divider is outside the Row, so it is not part of the click area. It is inset 12dp on
        // each side.
        Divider(modifier = Modifier.padding(start = 12.dp, end = 12.dp))
    }
}
