/*
 * Takes the string chosen in the date picker, writes it to dateText and sets selectedOption to 1.
 * It then asks the view model to refresh time slots and revalidate the date.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

internal class DatePickedHandler(
    private val dateText: MutableState<String>?,
    private val selectedOption: MutableState<Int>,
    private val view: DeliveryDetailsView
) : Function1<String, Unit> {
    override fun invoke(date: String) {
        dateText?.value = date
        selectedOption.value = 1
        view.viewModel?.updateTimeSlots()
        view.viewModel?.validatePreferredDate()
    }
}
