/*
 * Handles a pick from the date dropdown. It records the index, closes the dropdown and writes the
 * matching dateTimeOptions entry into dateText. It then refreshes time slots and revalidates the
 * date.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

internal class TimeSlotSelectedHandler(
    private val selectedOption: MutableState<Int>,
    private val expanded: MutableState<Boolean>,
    private val dateText: MutableState<String>?,
    private val view: DeliveryDetailsView
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        if (index != 0) {
            selectedOption.value = index
            expanded.value = false
            // get throws for an index past the list, and !! throws when the view model or the list
            // is null.
            dateText?.value = view.viewModel?.dateTimeOptions?.value?.get(index)!!
            view.viewModel?.updateTimeSlots()
            view.viewModel?.validatePreferredDate()
        }
    }
}
