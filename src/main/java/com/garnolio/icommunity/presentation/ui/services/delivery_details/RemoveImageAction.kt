package com.garnolio.icommunity.presentation.ui.services.delivery_details

internal class RemoveImageAction(
    val view: DeliveryDetailsView,
    val index: Int
) : Function0<Unit> {
    /**
     * Removes the image at index from both the bitmap list and the data list, so the two stay
     * aligned by position; does nothing without a view model.
     */
    override fun invoke() {
        view.viewModel?.let { viewModel ->
            (viewModel.imageList.value as ArrayList<Any?>).remove(
                (viewModel.imageList.value as ArrayList<Any?>)[index]
            )
            (viewModel.imageDataList.value as ArrayList<Any?>).remove(
                (viewModel.imageDataList.value as ArrayList<Any?>)[index]
            )
            // Closes the image dialog and flags the change so the screen can react.
            viewModel.imageDialogVisible.value = false
            viewModel.imagesChanged.value = true
        }
    }
}
