/*
 * Draws a discussion post's like control as a row holding an icon and a count, both read from
 * timelineItem.postItem. The icon takes its drawable and tint from likeFlag, and clicking it runs
 * LikeToggleClick, which passes the click on to LikePostAction. Clicking the count runs
 * LikeCountClick, which passes it on to ShowLikesAction. Both click classes are plain () -> Unit
 * objects, built anew on each composition, each holding the TimelineItem it acts on.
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
import theme.BaseColors
import com.garnolio.pre.R
import theme.AppColors

@Composable
internal fun AnimatedVisibilityScope.DiscussionLikeContent(timelineItem: TimelineItem) {
    Row {
        val user = timelineItem.postItem.author
        // The icon reacts to clicks only when this id differs from the author's userId; with a
        // null author, user?.userId is null, so the two match only if this id is also null.
        val userId = timelineItem.viewModel.preferenceHelper.userId
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(if (timelineItem.postItem.likeFlag == true) R.drawable.ic_like_selected else R.drawable.ic_like)),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterVertically)
                .clickable(
                    // Users cannot like their own posts
                    enabled = (!(userId == user?.userId)),
                    onClick = LikeToggleClick(timelineItem),
                ),
            tint = if (timelineItem.postItem.likeFlag == true) BaseColors.ACCENT else AppColors.SECONDARY_ICON,
        )
        Text(
            text = if (timelineItem.postItem.likeCount == 0) stringResource(id = R.string.empty_string) else timelineItem.postItem.likeCount.toString(),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 8.dp, end = 8.dp)
                .clickable(
                    onClick = LikeCountClick(timelineItem),
                ),
            color = AppColors.SECONDARY_ICON,
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Start,
        )
    }
}

internal class LikeToggleClick(val timelineItem: TimelineItem) : () -> Unit {
    /** Likes or unlikes the post. */
    override fun invoke() = LikePostAction(timelineItem).invoke()
}

/**
 * Opens the list of the users who liked the post.
 */
internal class LikeCountClick(val timelineItem: TimelineItem) : () -> Unit {
    override fun invoke() = ShowLikesAction(timelineItem).invoke()
}
