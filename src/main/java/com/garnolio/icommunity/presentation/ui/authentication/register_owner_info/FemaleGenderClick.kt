/*
 * Click handler for the female option: clears the other two options, toggles female, resets
 * isGenderPicked, then re-runs gender validation.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

internal class FemaleGenderClick(private val model: RegisterOwnerInfoViewModel) : Function0<Unit> {
    public override fun invoke() {
        model.maleSelected.value = false
        model.otherGenderSelected.value = false
        model.femaleSelected.value = !(model.femaleSelected.value as Boolean)
        model.isGenderPicked.value = false
        model.validateGender()
    }
}
