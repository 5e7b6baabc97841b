/*
 * Handles a pick from the time dropdown. It stores the index, closes the dropdown, copies the
 * matching timeSlots string into dateText and revalidates the preferred time.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

internal class TimeSelectedHandler(
    private val selectedOption: MutableState<Int>,
    private val expanded: MutableState<Boolean>,
    private val dateText: MutableState<String>?,
    private val view: DeliveryDetailsView
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Index 0 is ignored, so choosing the first entry changes nothing.
        if (index != 0) {
            selectedOption.value = index
            expanded.value = false
            dateText?.value = view.viewModel?.timeSlots?.value?.get(index)!!
            view.viewModel?.validatePreferredTime()
        }
    }
}
