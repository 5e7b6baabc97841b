/*
 * Shows a post's event details as three stacked icon-and-text rows: date, location and cost. Each
 * row has a 16 dp icon tinted with the contrast colour and body1 text in the surface colour.
 * Missing values fall back to fixed text, so all three rows are drawn for every post.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.CommunityContrastColor

@Composable
internal fun AnimatedVisibilityScope.PostMetaContent(
    itemView: PostDetailsItemView,
) {
        // Column stacks the rows top to bottom in the order date, location, cost, with a spacer
        // between each pair.
        Column {
            Row {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative and only the text beside it is announced.
                Icon(
                    imageVector = Icons.Filled.DateRange,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    tint = CommunityContrastColor
                )
                // A null event time shows as an empty string, which leaves just the icon visible;
                // the 4 dp start padding keeps the text off the icon.
                Text(
                    text = itemView.postItem.eventTime ?: "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp, end = 4.dp),
                    color = MaterialTheme.colors.surface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1
                )
            }

            // padding(4.dp) on an empty Spacer adds 4 dp on every side, so each gap between rows
            // is 8 dp tall.
            Spacer(modifier = Modifier.padding(4.dp))
            Row {
                Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    tint = CommunityContrastColor
                )
                // Location follows the same rule as the date: null becomes empty text.
                Text(
                    text = itemView.postItem.location ?: "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp, end = 4.dp),
                    color = MaterialTheme.colors.surface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1
                )
            }
            Spacer(modifier = Modifier.padding(4.dp))
            Row {
                Icon(
                    imageVector = Icons.Filled.AttachMoney,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    tint = CommunityContrastColor
                )
                // Unlike the other rows, a missing cost is shown as "0" rather than left blank.
                Text(
                    text = itemView.postItem.eventCost ?: "0",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp, end = 4.dp),
                    color = MaterialTheme.colors.surface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1
                )
            }
        }
}
