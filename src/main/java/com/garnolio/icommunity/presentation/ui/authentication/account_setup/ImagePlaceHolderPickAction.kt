/*
 * Click handler for an empty image slot that asks for the camera or the gallery by setting a view
 * model flag.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

internal class ImagePlaceHolderPickAction(
    private val setupView: AccountSetupView,
    private val isCamera: Boolean
) : () -> Unit {
    override fun invoke() {
        if (isCamera) setupView.viewModel.openCamera.value = true
        else setupView.viewModel.openGallery.value = true
    }

}
