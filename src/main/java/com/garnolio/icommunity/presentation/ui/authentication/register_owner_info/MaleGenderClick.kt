/*
 * Click handler for the male option: clears the female and other flags, toggles male, resets
 * isGenderPicked, then calls validateGender.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

internal class MaleGenderClick(private val model: RegisterOwnerInfoViewModel) : Function0<Unit> {
    public override fun invoke() {
        model.femaleSelected.value = false
        model.otherGenderSelected.value = false
        model.maleSelected.value = !(model.maleSelected.value as Boolean)
        model.isGenderPicked.value = false
        model.validateGender()
    }
}
