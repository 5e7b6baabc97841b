/*
 * Click handler for the female option, which clears the other gender flags and showPasswordFlag
 * before revalidating.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

internal class FemaleOptionSelected(
    val viewModel: RegisterOwnerInfoViewModel
):()-> Unit {
    override fun invoke() {
        viewModel.maleSelected.value = false
        viewModel.otherGenderSelected.value = false
        // This toggles rather than sets, so a second tap leaves no gender chosen.
        viewModel.femaleSelected.value = !viewModel.femaleSelected.value
        viewModel.showPasswordFlag.value = false
        viewModel.validateGender()
    }
}
