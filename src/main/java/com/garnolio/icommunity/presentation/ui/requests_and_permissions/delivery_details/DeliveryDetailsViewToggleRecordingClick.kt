/*
 * Click handler that asks the view model to toggle recording, passing the hosting fragment's
 * activity.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

internal class DeliveryDetailsViewToggleRecordingClick(
    private val view: DeliveryDetailsView
) : () -> Unit {
    override fun invoke() {
        // Throws if fragment is null or not attached, since requireActivity needs an activity.
        view.viewModel?.toggleRecording(view.fragment!!.requireActivity())
    }
}
