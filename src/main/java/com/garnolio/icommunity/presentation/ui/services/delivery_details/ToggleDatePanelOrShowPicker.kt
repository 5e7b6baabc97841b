/*
 * Click action for the date button. When the view model offers date slots, it flips the optional
 * expanded flag to show or hide the list. Otherwise it opens a date picker whose result goes to
 * OnDateSelected, with the calendar's time as the earliest date that can be chosen.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import java.util.Calendar

internal class ToggleDatePanelOrShowPicker(
	private val view:        DeliveryDetailsView,
	private val expanded:    MutableState<Boolean>?,
	private val calendar:    Calendar,
	private val dateLabel:   MutableState<String>?,
	private val dateIndex:   MutableState<Int>
): () -> Unit {
	override fun invoke() {
		// The !! makes a missing view model or slot list throw instead of falling through to the
		// picker.
		if (view.viewModel?.dateSlotsState?.value?.size!! > 0) {
			expanded?.let { it.value = it.value.not() }
		} else {
			showDatePicker(
				view.fragmentManager,
				OnDateSelected(
					dateLabel,
					dateIndex,
					view
				),
				true,
				false,
				minDate = calendar.time
			)
		}
	}
}
