/*
 * Handles a click on the date field. It reads the view model's date options to decide between
 * flipping the shared expanded flag and opening a date picker, whose result goes to a
 * DatePickedHandler built from this action's states.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import java.util.Calendar

// Toggles the date dropdown when dates are available, otherwise opens a date picker.
internal class DateFieldClickAction(
    private val view: DeliveryDetailsView,
    private val expanded: MutableState<Boolean>?,
    private val calendar: Calendar,
    private val dateText: MutableState<String>,
    private val selectedOption: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        // The !! throws if the view model, dateOptions or its value is null, and an empty list
        // takes the picker branch. A null expanded makes the non-empty case do nothing.
        if (view.viewModel?.dateOptions?.value?.size!! > 0) {
            expanded?.let {
                it.value = !it.value
            }
        } else {
            // view.fragment!! throws when there is no fragment.
            showDatePicker(
                view.fragment!!.requireContext(),
                DatePickedHandler(dateText, selectedOption, view),
                true,
                false,
                calendar.time,
                null
            )
        }
    }
}
