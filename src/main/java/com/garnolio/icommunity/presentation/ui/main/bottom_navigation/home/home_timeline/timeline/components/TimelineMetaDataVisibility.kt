/*
 * Draws a link preview card for a post from its metaData: an optional thumbnail on the left and a
 * column with title and description beside it. Each part is drawn only when its value is present,
 * so a post with null metaData yields an empty bordered card holding only its padding. The
 * thumbnail is loaded through Coil's async painter using the URL string directly.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import theme.metaDataColor
import theme.metaDataLineColor
import theme.metaDataTextColor

@Composable
fun TimelineMetaDataVisibility(
    item: TimelineItem,
) {
    // wrapContentSize lets the card shrink to its content instead of filling its parent, and the
    // thin border with zero elevation keeps it flat.
    Surface(
        modifier = Modifier.wrapContentSize(),
        shape = RoundedCornerShape(24.dp),
        color = metaDataColor,
        border = BorderStroke(0.5.dp, metaDataLineColor),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(4.dp)
        ) {
            val imageUrl = item.postItem.metaData?.imageurl
            if (imageUrl != null) {
                // Fixed 125 by 100 dp box; the padding comes after the size, so it eats into those
                // bounds and leaves about 109 by 88 dp for the cropped image.
                Image(
                    painter = rememberAsyncImagePainter(imageUrl),
                    contentDescription = null,
                    modifier = Modifier
                        .width(125.dp)
                        .height(100.dp)
                        .padding(8.dp, 6.dp, 8.dp, 6.dp),
                    contentScale = ContentScale.Crop
                )
            }
            // fillMaxWidth takes whatever width the row has left after the thumbnail, or all of it
            // when there is no image.
            Column( modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp, 6.dp, 2.dp, 6.dp),
                horizontalAlignment = Alignment.Start) {
                // Title is capped at two lines and description at three, each ellipsized, so long
                // page text cannot grow the card without bound.
                item.postItem.metaData?.title?.let { title ->
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                        color = MaterialTheme.colors.surface,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        style = MaterialTheme.typography.body1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                val description = item.postItem.metaData?.description
                if (description != null) {
                    Text(
                        text = description,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                        color = metaDataTextColor,
                        style = MaterialTheme.typography.body2,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}
