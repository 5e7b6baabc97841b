package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.layout.t
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import kotlin.jvm.functions.Function2

import theme.ColorPalette

/**
 * Shows a link preview row: an optional thumbnail beside a column of title and description.
 */
internal class MetaDataContent(private val view: PostDetailsItemView) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Row(
            modifier = Modifier.t().padding(4.dp),
            horizontalArrangement = Arrangement.a,
            verticalAlignment = Alignment.j,
        ) {
            // The thumbnail is left out when the metadata or its image URL is null, and the column
            // then takes the row.
            view.postItem.metaData?.imageurl?.let { imageUrl ->
                Image(
                    modifier = Modifier
                        .r(125.dp)
                        .g(100.dp)
                        .padding(
                            horizontal = 8.dp,
                            vertical = 6.dp
                        ),
                    painter = coil.compose.c_2.a(imageUrl, composer),
                    contentDescription = null,
                    contentScale = ContentScale.a,

                    )
            }
            // The column fills what is left after the thumbnail and stacks the title above the
            // description.
            Column(
                modifier = Modifier
                    .f()
                    .padding(
                        horizontal = 2.dp,
                        vertical = 6.dp
                    ),
                verticalArrangement = Arrangement.c,
                horizontalAlignment = Alignment.m
            ) {
                // A missing title draws nothing, so the description may be the only text shown.
                view.postItem.metaData?.title?.let {
                    // The title is cut to two lines with an ellipsis so a long title can't push
                    // the description out.
                    Text(
                        text = it,
                        modifier = Modifier.padding(
                            start = 4.dp,
                            end = 4.dp
                        ),
                        color = MaterialTheme.colors.f(),
                        style = MaterialTheme.typography.i,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // The description is grey, in a smaller style, and cut to three lines.
                view.postItem.metaData?.run {
                    description?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(
                                start = 4.dp,
                                end = 4.dp
                            ),
                            color = ColorPalette.Grey,
                            style = MaterialTheme.typography.j,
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
