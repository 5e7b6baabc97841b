/*
 * Click handler for the other-gender option, which clears the male and female flags and
 * showPasswordFlag before revalidating.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

internal class OtherGenderOptionSelected(
    val viewModel: RegisterOwnerInfoViewModel
):()-> Unit {
    override fun invoke() {
        viewModel.maleSelected.value = false
        viewModel.femaleSelected.value = false
        // This toggles rather than sets, so a second tap leaves no gender chosen.
        viewModel.otherGenderSelected.value = !viewModel.otherGenderSelected.value
        viewModel.showPasswordFlag.value = false
        viewModel.validateGender()
    }
}
