/*
 * Records a chosen bill row in the view's state: its index, its item, and expanded set to true,
 * which enables the bottom button.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem

class MaintenanceBillsSelect(
	private val view: MaintenanceView,
	private val index: Int,
	private val item: MaintenanceBillItem,
): () -> Unit {
	override fun invoke() {
		view.selectedIndex.value = index
		view.selectedBill.value = item
		view.expanded.value = true
	}
}
