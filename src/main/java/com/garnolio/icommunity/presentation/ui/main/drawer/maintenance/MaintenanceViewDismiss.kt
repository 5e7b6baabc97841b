/*
 * Closes the menu by setting the shared expanded flag to false, whatever its current value.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.runtime.MutableState

class MaintenanceViewDismiss(
	private val expanded: MutableState<Boolean>,
): () -> Unit {
	override fun invoke() {
		expanded.value = false
	}
}
