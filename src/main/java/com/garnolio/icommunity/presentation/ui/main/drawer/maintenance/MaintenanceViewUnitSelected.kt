/*
 * Handles a pick from the units menu: any entry other than the localized select-unit prompt
 * becomes the selection, closes the menu and sends MaintenanceEvent.Show.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import android.content.Context
import androidx.compose.runtime.MutableState
import com.garnolio.pre.R

class MaintenanceViewUnitSelected(
	private val units: List<String>,
	private val context: Context,
	private val selectedIndex: MutableState<Int>,
	private val expanded: MutableState<Boolean>,
	private val selectedUnit: MutableState<String>,
	private val onEvent: (MaintenanceEvent) -> Unit,
): (Int) -> Unit {
	override fun invoke(index: Int) {
		// Picking the prompt entry changes nothing and leaves the menu open; the index must lie
		// within units, or the lookup throws.
		if (units[index] != context.getString(R.string.services_select_unit)) {
			selectedIndex.value = index
			expanded.value = false
			selectedUnit.value = units[index]
			onEvent(MaintenanceEvent.Show)
		}
	}
}
