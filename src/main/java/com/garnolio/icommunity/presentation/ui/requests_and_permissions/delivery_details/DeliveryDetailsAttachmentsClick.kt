/*
 * Click callback for the attachments control that logs an analytics event when the view model and
 * its analytics exist, then navigates to the attachments screen.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

class DeliveryDetailsAttachmentsClick(private val view: DeliveryDetailsView) : () -> Unit {

    override fun invoke() {

        //call analytics to log action..
        view.viewModel?.analytics?.logEvent("View All Attachments Screen", "Permission")

        //navigate to view all fragment..
        val navController = view.navController
        // This throws if the view's lateinit navController was never assigned before the click.
        navController.navigate(
            DeliveryDetailsFragmentDirections.navigateToAttachmentsFragment()
        )
    }
}
