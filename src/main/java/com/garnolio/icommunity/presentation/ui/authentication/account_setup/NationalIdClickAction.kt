package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import com.garnolio.pre.R

/**
 * Switches the form to national ID mode, the counterpart of BirthCertificateClickAction: only the
 * national ID field is enabled, no passport is required, and the back photo of the ID is asked for
 * only in national ID mode.
 */
internal class NationalIdClickAction(private val view: AccountSetupView) : Function0<Unit> {

    override fun invoke() {
        val viewModel = view.viewModel
        // Both field flags are set together, so exactly one input is enabled.
        viewModel.isNationalIdFieldEnabled.value = true
        viewModel.isPassportFieldEnabled.value = false
        viewModel.isPassportRequired.value = false
        // With this flag true, submit requires the back photo of the ID and sends it.
        viewModel.isNationalIdRequired.value = true
        viewModel.nationalIdLabel.value = viewModel.resourceProvider.getString(R.string.account_setup_national_id)
        // The field label and the photo label both switch to national ID wording.
        viewModel.nationalIdPhotoLabel.value = viewModel.resourceProvider.getString(R.string.account_setup_national_id_photo)
        // Runs last so the handler sees the flags and labels already updated.
        viewModel.resetUploads()
    }
}
