/*
 * Handles a date string returned by the picker. The string becomes the label, and the index is set
 * to 1 rather than 0, which OnDateIndexSelected ignores. Time slots are then loaded and the date
 * is revalidated.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

internal class OnDateSelected(
	private val label: MutableState<String>?,
	private val index: MutableState<Int>,
	private val view:  DeliveryDetailsView
): (String) -> Unit {
	override fun invoke(p1: String) {
		label?.let { it.value = p1 }
		index.value = 1
		view.viewModel?.loadTimeSlots()
		view.viewModel?.validatePreferredDate()
	}
}
