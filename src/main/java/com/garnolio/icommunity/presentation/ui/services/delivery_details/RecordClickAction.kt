/*
 * Passes each click to the view model's onRecordClick, together with the view's fragment manager.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

class RecordClickAction(
    private val view: DeliveryDetailsView
) : () -> Unit {
    override fun invoke() {
        view.viewModel?.onRecordClick(view.fragmentManager)
    }

}
