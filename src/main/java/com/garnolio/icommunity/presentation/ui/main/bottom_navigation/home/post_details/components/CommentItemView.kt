/*
 * Renders one comment under a post as a bordered card, with an avatar, the user name and the time
 * in a header row and the comment text below it, framed by dividers. The caller must set viewModel
 * and commentsItem before CommentItem is composed, because both are lateinit and are read during
 * composition. An overflow menu with one Delete entry appears only when the comment's user_id
 * matches the stored user id. Choosing Delete closes the menu and passes the comment to
 * onDeleteCommentClick, so the caller does the actual deletion.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.presentation.components.LinkifyText
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsViewModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import language.detectLanguage
import theme.BorderColor
import theme.GrayColor

/**
 * The two properties are plain fields, not Compose state, so reassigning them does not by itself
 * cause a recomposition.
 */
class CommentItemView {

    /**
     * Used here only for preferenceHelper.userId in the ownership check. Reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PostDetailsViewModel
    /**
     * The comment being drawn. Every text, the avatar and the delete callback read from it.
     */
    lateinit var commentsItem: CommentsItem
    @Composable
    fun CommentItem(onDeleteCommentClick: (CommentsItem) -> Unit){
        // Remembered so the menu stays open across recompositions. It starts closed and goes back
        // to false on dismiss or after Delete is chosen.
        val expandedState = remember { mutableStateOf(false) }
        Divider(modifier = Modifier.padding(4.dp))
        // The card is at least 100dp tall and grows with the comment, since the text allows
        // unlimited lines and visible overflow.
        Card(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .heightIn(min = 100.dp),
            shape = RoundedCornerShape(26),
            backgroundColor = Color.White,
            border = BorderStroke(0.5.dp, BorderColor),
            elevation = 0.dp
        ) {
            Column(modifier = Modifier.padding(4.dp)){

                Row(
                    modifier = Modifier
                        .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                        .fillMaxWidth()
                ) {

                    // Users without an uploaded image get the default avatar
                    val painter = if (commentsItem.imagesObject?.width == null) {
                        painterResource(R.drawable.ic_man)
                    } else {
                        // Width is the only signal checked for an uploaded image. When it is
                        // present, the 160-size resized URL is loaded asynchronously from the same
                        // object.
                        rememberAsyncImagePainter(commentsItem.imagesObject?.resized_160Url)
                    }
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .border(1.dp, GrayColor, CircleShape),
                        contentScale = ContentScale.Crop
                    )

                    // Claims 90% of the width the Row offers this child after the 44dp avatar,
                    // which leaves a strip for the menu icon.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.9f),
                    ) {

                        // Long names are cut with an ellipsis after two lines so the header keeps
                        // a bounded height.
                        Text(
                            text = commentsItem.userName.toString(),
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.subtitle1,

                            )
                        Text(
                            text = commentsItem.commentTime,
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            color = GrayColor,
                            textAlign = TextAlign.Start,
                            style= MaterialTheme.typography.overline,
                        )

                    }

                    // Only the author of the comment gets the menu. For anyone else the Box is
                    // skipped entirely, and the row holds just the avatar and the texts.
                    if(commentsItem.user_id == viewModel.preferenceHelper.userId){
                        Box {
                            // The click toggles the flag, so a second tap on the icon closes an
                            // open menu.
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                contentDescription = null,
                                modifier = Modifier.clickable { expandedState.value = !expandedState.value },
                                tint = GrayColor
                            )

                            // Placing the menu in the same Box as the icon makes it open next to
                            // the icon.
                            DropdownMenu(
                                expanded = expandedState.value,
                                onDismissRequest = { expandedState.value = false },
                                modifier = Modifier,
                            ) {
                                DropdownMenuItem(
                                    onClick = {
                                        expandedState.value = false
                                        onDeleteCommentClick(commentsItem)
                                    }
                                ) {
                                    Text(text = "Delete")
                                }
                            }

                        }

                    }

                }

                // A null comment skips the body entirely, and the card then shows only the header
                // within its minimum height.
                commentsItem.comment?.let {
                    LinkifyText(
                        text = it,
                        modifier = Modifier.padding(8.dp).fillMaxSize(),
                        color = MaterialTheme.colors.onSurface,
                        MaterialTheme.typography.body1,
                        if(detectLanguage(it) == Language.ENGLISH) TextAlign.Left else TextAlign.Right,
                        Int.MAX_VALUE,
                        null,
                        TextOverflow.Visible,
                        true,
                        true
                    )
                }

                // Separates the body from the card's lower edge inside the border.
                Divider(modifier = Modifier.padding(4.dp))
            }
        }
        // Together with the divider at the top, this means each item draws its own separators
        // above and below, so two consecutive comments show two dividers between them.
        Divider(modifier = Modifier.padding(4.dp))
    }
}
