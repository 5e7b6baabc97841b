/*
 * Renders the outlined asset button for the category at a given index of a snapshot list. The
 * border and background both switch on defaultSelection. The click goes through
 * AssetSelectionAction, so only unselected categories reach onSelect. The label comes from
 * AssetButtonLabel, whose text color follows the same flag.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory
import theme.AssetBackgroundColor
import theme.AssetBorderColor
import theme.SelectedAssetColor

class ItemsIndexedItem(
    private val items: SnapshotStateList<CourtsDetailsOfCategory>,
    private val onSelect: (CourtsDetailsOfCategory) -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reading the snapshot list during composition ties this item to that slot, so replacing
        // the entry recomposes the button; index must be within the list's bounds.
        val category = items[index]

        // Padding is applied outside the fixed size, so each button is 120 by 130 dp inside a 136
        // by 146 dp slot.
        OutlinedButton(
            onClick = AssetSelectionAction(
                category,
                onSelect
            ),
            modifier = Modifier
                .padding(8.dp)
                .width(120.dp)
                .height(130.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(
                1.dp,
                if (category.defaultSelection) {
                    // When a category is selected, the border and background use the same color,
                    // so the border does not stand out from the fill.
                    SelectedAssetColor
                } else {
                    AssetBorderColor
                }
            ),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = if (category.defaultSelection) {
                    SelectedAssetColor

                } else {
                    AssetBackgroundColor

                },
                contentColor = MaterialTheme.colors.surface,
            ),
            content = {
                AssetButtonLabel.Content(
                    category = category
                ).invoke(this)
            }
        )
    }

}
