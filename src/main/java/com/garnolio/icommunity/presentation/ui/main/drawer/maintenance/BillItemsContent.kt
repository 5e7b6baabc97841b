/*
 * Supplies a lazy list's body as a function object, so an instance can be passed wherever a
 * LazyListScope block is expected. It emits an 8dp spacer item, then one row per bill, drawn by
 * the MaintenanceView, with a divider under each.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import theme.AppColors

internal class BillItemsContent(
    private val billItems: SnapshotStateList<MaintenanceBillItem>,
    private val maintenanceView: MaintenanceView,
) :
    (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
            Spacer(modifier = Modifier.padding(8.dp))
        }
        // No key is given, so items are keyed by position. Reading the SnapshotStateList here
        // means adding or removing a bill updates the rows.
        scope.itemsIndexed(items = billItems) { index, billItem ->
            maintenanceView.MaintenanceBills(index = index, billItem = billItem)
            Divider(color = AppColors.dividerColor, thickness = 1.dp)
        }
    }
}
