/*
 * Defines a composable row-content lambda that shows the localized request-new-permit label in
 * accent yellow with button typography.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.truck_permits_home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.TextAccentYellow

/**
 * The string resource is resolved at composition time, so the label follows the current locale,
 * and the 8 dp padding sits inside the row around the text.
 */
internal val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = androidx.compose.ui.res.stringResource(R.string.truck_permits_request_new_permit),
        modifier = Modifier.padding(8.dp),
        color = TextAccentYellow,
        style = MaterialTheme.typography.button
    )
}
