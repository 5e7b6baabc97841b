/*
 * Sets the recording dialog state to true only while the phone result's first value is false.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

class ShowRecordPromptAction(
    private val view: DeliveryDetailsView
) : () -> Unit {
    override fun invoke() {
        if (view.viewModel?.phoneResultState?.value!!.first.not())
            view.viewModel?.recordingDialogState?.value = true
    }

}
