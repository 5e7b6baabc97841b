/*
 * Draws the image button's label from a string resource, greyed out while the view model reports
 * loading.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.DisabledTextColor
import theme.EnabledTextColor

internal class DeliveryDetailsViewImageButtonText(private val view: DeliveryDetailsView) {
    @Composable
    operator fun RowScope.invoke() {
        // Counts as loading only when loadingFlag holds true; a missing view model or flag counts
        // as not loading, so the label keeps the enabled colour.
        val isLoading =
            view.viewModel?.loadingFlag
                ?.value == true
        Text(
            text = view.viewModel?.resourceProvider
                ?.getString(R.string.post_create_image_btn)!!,
            modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            color = if (isLoading) DisabledTextColor else EnabledTextColor,
            style = MaterialTheme.typography.button
        )
    }
}
