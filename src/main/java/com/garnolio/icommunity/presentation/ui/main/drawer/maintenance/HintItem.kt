/*
 * Shows a centered hint message, animated in and out, only while the bill list is empty. This is
 * the opposite condition to the header's total-bills hint, which is transparent in exactly that
 * case. The list size and hintText are both snapshot state, so adding the first bill or changing
 * the text recomposes this item.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import theme.AppColors

internal class HintItem(
    private val billItems: SnapshotStateList<MaintenanceBillItem>,
    private val hintText: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // visible changes with the list size, so the default enter and exit transitions play when
        // the first bill is added or the last one is removed.
        androidx.compose.animation.AnimatedVisibility(
            modifier =
                Modifier
                    .padding(top = 22.dp)
                    .fillMaxWidth(),
            visible = billItems.size == 0,
        ) {
            androidx.compose.material.Text(
                text = hintText.value,
                modifier =
                    Modifier
                        .padding(
                            start = 4.dp,
                            end = 4.dp,
                        ),
                color = AppColors.HintText,
                textAlign = TextAlign.Center,
                style = androidx.compose.material.MaterialTheme.typography.caption,
            )
        }
    }
}
