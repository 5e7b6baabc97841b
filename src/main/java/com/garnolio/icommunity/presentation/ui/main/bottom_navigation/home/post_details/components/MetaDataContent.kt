/*
 * Renders a post's link-preview metadata as a row, with an optional cropped thumbnail on the left
 * and a column of title and description text on the right. Each part reads view.postItem.metaData
 * on its own. A null metaData therefore gives an empty row, and a missing field drops only that
 * element without leaving space. MetaDataVisibility calls it as the content of its card.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp


import theme.ColorPalette

/**
 * Implements the composable function type so an instance can be called directly, as
 * MetaDataVisibility does with invoke().
 */
internal class MetaDataContent(private val view: PostDetailsItemView) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.wrapContentSize().padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The thumbnail is drawn only when an image URL exists. The fixed 125 by 100 dp box
            // has 8 dp horizontal and 6 dp vertical padding inside it, which leaves a 109 by 88 dp
            // area that Crop fills by trimming the image's overflow.
            view.postItem.metaData?.imageurl?.let { imageUrl ->
                Image(
                    modifier = Modifier
                        .width(125.dp)
                        .height(100.dp)
                        .padding(
                            horizontal = 8.dp,
                            vertical = 6.dp
                        ),
                    painter = rememberAsyncImagePainter(imageUrl),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,

                    )
            }
            // In the Row, fillMaxWidth takes whatever width the thumbnail leaves, so the text sits
            // beside the image rather than below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 2.dp,
                        vertical = 6.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title uses the theme surface colour and is capped at two lines, ending in an
                // ellipsis when longer.
                view.postItem.metaData?.title?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(
                            start = 4.dp,
                            end = 4.dp
                        ),
                        color = MaterialTheme.colors.surface,
                        style = MaterialTheme.typography.body1,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // The description is drawn in grey at body2 size and may run one line longer than
                // the title before it is cut with an ellipsis.
                view.postItem.metaData?.run {
                    description?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(
                                start = 4.dp,
                                end = 4.dp
                            ),
                            color = ColorPalette.Grey,
                            style = MaterialTheme.typography.body2,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    }
                }
            }
        }
    }
}
