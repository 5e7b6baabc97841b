/*
 * Handles a tap on the birth certificate choice by writing the view model's shared states: both
 * document fields disabled, passport-required set to true, both labels replaced from string
 * resources, and uploads reset, so every composable reading these states redraws.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import com.garnolio.pre.R

internal class BirthCertificateClickAction(private val view: AccountSetupView) : Function0<Unit> {

    override fun invoke() {
        val viewModel = view.viewModel
        val unselected = false
        viewModel.isNationalIdFieldEnabled.value = unselected
        view.viewModel.isPassportFieldEnabled.value = unselected
        view.viewModel.isPassportRequired.value = true
        val labelViewModel = view.viewModel
        val label = view.viewModel.resourceProvider.getString(R.string.account_setup_national_id)
        labelViewModel.nationalIdLabel.value = label
        val photoViewModel = view.viewModel
        val photoLabel = view.viewModel.resourceProvider.getString(R.string.account_setup_birthday_certificate_photo)
        photoViewModel.nationalIdPhotoLabel.value = photoLabel
        view.viewModel.resetUploads()
    }
}
