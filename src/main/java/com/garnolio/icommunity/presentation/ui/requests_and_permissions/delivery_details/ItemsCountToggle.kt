/*
 * Callback that sets the shared Boolean state to the opposite of its argument, but only when date
 * options exist.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

class ItemsCountToggle(private val view: DeliveryDetailsView, private val state: MutableState<Boolean>): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // An empty options list leaves the state unchanged.
        if (view.viewModel?.dateOptions?.value?.size!! > 0) {
            state.value = !it
        }
    }
}
