/*
 * Draws a court category's title as centered, 4dp-padded h4 text for use inside a row, such as a
 * button's content. It draws nothing when the category has no title. The text color follows the
 * category's defaultSelection flag, so it matches the host's selected or unselected background.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory

object AssetButtonLabel {

    class Content(
        private val category: CourtsDetailsOfCategory,
    ) {

        @Composable
        operator fun invoke(scope: RowScope) {
            // Copying the title into a local lets the null check narrow it to a non-null String
            // for Text.
            val titleName = category.titleName
            if (titleName != null) {


                Text(
                    text = titleName,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(4.dp),
                    color = if (category.defaultSelection) {
                        MaterialTheme.colors.onSurface

                    } else {
                        MaterialTheme.colors.surface

                    },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4,
                )
            }

        }

    }
}
