/*
 * Starts recording only when not already loading, by clearing the notes message and raising
 * loadingState.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

internal class DeliveryDetailsViewStartRecording(
    private val view: DeliveryDetailsView
) : () -> Unit {
    override fun invoke() {
        // The !! throws if the view model or its loading flag is null.
        val isLoading: Boolean =
            view.viewModel?.loadingFlag?.value!!
        if (!isLoading) {
            view.viewModel?.notesState?.value = Pair(false, "")
            view.viewModel?.loadingState?.value = true
        }
    }
}
