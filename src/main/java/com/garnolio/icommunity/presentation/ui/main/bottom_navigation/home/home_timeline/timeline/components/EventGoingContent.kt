/*
 * Draws an event post's going control as an icon and a count, laid out like the discussion like
 * control and backed by the same likeFlag and likeCount fields. Clicking the icon runs
 * EventGoingClick, which sends a join request through the view model. Clicking the count runs
 * EventLikesClick, which publishes the likes list to the view model only when the list is non-null
 * and the count is above zero.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

@Composable
internal fun AnimatedVisibilityScope.EventGoingContent(timelineItem: TimelineItem) {
    Row {
        // Unlike the discussion icon, this click is not checked against the author, so the post's
        // own author can trigger it too; a likeFlag of true picks the selected drawable and the
        // TEXT_SECONDARY_FORM tint.
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(id = if (timelineItem.postItem.likeFlag == true) R.drawable.ic_going_selected else R.drawable.ic_going)),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterVertically)
                .clickable(
                    onClick = EventGoingClick(timelineItem),
                ),
            tint = if (timelineItem.postItem.likeFlag == true) AppColors.TEXT_SECONDARY_FORM else AppColors.SECONDARY_ICON,
        )
        Text(
            text = if (timelineItem.postItem.likeCount == 0) stringResource(id = R.string.empty_string) else timelineItem.postItem.likeCount.toString(),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 8.dp, end = 8.dp)
                .clickable(
                    onClick = EventLikesClick(timelineItem),
                ),
            color = AppColors.SECONDARY_ICON,
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Start,
        )
    }
}
