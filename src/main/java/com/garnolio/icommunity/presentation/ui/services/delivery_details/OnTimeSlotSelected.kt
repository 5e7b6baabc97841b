/*
 * Handles a pick from the time slot list. Index 0 is ignored. Otherwise the index is stored, the
 * time panel closes, and the label takes the slot text at that index.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

internal class OnTimeSlotSelected(
	private val indexState:  MutableState<Int>,
	private val expanded:    MutableState<Boolean>,
	private val labelState:  MutableState<String>?,
	private val view:        DeliveryDetailsView
): (Int) -> Unit {
	override fun invoke(p1: Int) {
		if (p1 != 0) {
			indexState.value = p1
			expanded.value   = false
			labelState?.let {
				// This throws if the view model or the slot list is absent, or if p1 is outside
				// the list.
				it.value = view.viewModel?.timeSlotsState?.value?.get(p1)!!
			}
			// Unlike the date handlers, this reloads nothing; it only revalidates the preferred
			// time.
			view.viewModel?.validatePreferredTime()
		}
	}
}
