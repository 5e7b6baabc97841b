/*
 * Renders one comment as chat-style bubbles. It draws an image bubble when the comment has an
 * attachment with a type, and a text bubble when the comment text is non-empty, so one item can
 * show both. The caller must assign all three lateinit fields before CommentItem first composes,
 * or reading them throws UninitializedPropertyAccessException. Which side each bubble sits on, its
 * color and its tail corner all come from the member type together with the selected language.
 * Tapping the image navigates with a one-element image array.
 */
package com.garnolio.icommunity.presentation.ui.complaints.complaint_details.components

import android.content.res.Configuration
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
import androidx.compose.foundation.layout.wrapContentSize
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
import directions.OpenImagesDirection
import theme.AccentColor
import theme.BubbleColor
import theme.TimeTextColor

/**
 * Holds no Compose state of its own. Every value is read from the fields at composition time, so
 * reassigning a field only takes effect on the next recomposition.
 */
class CommentItemView {
    /**
     * Supplies the comment text, the image attachment, the timestamp and the member type. Both
     * bubbles read all of their content from it.
     */
    lateinit var commentsItem: CommentsItem
    lateinit var navController: NavController
    /**
     * Compared only against "en", so every other value follows the non-English side rule.
     */
    lateinit var selectedLang: String

    @Composable
    fun CommentItem() {
        val configuration: Configuration = LocalConfiguration.current
        val density = LocalDensity.current
        // Used for the text bubble width in dp.
        val screenWidth = configuration.screenWidthDp.toFloat()

        // Image attachment bubble
        AnimatedVisibility(
            visible = commentsItem.imagesObject != null && commentsItem.imagesObject?.imageType != null,
            modifier = Modifier.fillMaxWidth().padding(start = 2.dp, end = 2.dp)
        ) {
            // This is an exact, case-sensitive match, so "Member" counts as not a member. Members
            // get AccentColor bubbles and everyone else gets BubbleColor.
            val isMember = commentsItem.memberType.equals("member", ignoreCase = false)
            // Bubble sits on the start side when this is true
            val alignStart = if (selectedLang == "en") !isMember else isMember
            // The bubble is pinned to the bottom corner on the chosen side of the full-width box.
            BoxWithConstraints(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = if (alignStart) Alignment.BottomStart else Alignment.BottomEnd
            ) {
                Column {
                    // The size is clamped between 280 and 310dp wide and between 200 and 230dp
                    // tall, so every image bubble keeps roughly the same frame whatever the
                    // picture's size.
                    Surface(
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .widthIn(280.dp, 310.dp)
                            .heightIn(200.dp, 230.dp)
                            .clickable {
                                // The single attachment is wrapped in an array because the image
                                // viewer destination takes an array. The !! relies on the
                                // visibility condition above requiring imagesObject to be
                                // non-null.
                                val images = ArrayList<ImagesObject>()
                                images.add(commentsItem.imagesObject!!)
                                navController.navigate(OpenImagesDirection(images.toTypedArray()))
                            },
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomEnd = if (alignStart) 16.dp else 0.dp,
                            bottomStart = if (alignStart) 0.dp else 16.dp
                        ),
                        color = if (isMember) AccentColor else BubbleColor,
                        border = BorderStroke(0.5.dp, AccentColor),
                        elevation = 0.dp
                    ) {
                        // Coil loads the resized 300 URL asynchronously. Crop scaling fills the
                        // clamped frame, trimming any overflow.
                        Image(
                            painter = rememberAsyncImagePainter(commentsItem.imagesObject?.resized_300Url),
                            contentDescription = null,
                            modifier = Modifier.padding(8.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // The nested condition yields isMember in both branches. The timestamp is
                    // therefore End-aligned for members and Start-aligned otherwise, whatever the
                    // language.
                    Text(
                        text = commentsItem.commentTime,
                        modifier = Modifier
                            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 4.dp)
                            .wrapContentSize()
                            .fillMaxWidth(),
                        color = TimeTextColor,
                        textAlign = if (if (selectedLang == "en") isMember else isMember) TextAlign.End else TextAlign.Start,
                        style = MaterialTheme.typography.overline
                    )
                }
            }
        }

        // Text comment bubble
        val comment = commentsItem.comment
        // Shown independently of the image bubble. A null or empty comment hides only this block.
        AnimatedVisibility(
            visible = !comment.isNullOrEmpty(),
            modifier = Modifier.fillMaxSize().padding(start = 2.dp, end = 2.dp)
        ) {
            Column(modifier = Modifier.padding(4.dp).fillMaxSize()) {
                // The same side rule is recomputed here because this lambda has its own scope. For
                // example, with "en" a member gets alignStart false and sits at the end, while
                // with any other language a member sits at the start.
                val isMember = commentsItem.memberType.equals("member", ignoreCase = false)
                val alignStart = if (selectedLang == "en") !isMember else isMember
                // The width is two thirds of the screen width. For example, a 360dp screen gives a
                // 240dp bubble, aligned within the Column to the chosen side.
                Surface(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .wrapContentSize()
                        .width((screenWidth / 1.5f).dp)
                        .align(if (alignStart) Alignment.Start else Alignment.End),
                    shape = RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomEnd = if (alignStart) 16.dp else 0.dp,
                        bottomStart = if (alignStart) 0.dp else 16.dp
                    ),
                    color = if (isMember) AccentColor else BubbleColor,
                    border = BorderStroke(0.5.dp, AccentColor),
                    elevation = 0.dp
                ) {
                    // The comment is trimmed so leading or trailing whitespace does not enlarge
                    // the bubble. The text alignment follows the same side as the bubble.
                    LinkifyText(
                        commentsItem.comment.toString().trim(),
                        Modifier.padding(8.dp).fillMaxSize(),
                        MaterialTheme.colors.primary,
                        MaterialTheme.typography.h5,
                        if (alignStart) TextAlign.Start else TextAlign.End,
                        Int.MAX_VALUE,
                        null,
                        TextOverflow.Visible,
                        true,
                        true
                    )
                }
                // Uses the same member-only alignment rule as the image bubble's timestamp.
                Text(
                    text = commentsItem.commentTime,
                    modifier = Modifier
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 4.dp)
                        .wrapContentSize()
                        .fillMaxWidth(),
                    color = TimeTextColor,
                    textAlign = if (if (selectedLang == "en") isMember else isMember) TextAlign.End else TextAlign.Start,
                    style = MaterialTheme.typography.overline
                )
                // Adds a 4dp gap below each text comment to separate consecutive items.
                Spacer(Modifier.height(4.dp))
            }
        }
    }
}
