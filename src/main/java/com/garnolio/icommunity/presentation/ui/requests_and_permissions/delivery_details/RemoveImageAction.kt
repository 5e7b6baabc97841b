/*
 * Removal callback that drops the entry at index from the weekday and month option lists, then
 * clears the loading flag and sets the agreed flag.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

class RemoveImageAction(private val view: DeliveryDetailsView, private val index: Int): () -> Unit {
    override fun invoke() {
       // Without a view model nothing happens.
       if(view.viewModel == null) return
        view.viewModel!!.weekdayOptions.value.remove(view.viewModel!!.weekdayOptions.value.get(index))
        view.viewModel!!.monthOptions.value.remove((view.viewModel!!.monthOptions.value.get(index)))
        view.viewModel!!.loadingFlag.value = false
        view.viewModel!!.agreedState.value = true
    }
}
