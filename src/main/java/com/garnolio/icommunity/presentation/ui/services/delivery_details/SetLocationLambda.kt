/*
 * Renders the set-location button's caption as one Text in the button typography, with 8.dp
 * padding on every side inside the button.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import theme.AppColors
import androidx.compose.foundation.layout.RowScope
import com.garnolio.pre.R

@Composable
internal fun SetLocationLambda(outlinedButton: RowScope) {
    // The color is AppColors.ButtonTextColor, not the theme's onPrimary used by the place-order
    // caption, so changing MaterialTheme colors does not restyle this label.
    Text(
        text = stringResource(R.string.services_delivery_details_set_location),
        modifier = Modifier.padding(8.dp),
        color = AppColors.ButtonTextColor,
        style = MaterialTheme.typography.button
    )
}
