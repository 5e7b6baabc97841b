/*
 * Click handler for the male option, which clears the other gender flags and showPasswordFlag
 * before revalidating.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

internal class MaleOptionSelected(
    val viewModel: RegisterOwnerInfoViewModel
):()-> Unit {
    override fun invoke() {
        viewModel.femaleSelected.value = false
        viewModel.otherGenderSelected.value = false
        // This toggles rather than sets, so a second tap leaves no gender chosen.
        viewModel.maleSelected.value = !viewModel.maleSelected.value
        viewModel.showPasswordFlag.value = false
        viewModel.validateGender()
    }
}
