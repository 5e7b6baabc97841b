/*
 * Handles a pick from the date list. Index 0 is ignored. Any other index is stored, the panel
 * closes, and the label takes the localized date at that index. Time slots are then reloaded
 * before the date is revalidated.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

internal class OnDateIndexSelected(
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
				// This throws if the view model or the localized date list is absent, or if p1
				// lies outside that list.
				it.value = view.viewModel?.localizedDatesState?.value?.get(p1)!!
			}
			view.viewModel?.loadTimeSlots()
			view.viewModel?.validatePreferredDate()
		}
	}
}
