/*
 * Lays out the post's action bar after a small spacer: one row holding the like control, the going
 * control and a comment count. The like and going controls are each wrapped in AnimatedVisibility
 * keyed on the post type. A discussion shows likes, an event shows going, and any other type shows
 * neither. Each control is given the AnimatedVisibility scope it runs in. The comment count is
 * display-only and reads selectedPostItem from the view model.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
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
import com.garnolio.icommunity.utils.PostType
import com.garnolio.pre.R
import androidx.compose.foundation.layout.Spacer
import theme.Black

class PostDetailsItemContent(private val type: PostType, private val view: PostDetailsItemView) {
    @Composable
    operator fun invoke(
        composable: AnimatedVisibilityScope
    ) {
        // The spacer has no content, so its 4dp padding on every side leaves 8dp of space before
        // the row.
        Spacer(Modifier.padding(4.dp))
        // Likes for discussions, going for events, then the comment count
        Row(
            modifier = (Modifier)
        ) {
            AnimatedVisibility(
                modifier = (Modifier)
                    .padding(start = 0.dp, end = 8.dp),
                visible = type == PostType.DISCUSSION
            ) {
                // A new LikeIconVisibility is created on each recomposition and invoked at once
                // with this scope. Its state lives in the view model, so nothing is lost between
                // recompositions.
                LikeIconVisibility(view = view)(this)
            }
            AnimatedVisibility(
                modifier = (Modifier)
                    .padding(start = 8.dp, end = 8.dp),
                visible = type == PostType.EVENT
            ) {
                GoingIconVisibility(view = view)(this)
            }
            // The comment block has no click handler and only shows the icon and count.
            Row(modifier = (Modifier).padding(start = 8.dp, end = 8.dp)) {
                Icon(
                    painter = rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_comment)),
                    contentDescription = null,
                    modifier = (Modifier)
                        .size(20.dp)
                        .align(Alignment.CenterVertically),
                    tint = Black
                )
                Text(
                    text = if (view.viewModel.selectedPostItem.value.commentsCount == 0) stringResource(
                        id = R.string.empty_string
                    ) else view.viewModel.selectedPostItem.value.commentsCount.toString(),
                    modifier = (Modifier)
                        .align(Alignment.CenterVertically)
                        .padding(start = 8.dp, end = 8.dp),
                    style = MaterialTheme.typography.caption,
                    color = Black,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }

}
