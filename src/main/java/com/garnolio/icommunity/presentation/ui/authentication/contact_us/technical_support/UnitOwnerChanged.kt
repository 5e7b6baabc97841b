/*
 * Switch callback that writes the new checked value straight into the view model's isUnitOwner
 * state.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportViewModel

internal class UnitOwnerChanged(
    private val viewModel: TechnicalSupportViewModel
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.isUnitOwner.value = isChecked
    }
}
