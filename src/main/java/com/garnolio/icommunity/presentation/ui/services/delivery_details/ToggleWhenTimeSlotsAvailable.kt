/*
 * Callback for the time panel that sets expanded to the inverse of the given value, but only when
 * time slots exist and the time slot index is not 0.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

internal class ToggleWhenTimeSlotsAvailable(
	private val expanded: MutableState<Boolean>,
	private val view:     DeliveryDetailsView
): (Boolean) -> Unit {
	override fun invoke(p1: Boolean) {
		if (view.viewModel?.timeSlotsState?.value?.size!! > 0)
			// A null view model would give null here, but the line above already throws in that
			// case.
			if (view.viewModel?.timeSlotIndexState?.value != 0)
				expanded.value = p1.not()
	}
}
