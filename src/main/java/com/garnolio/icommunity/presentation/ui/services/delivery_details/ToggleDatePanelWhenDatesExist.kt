/*
 * Callback that sets the date panel to the opposite of the value passed in, but only when date
 * slots exist; with no slots the flag is left unchanged.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

internal class ToggleDatePanelWhenDatesExist(
	private val expanded: MutableState<Boolean>,
	private val view:     DeliveryDetailsView
): (Boolean) -> Unit {
	override fun invoke(p1: Boolean) {
		// This throws if the view model or the slot list is absent.
		val size = view.viewModel?.dateSlotsState?.value?.size!!
		if (size > 0)
			expanded.value = p1.not()
	}
}
