/*
 * Renders the cart as a LazyColumn above a proceed button pinned to the bottom of a
 * ConstraintLayout. Rows come from the view model's selectedServices list, and each is drawn by a
 * ServicesCartItem given the service and the same view model. The button's enabled state, border
 * and background all depend on selectedServices.size > 0. Tapping it logs a tracking event and
 * then navigates by action id.
 */
package com.garnolio.icommunity.presentation.ui.services.service_cart

import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.DisabledColor

/**
 * The cart: the services picked on the add-services screen with their quantities, and the button
 * that goes on to the delivery details once the cart holds at least one service.
 */
class ServicesCartView(val viewModel: ServicesViewModel, val navController: NavController) {

    @Composable
    fun Content() {
        // The view model's own list, so quantity changes made in a row show up here at once.
        val selectedServices = remember { viewModel.selectedServices }
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (listRef, button) = createRefs()
            // The list's bottom is linked to the button's top and its height fills the
            // constraints, so it takes all the space above the button and scrolls rather than
            // pushing the button off screen.
            LazyColumn(
                modifier = Modifier.constrainAs(listRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(button.top, margin = 8.dp)
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                }
            ) {
                // Exactly one leading item: the header when there are services, otherwise the
                // empty-cart text. The service rows follow, and there are none when the list is
                // empty.
                if (selectedServices.size > 0) {
                    item(content = serviceHeaderRow)
                } else {
                    item(content = emptyCartText)
                }
                itemsIndexed(
                    items = selectedServices,
                    key = { index, serviceItem -> (serviceItem.randomID ?: 0) + index }
                ) { _, serviceItem ->
                    ServicesCartItem().apply {
                        this.serviceItem = serviceItem
                        this.viewModel = this@ServicesCartView.viewModel
                    }.RenderItem()
                }
            }
            // Tracking runs before navigation. The action id is navigated with an empty Bundle and
            // no options, so no arguments are passed from here.
            OutlinedButton(
                onClick = {
                    viewModel.trackScreen("Proceed To Delivery Details")
                    navController.navigate(R.id.navigateToDeliveryDetailsFragment, Bundle(), null)
                },
                enabled = selectedServices.size > 0,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .constrainAs(button) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom, margin = 8.dp)
                    },
                border = BorderStroke(
                    1.dp,
                    if (selectedServices.size > 0) ButtonBorderColor else DisabledColor
                ),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = if (selectedServices.size > 0) ButtonBackgroundColor else DisabledColor,
                    contentColor = ButtonContentColor
                )
            ) {
                Text(
                    text = stringResource(R.string.proceed),
                    modifier = Modifier.padding(8.dp),
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}
