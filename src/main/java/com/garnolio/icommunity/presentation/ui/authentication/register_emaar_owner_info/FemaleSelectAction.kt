/*
 * Tap handler that toggles the female flag, clears the male, other and tenant-selected flags, and
 * then runs validateGender so validation sees the new values.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

internal class FemaleSelectAction(private val model: RegisterOwnerInfoViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        this.model.isMale.value = false
        this.model.isOther.value = false
        this.model.isFemale.value = !(this.model.isFemale.value as Boolean)
        this.model.isTenantSelected.value = false
        this.model.validateGender()
        return Unit
    }
}
