/*
 * Click handler that reads the view's navController and navigates to the add-unit-location
 * destination with an empty Bundle and no navigation options.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.os.Bundle
import com.garnolio.pre.R

internal class AddLocationClickLambda(
    private val view: DeliveryDetailsView
) : Function0<Unit> {
    override fun invoke() {
        val navController = view.navController
        navController.navigate(R.id.navigateToAddUnitLocationFragment, Bundle(), null)
    }
}
