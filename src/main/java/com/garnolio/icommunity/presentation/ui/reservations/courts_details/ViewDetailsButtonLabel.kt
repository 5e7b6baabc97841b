/*
 * Draws the view-details text from a string resource with 8dp padding and button typography. The
 * text is in DisabledTextColor when pdfLink is null, empty or whitespace-only, and in
 * ActiveTextColor otherwise.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.pre.R
import theme.ActiveTextColor
import theme.DisabledTextColor

class ViewDetailsButtonLabel(
    private val data: CategoryData,
) {
    @Composable
    operator fun invoke(scope: RowScope) {

        Text(
            text = stringResource(R.string.reservation_view_details),
            modifier = Modifier.padding(8.dp), color = if (
                data.pdfLink.isNullOrBlank()

            ) {

                // Only the color changes with pdfLink, while the text and layout stay the same.
                // LocationIconContent uses the same blank test on location to pick its disabled
                // icon.
                DisabledTextColor
            } else {

                ActiveTextColor
            },
            style = MaterialTheme.typography.button,

            )

    }

}
