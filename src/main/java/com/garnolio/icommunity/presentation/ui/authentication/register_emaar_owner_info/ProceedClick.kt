/*
 * Wraps the view model's proceedClick as a no-argument callback so it can be passed as a click
 * handler.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

internal class ProceedClick(private val model: RegisterOwnerInfoViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        this.model.proceedClick()
        return Unit
    }
}
