package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garnolio.pre.R

/** The ways out of the request delivery-details screen. */
class DeliveryDetailsFragmentDirections private constructor() {
    /**
     * No arguments are passed. navigate accepts this id whether it names an action or a
     * destination.
     */
    companion object {
        /** The list of all the request's attachments (the graph's attachments destination). */
        fun navigateToAttachmentsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigation_attachments)
    }
}
