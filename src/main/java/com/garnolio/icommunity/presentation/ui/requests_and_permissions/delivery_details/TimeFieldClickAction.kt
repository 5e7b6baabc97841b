/*
 * Click callback that flips expanded only when the view model holds at least one time slot. The !!
 * throws if the view model, timeSlots or its value is null.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

private class TimeFieldClickAction(
    private val expanded: MutableState<Boolean>?,
    private val view: DeliveryDetailsView
) : Function0<Unit> {
    override fun invoke() {
        if (view.viewModel?.timeSlots?.value?.size!! > 0) {
            expanded?.let {
                it.value = !it.value
            }
        }
    }
}
