/*
 * Adapts the view model's proceedClick into a no-argument callback for a click handler.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

internal class ProceedClickAction(private val model:RegisterOwnerInfoViewModel) : @ParameterName(name = "onClick") () -> Unit {
    override fun invoke() {
        model.proceedClick()
    }
}
