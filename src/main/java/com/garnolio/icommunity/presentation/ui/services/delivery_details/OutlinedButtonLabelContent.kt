/*
 * Draws the image-button label from the view model's string resources, with 8dp padding on every
 * side.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

class OutlinedButtonLabelContent(
    private val view: DeliveryDetailsView
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val textModifier = Modifier.padding(8.dp)

        Text(
            text = view.viewModel?.resourceProvider?.getString(R.string.post_create_image_btn)!!,
            modifier = textModifier,
            color = if (view.viewModel?.phoneResultState?.value?.first ?: false) AppColors.activeTextColor else AppColors.inactiveTextColor,
            style = MaterialTheme.typography.button,
        )
    }
}
