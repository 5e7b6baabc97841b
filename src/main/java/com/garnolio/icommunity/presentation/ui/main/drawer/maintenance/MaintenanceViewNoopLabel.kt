/*
 * Accepts text changes and discards them, so the displayed value stays the same.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

class MaintenanceViewNoopLabel: (String) -> Unit {
	override fun invoke(it: String) { }
}
