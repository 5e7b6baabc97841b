package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import com.garnolio.pre.R

/**
 * Switches the form to passport mode, the counterpart of BirthCertificateClickAction: only the
 * passport field is enabled, no passport is required, and the back photo of the ID is asked for
 * only in national ID mode.
 */
internal class PassportClickAction(private val view: AccountSetupView) : Function0<Unit> {

    override fun invoke() {
        val viewModel = view.viewModel
        viewModel.isNationalIdFieldEnabled.value = false
        // With the passport field enabled, submit skips the 14-digit ID format check.
        viewModel.isPassportFieldEnabled.value = true
        viewModel.isPassportRequired.value = false
        // With this false, submit neither requires nor sends a back photo.
        viewModel.isNationalIdRequired.value = false
        // This is the same label state as national ID mode, with passport wording.
        viewModel.nationalIdLabel.value = viewModel.resourceProvider.getString(R.string.account_setup_passport)
        viewModel.nationalIdPhotoLabel.value = viewModel.resourceProvider.getString(R.string.account_setup_passport_photo)
        // Runs last so the handler sees the flags and labels already updated.
        viewModel.resetUploads()
    }
}
