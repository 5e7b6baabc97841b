/*
 * Flips the visibility flag on each call, but only when at least one time slot exists; otherwise
 * it does nothing.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

class ToggleVisibilityAction(
    private val view: DeliveryDetailsView,
    private val visible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (view.viewModel?.timeSlotsState?.value?.size!! > 0)
            visible.value = !visible.value
    }
}
