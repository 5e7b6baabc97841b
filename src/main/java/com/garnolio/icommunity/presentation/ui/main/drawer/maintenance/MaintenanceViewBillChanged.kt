/*
 * Sets expanded to the opposite of the received flag, so true closes and false opens.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.runtime.MutableState

class MaintenanceViewBillChanged(
	private val expanded: MutableState<Boolean>,
): (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		expanded.value = !it
	}
}
