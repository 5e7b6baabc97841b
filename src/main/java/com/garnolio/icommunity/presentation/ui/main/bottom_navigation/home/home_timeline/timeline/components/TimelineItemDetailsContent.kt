/*
 * Lays out a post's event details as three stacked rows: date, location and cost. Each row pairs a
 * 16 dp tinted icon with body text, both centred vertically, and small spacers separate the rows.
 * Each value is shown by calling toString() on the field of the item's post, so it reads straight
 * from the post with no formatting.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.IconTint

/**
 * Wraps one timeline item so its details can be passed as the content of an animated visibility
 * block.
 */
internal class TimelineItemDetailsContent(private val timelineItem: TimelineItem) {
    @Composable
    operator fun invoke(p1: AnimatedVisibilityScope) {
        Column {
            // Event time row; the icons have no content description, so only the text is read out.
            Row {
                Icon(
                    rememberVectorPainter(Icons.Filled.DateRange),
                    null,
                    modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
                    tint = IconTint
                )
                // The 4 dp padding on both sides keeps the text off the icon and off the row's
                // end.
                Text(
                    text = timelineItem.postItem.eventTime.toString(),
                    modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp, end = 4.dp),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1
                )
            }
            // A spacer with no size and 4 dp padding on every side takes up 8 dp of height between
            // rows.
            Spacer(Modifier.padding(4.dp))
            // Location row, built the same way as the date row.
            Row {
                Icon(
                    rememberVectorPainter(Icons.Filled.LocationOn),
                    null,
                    modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
                    tint = IconTint
                )
                Text(
                    text = timelineItem.postItem.location.toString(),
                    modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp, end = 4.dp),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1
                )
            }
            Spacer(Modifier.padding(4.dp))
            // Event cost row, shown with a money icon and built the same way as the rows above.
            Row {
                Icon(
                    rememberVectorPainter(Icons.Filled.AttachMoney),
                    null,
                    modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
                    tint = IconTint
                )
                Text(
                    text = timelineItem.postItem.eventCost.toString(),
                    modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp, end = 4.dp),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1
                )

            }
        }
    }
}
