/*
 * Defines the button content for the add-unit-location screen: padded text showing the
 * set-location string resource, drawn in the button text colour with the theme's button
 * typography.
 */
package com.garnolio.icommunity.presentation.ui.services.add_unit_location

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonTextColor

/**
 * The RowScope receiver matches the content slot of Material buttons, so it is passed directly as
 * a button's content.
 */
val buttonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.services_delivery_details_set_location_button_text),
        modifier = Modifier.padding(8.dp),
        color = ButtonTextColor,
        style = MaterialTheme.typography.button
    )
}
