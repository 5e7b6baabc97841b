/*
 * Renders one comment of a request thread as chat bubbles in Jetpack Compose: an image bubble when
 * the comment carries an image and a text bubble when it carries text, each followed by the
 * comment time. The caller must set selectedLang, commentsItem and navController on the holder
 * object before CommentItem() composes, because the layout reads them throughout. The side of each
 * bubble comes from two checks: whether memberType starts with "member", and whether selectedLang
 * is "en". A member's bubble sits at the end for "en" and at the start otherwise, and other
 * senders get the opposite side; tapping the image navigates to ImagesListDirections with that
 * single image.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.presentation.components.LinkifyText
import kotlin.text.trim
import navigation.ImagesListDirections
import theme.MemberBubbleColor
import theme.OtherBubbleColor
import theme.TimeTextColor

/**
 * Holds its inputs in plain lateinit properties rather than Compose state, so assigning new values
 * does not by itself trigger recomposition; the caller has to recompose CommentItem after changing
 * them.
 */
class CommentItemView
{
    // Emits up to two sibling sections in whatever layout the caller provides: the image section
    // first, then the text section. Either, both or neither can appear, depending on which parts
    // of commentsItem are present.
    @Composable
    fun CommentItem()
    {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current

        // The screen width in dp is used only to size the text bubble; reading it through
        // LocalConfiguration means the width is recalculated when the configuration changes, for
        // example on rotation.
        val screenWidth = configuration.screenWidthDp.toFloat()

        // The image section is shown only when imagesObject exists and has a non-null imageType. A
        // comment whose imagesObject is set but whose imageType is null shows no image, even if a
        // URL is present.
        AnimatedVisibility (
            visible = commentsItem.imagesObject?.imageType != null,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 2.dp, vertical = 0.dp)
        ) {
            // The bottom alignment pushes the bubble to one side. With "en", a member gets
            // BottomEnd and anyone else gets BottomStart; any other language swaps the two.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = if(selectedLang == "en")
                {
                    if (commentsItem.memberType.orEmpty().startsWith("member")) {
                        Alignment.BottomEnd
                    } else {
                        Alignment.BottomStart
                    }
                } else
                {
                    if (commentsItem.memberType.orEmpty().startsWith("member")) {
                        Alignment.BottomStart
                    } else {
                        Alignment.BottomEnd
                    }
                }

            )
            {
                Column {
                    // The size bounds keep image bubbles within 280–310 dp wide and 200–230 dp
                    // tall, whatever the aspect ratio of the loaded picture.
                    val boxModifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .widthIn(min = 280.dp, max = 310.dp)
                        .heightIn(min = 200.dp, max = 230.dp)
                        .clickable {
                            // Tapping wraps the single image in a one-element list, because the
                            // destination takes an array of ImagesObject. The !! relies on the
                            // visibility condition above, which already requires imagesObject to
                            // be non-null.
                            val images : ArrayList<ImagesObject> = ArrayList()

                            images.add(commentsItem.imagesObject!!)
                            navController.navigate(ImagesListDirections(images.toTypedArray()))
                        }


                    // Both top corners are always rounded. Of the bottom corners, the one on the
                    // side the bubble is aligned to is square (0 dp) and the other is rounded,
                    // which forms the bubble's tail; for "en" and a member that is bottomEnd = 0.
                    Surface(
                        modifier = boxModifier,
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomEnd = if(selectedLang == "en")
                            {
                                // bottomEnd is square when the bubble sits at the end: member with
                                // "en", or non-member with any other language.
                                if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                    0.dp
                                } else {
                                    16.dp
                                }
                            } else
                            {
                                if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                    16.dp
                                } else {
                                    0.dp
                                }
                            },
                            bottomStart = if(selectedLang == "en")
                            {
                                // bottomStart is the mirror of bottomEnd, so exactly one bottom
                                // corner is square in every case.
                                if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                    16.dp
                                } else {
                                    0.dp
                                }
                            } else
                            {
                                if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                    0.dp
                                } else {
                                    16.dp
                                }
                            }
                        ),
                        elevation = 0.dp,
                        color = if (commentsItem.memberType.orEmpty().startsWith("member")) MemberBubbleColor else OtherBubbleColor,
                        border = BorderStroke(0.5f.dp, MemberBubbleColor)
                    )
                    {
                        // Image fetched from the remote URL
                        val imageUrl: String? =
                            commentsItem.imagesObject?.resized_300Url
                        // The painter is remembered per model, so a different resized_300Url
                        // starts a new load, while recomposing with the same URL reuses the
                        // current one.
                        val imagePainter =
                            rememberAsyncImagePainter(model = imageUrl) // Load image using Coil
                        // Fit scales the whole image down inside the bounded Surface without
                        // cropping, and the 8 dp padding leaves a bubble margin around it.
                        Image(
                            painter = imagePainter,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(8.dp),
                            contentScale = ContentScale.Fit
                        )
                    }

                    // Text to display the comment time
                    Text(
                        text = commentsItem.commentTime,
                        color = TimeTextColor,
                        style = MaterialTheme.typography.overline,
                        modifier = Modifier
                            .padding(start = 12.dp, end = 12.dp, top = 8.dp)
                            .align(
                                if(selectedLang == "en")
                                {
                                    // The time follows the same side as the image bubble so that
                                    // it sits under it; the Column's align overrides the default
                                    // start alignment for this child only.
                                    if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                        Alignment.End
                                    } else {
                                        Alignment.Start
                                    }
                                } else
                                {
                                    if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                        Alignment.Start
                                    } else {
                                        Alignment.End
                                    }
                                }
                            )
                    )
                }
            }
        }

        // The text section appears only when the comment is neither null nor empty, so a comment
        // with only whitespace still shows an empty-looking bubble after trimming.
        AnimatedVisibility(
            visible = !commentsItem.comment.isNullOrEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 0.dp)
        ) {
            // Unlike the image section, this Column fills the width, so the per-child align calls
            // below can place the bubble at either edge.
            Column(
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth()
            )
            {
                // Text to display the comment text

                Surface(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .wrapContentHeight()
                        .width((screenWidth / 1.5f).dp)
                        .align(
                            if (commentsItem.memberType.orEmpty().startsWith("member") == (selectedLang == "en")) {
                                Alignment.End
                            } else {
                                Alignment.Start
                            }
                        ),
                    shape = RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomEnd = if(selectedLang == "en")
                        {
                            // The same tail rule as the image bubble applies here: the bottom
                            // corner on the aligned side is 0 dp.
                            if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                0.dp
                            } else {
                                16.dp
                            }
                        } else
                        {
                            if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                16.dp
                            } else {
                                0.dp
                            }
                        },
                        bottomStart = if(selectedLang == "en")
                        {
                            if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                16.dp
                            } else {
                                0.dp
                            }
                        } else
                        {
                            if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                0.dp
                            } else {
                                16.dp
                            }
                        }
                    ),
                    elevation = 0.dp,
                    color = if (commentsItem.memberType.orEmpty().startsWith("member")) MemberBubbleColor else OtherBubbleColor,
                    border = BorderStroke(0.5f.dp, MemberBubbleColor)
                )
                {
                    // The arguments are positional: trimmed text, modifier, text colour, style,
                    // alignment and Int.MAX_VALUE, followed by a named overflow. toString() is
                    // safe from printing "null" here because the section is visible only for
                    // non-empty comments.
                    LinkifyText(
                        commentsItem.comment.toString().trim(),
                        Modifier.padding(8.dp).fillMaxWidth(),
                        MaterialTheme.colors.surface,
                        MaterialTheme.typography.h5,
                        if(selectedLang == "en")
                        {
                            // The text alignment inside the bubble follows the bubble's side, so
                            // text hugs the same edge as the bubble itself.
                            if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                TextAlign.End
                            } else {
                                TextAlign.Start
                            }
                        } else
                        {
                            if (commentsItem.memberType.orEmpty().startsWith("member")) {
                                TextAlign.Start
                            } else {
                                TextAlign.End
                            }
                        },
                        Int.MAX_VALUE,
                        overflow = TextOverflow.Visible
                    )
                }

                // Text to display the comment time
                Text(
                    text = commentsItem.commentTime,
                    color = TimeTextColor,
                    textAlign = if(selectedLang == "en")
                    {
                        if (commentsItem.memberType.orEmpty().startsWith("member")) {
                            TextAlign.End
                        } else {
                            TextAlign.Start
                        }
                    } else
                    {
                        if (commentsItem.memberType.orEmpty().startsWith("member")) {
                            TextAlign.End
                        } else {
                            TextAlign.Start
                        }
                    },
                    style = MaterialTheme.typography.overline,
                    modifier = Modifier
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 4.dp)
                        .wrapContentHeight()
                        .fillMaxSize()
                )

                // The spacer adds a fixed 4 dp gap below the time, separating this comment from
                // whatever follows it in the list.
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }

    // All three properties must be assigned before CommentItem runs; reading one that was never
    // set throws UninitializedPropertyAccessException during composition.
    lateinit var selectedLang: String
    // The comment supplies memberType, imagesObject, comment and commentTime. A null memberType is
    // treated as an empty string, so that sender is laid out as a non-member.
    lateinit var commentsItem: CommentsItem
    // Used only by the image click handler, so it is read when the image is tapped, not when the
    // bubble is drawn.
    lateinit var navController: NavController
}
