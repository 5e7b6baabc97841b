/*
 * Defines two lazy-list item bodies for a services cart screen: a header row labelling the service
 * and estimated unit price columns, and a centred message for an empty cart. Both are lambdas with
 * a LazyItemScope receiver, so they can be passed as item content to a lazy list, and the
 * empty-cart one depends on that scope for its sizing.
 */
package com.garnolio.icommunity.presentation.ui.services.service_cart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.MutedTextColor

val serviceHeaderRow: @Composable LazyItemScope.() -> Unit = @Composable {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // A Spacer has no content, so padding of 8.dp on every side gives it 16.dp of height in
        // this Column, leaving a gap above the labels.
        Spacer(modifier = Modifier.padding(8.dp))

        // Because both labels below use weight(1f), they split the row's width after its 8.dp side
        // padding evenly; for example, a 360.dp row leaves 344.dp, so each label gets 172.dp.
        Row(
            Modifier
                .padding(
                    start = 8.dp,
                    end = 8.dp
                )
        ) {

            // The null font settings and unspecified size mean these values come from the
            // subtitle1 style.
            Text(
                text = stringResource(id = R.string.services),
                color = MaterialTheme.colors.onSurface,
                fontWeight = null,
                fontFamily = null,
                fontStyle = null,
                fontSize = TextUnit.Unspecified,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.subtitle1,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(
                        start = 0.dp,
                        end = 0.dp
                    )
            )

            // Being end-aligned, the price label lines up with the right edge, opposite the
            // start-aligned services label.
            Text(
                text = stringResource(id = R.string.services_est_unit_price),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                fontStyle = null,
                fontFamily = null,
                textAlign = TextAlign.End,
                fontSize = TextUnit.Unspecified,
                style = MaterialTheme.typography.subtitle1,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(
                        start = 0.dp,
                        end = 0.dp
                    )
            )

        }

        // This adds another 16.dp gap below the labels, matching the one above.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}


/**
 * This only works as item content of a lazy list, since fillParentMaxSize needs the LazyItemScope
 * receiver.
 */
val emptyCartText: @Composable LazyItemScope.() -> Unit = @Composable {
    // fillParentMaxSize sizes this item to the lazy list's own viewport rather than to its
    // content, so the centred arrangement places the message in the middle of the visible list
    // area.
    Column(
        modifier = Modifier.fillParentMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The muted colour and centred text set this message apart from the normal cart rows.
        Text(
            text = stringResource(id = R.string.add_service_cart_is_empty),
            color = MutedTextColor,
            fontWeight = FontWeight.Bold,
            fontFamily = null,
            fontStyle = null,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    end = 0.dp
                )
        )

    }
}
