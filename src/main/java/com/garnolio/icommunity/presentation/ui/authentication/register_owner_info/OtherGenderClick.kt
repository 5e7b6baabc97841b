/*
 * Click handler for the third option: clears male and female, toggles this option, resets
 * isGenderPicked, then re-runs gender validation.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

internal class OtherGenderClick(private val model: RegisterOwnerInfoViewModel) : Function0<Unit> {
    public override fun invoke() {
        model.maleSelected.value = false
        model.femaleSelected.value = false
        model.otherGenderSelected.value = !(model.otherGenderSelected.value as Boolean)
        model.isGenderPicked.value = false
        model.validateGender()
    }
}
