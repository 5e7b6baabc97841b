/*
 * Handles a tap on the cash option. It stores "0" as the selected payment value and then asks the
 * view's view model to validate the payment method.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

internal class CashOptionClickLambda(
    private val selectedValue: MutableState<String>?,
    private val view: DeliveryDetailsView
) : Function0<Unit> {
    override fun invoke() {
        val state = selectedValue
        // A null state skips only the write; validation still runs.
        if (state != null) {
            state.value = "0"
        }
        val viewModel = view.viewModel
        if (viewModel != null) {
            viewModel.validatePaymentMethod()
        }
    }
}
