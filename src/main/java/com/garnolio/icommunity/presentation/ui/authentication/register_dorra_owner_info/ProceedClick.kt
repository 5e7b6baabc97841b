package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

/**
 * Adapts the view-model's proceed action to a plain () -> Unit callback.
 */
internal class ProceedClick(
    private val viewModel: RegisterOwnerInfoViewModel
) : () -> Unit {
    // Bridge the button tap to the view-model's proceed action.
    override fun invoke() {
        // Runs once per tap, with no debounce.
        viewModel.proceedClick()
    }
}
