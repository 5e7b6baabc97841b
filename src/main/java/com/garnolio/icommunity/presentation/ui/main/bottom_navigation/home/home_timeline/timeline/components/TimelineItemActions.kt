/*
 * Draws the action bar under a timeline post: a divider, then one row holding the control for the
 * post's type and the comment count. The post type picks the control: DISCUSSION shows
 * DiscussionLikeContent, EVENT shows EventGoingContent, and any other type shows neither, leaving
 * only the comment count. Each control sits in its own AnimatedVisibility, so it animates in or
 * out when the type changes instead of just appearing or vanishing.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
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
import com.garnolio.icommunity.utils.PostType
import com.garnolio.pre.R
import theme.AppColors

@Composable
internal fun AnimatedVisibilityScope.TimelineItemActions(postType: PostType, timelineItem: TimelineItem) {
    Divider(modifier = Modifier.padding(4.dp))
    Row {
        // The content lambda runs with an AnimatedVisibilityScope receiver, which is the receiver
        // that DiscussionLikeContent and EventGoingContent are declared on.
        AnimatedVisibility(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp),
            visible = (postType == PostType.DISCUSSION),
            content = { DiscussionLikeContent(timelineItem) },
        )
        AnimatedVisibility(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp),
            visible = (postType == PostType.EVENT),
            content = { EventGoingContent(timelineItem) },
        )
        Row(modifier = Modifier.padding(start = 8.dp, end = 8.dp)) {
            // The comment icon and its count have no click handler, so within this bar only the
            // like and going controls react to taps.
            Icon(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_comment)),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                tint = AppColors.SECONDARY_ICON,
            )
            Text(
                text = if (timelineItem.postItem.commentsCount == 0) stringResource(id = R.string.empty_string) else timelineItem.postItem.commentsCount.toString(),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp, end = 8.dp),
                color = AppColors.SECONDARY_ICON,
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Start,
            )
        }
    }
}
