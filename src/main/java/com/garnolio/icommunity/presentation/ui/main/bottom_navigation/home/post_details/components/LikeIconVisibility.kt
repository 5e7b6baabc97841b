/*
 * Draws the like control for discussion posts as an icon and a like count in a row. The icon's
 * look follows selectedPostItem.likeFlag. Clicking the icon sends a LikeEvent with only idPost
 * set, and this click is disabled when the current user is the post's author. The count text comes
 * from view.postItem. Tapping the count fills bottomSheetData with the selected item's likes and
 * the likes title.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.ui.graphics.Color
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
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineItemClickAction
import com.garnolio.pre.R
import theme.Black

class LikeIconVisibility(private val view: PostDetailsItemView) {
    @Composable
    operator fun invoke(
        composable: AnimatedVisibilityScope
    ) {
        Row(
            modifier = (Modifier)
        ) {
            // likeFlag picks the selected drawable. The tint below uses the same flag, giving Gray
            // when liked and Black otherwise.
            Icon(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = if (view.viewModel.selectedPostItem.value.likeFlag) R.drawable.ic_like_selected else R.drawable.ic_like)),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically)
                    // Users can't like their own post
                    .clickable(enabled = view.viewModel.preferenceHelper.userId != view.postItem.author?.userId) {
                        // postId must be non-null here, because !! throws otherwise. Unlike
                        // LikeAction, only idPost is set on the request, with no status fields.
                        view.viewModel.onTimelineItemClickAction(
                            TimelineItemClickAction.LikeEvent, PostActionRequestModel().apply {
                                idPost = view.postItem.publicId
                            }, view.postItem.postId!!
                        )
                    },
                tint = if (view.viewModel.selectedPostItem.value.likeFlag == true) Color.Gray else Black
            )
            Text(
                text = if (view.postItem.likeCount.toString() == "0") stringResource(
                    id = R.string.empty_string
                ) else view.postItem.likeCount.toString(),
                style = MaterialTheme.typography.caption,
                modifier = (Modifier)
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp, end = 8.dp)
                    .clickable {
                        // The sheet opens only when postItem has a non-empty likes list and a
                        // positive likeCount, with a null count treated as 0. The list shown comes
                        // from selectedPostItem and falls back to an empty list.
                        if (!view.postItem.likes.isNullOrEmpty() && (view.postItem.likeCount ?: 0) > 0) {
                            view.viewModel.bottomSheetData.value =
                                (view.viewModel.selectedPostItem.value.likes ?: arrayListOf()) to view.viewModel.resourceProvider.getString(R.string.bottom_sheet_dialog_likes)
                        }
                    },
                color = Black,
                textAlign = TextAlign.Start,
            )
        }
    }

}
