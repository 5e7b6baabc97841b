/*
 * Stores the negation of the given flag in expanded, but only when time slots exist and the
 * selected slot index is not 0. For example, true with two slots and index 1 sets expanded to
 * false.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

private class ToggleVisibilityHandler(
    private val expanded: MutableState<Boolean>,
    private val view: DeliveryDetailsView
) : Function1<Boolean, Unit> {
    override fun invoke(isExpanded: Boolean) {
        if (view.viewModel?.timeSlots?.value?.size!! > 0 && view.viewModel?.selectedTimeSlotIndex?.value != 0) {
            expanded.value = isExpanded.not()
        }
    }
}
