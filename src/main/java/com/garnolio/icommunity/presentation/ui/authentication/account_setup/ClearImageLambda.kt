/*
 * Clears one of three image slots on the account setup view model when invoked as a no-argument
 * callback, picking the slot from two flags and resetting its part, two bitmap states and checked
 * flag.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

internal class ClearImageLambda(val isPrimary: Boolean, val view: AccountSetupView, val isSecondary: Boolean) : () -> Unit {
    override fun invoke() {
        // isPrimary is tested first, so it wins when both flags are true; with both false the last
        // branch runs.
        if (isPrimary) {
            val model = view.viewModel
            model.nationalIdPhotoPart = null
            model.birthCertificatePartState.value = null
            model.errorPartState.value = null
            model.birthCertificateChecked = false
        } else if (isSecondary) {
            val model = view.viewModel
            model.documentPart = null
            model.passportPartState.value = null
            model.documentPartState.value = null
            model.nationalIdChecked = false
        } else {
            val model = view.viewModel
            model.uploadPart = null
            model.uploadedPartState.value = null
            model.photoPartState.value = null
            model.passportChecked = false
        }
    }
}
