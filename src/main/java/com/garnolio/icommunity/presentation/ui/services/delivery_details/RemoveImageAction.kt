/*
 * Removes the image at a fixed index from the view model's attachments, closes the attachment
 * dialog, clears the max-images flag and requests a reset.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

internal class RemoveImageAction(
    val view: DeliveryDetailsView,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // With no view model nothing changes; both lists lose the same index, keeping them
        // aligned.
        view.viewModel?.let { viewModel ->
            viewModel.attachmentsState.value.removeAt(index)
            viewModel.attachmentPartsState.value.removeAt(index)
            viewModel.attachmentDialogState.value = false
            viewModel.maxImagesReachedState.value = false
            viewModel.needsResetState.value = true
        }
    }
}
