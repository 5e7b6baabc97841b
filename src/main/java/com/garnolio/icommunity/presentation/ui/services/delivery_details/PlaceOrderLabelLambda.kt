/*
 * Renders the place-order button's caption: one Text in the button typography, padded inside the
 * button so the label does not touch its edges.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import com.garnolio.pre.R

@Composable
internal fun PlaceOrderLabelLambda(outlinedButton: RowScope) {
    // Unlike the field captions, the color comes from MaterialTheme.colors.onPrimary, so it
    // follows the active theme; the 8.dp padding applies on all four sides.
    Text(
        text = stringResource(R.string.services_delivery_details_place_order),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.onPrimary,
        style = MaterialTheme.typography.button
    )
}
