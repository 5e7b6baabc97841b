/*
 * Builds a Compose screen that lists the services of the view model's selected vendor and lets the
 * user go on to the service cart. The host assigns navController and viewModel on an
 * AddServicesView instance, then calls the AddServicesView composable, which reads the service
 * list, the selected list, the vendor and the load status from that view model. A ConstraintLayout
 * stacks a LazyColumn above a bottom button. The column holds an optional vendor header, a status
 * slot and one ServiceItem row per service, each row given the same view model and NavController.
 * The button shows how many services are selected and is enabled only when at least one is.
 */
package com.garnolio.icommunity.presentation.ui.services.add_services

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.BadgeBorderColor
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.DisabledColor
import theme.SecondaryTextColor
import theme.SelectedCountColor

/**
 * Takes its dependencies as mutable fields rather than parameters, so both must be assigned before
 * AddServicesView() runs.
 */
class AddServicesView {

    /**
     * Read when each ServiceItem row is built and when the cart button is clicked; reading it
     * before assignment throws, as with any lateinit property.
     */
    lateinit var navController: NavController

    /**
     * Nullable in type, but the screen needs it: services and selectedServices are dereferenced
     * with !!, and each row receives viewModel!!, so a null here throws during composition.
     */
    var viewModel: ServicesViewModel? = null

    /**
     * The composable has the same name as its class, which the NotConstructor lint check flags;
     * the annotation silences that warning.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun AddServicesView() {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // remember keeps the list reference obtained on first composition, so later
            // recompositions reuse that object even if the view model points services at a
            // different one.
            val services = remember { viewModel?.services }
            // The same caching applies to the selection; its size drives the button's enabled
            // state, its colors and the badge count.
            val selectedServices = remember { viewModel?.selectedServices }
            val (button, listRef) = createRefs()


            // The list spans the full width and stretches from the top down to 8 dp above the
            // button, so the button stays visible however long the list grows.
            val modifierList = Modifier
                .constrainAs(listRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(button.top, margin = 8.dp)
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                }

            // Items come in this order: the optional vendor header, one status slot, then one row
            // per service.
            LazyColumn(
                modifier = modifierList
            ) {

                // The vendor header appears only for a non-blank name. Inside it, a null
                // description is shown as empty text.
                if (!viewModel?.selectedVendor?.vendor?.name.isNullOrBlank()) {
                    // The whole header is a single lazy item: a circular image, the name and
                    // description beside it, then a divider.
                    item {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                        ) {
                            Spacer(modifier = Modifier.padding(4.dp))
                            Row(
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 8.dp)
                                    .fillMaxWidth()
                            ) {
                                // 80 dp circular, elevated frame that clips the vendor image.
                                Surface(
                                    modifier = Modifier
                                        .size(80.dp)
                                        .padding(0.dp),
                                    shape = CircleShape,
                                    contentColor = Color(0xFFFFFFFF),
                                    elevation = 4.dp
                                ) {
                                    // Coil loads this address asynchronously through
                                    // rememberAsyncImagePainter, and ContentScale.Crop fills the
                                    // circle with the image.
                                    val imageUrl =
                                        viewModel?.selectedVendor?.vendor?.images?.resized_300Url

                                    Image(
                                        painter = rememberAsyncImagePainter(model = imageUrl),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(80.dp)
                                            .align(Alignment.CenterVertically)
                                            .border(0.dp, DisabledColor, CircleShape)
                                            .padding(4.dp),
                                        contentScale = ContentScale.Crop
                                    )

                                }

                                Column {
                                    // The !! holds because the enclosing check already requires a
                                    // non-blank name.
                                    Text(
                                        text = viewModel?.selectedVendor?.vendor?.name!!,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 8.dp, end = 4.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.subtitle1
                                    )
                                    Text(
                                        text = viewModel?.selectedVendor?.vendor?.description.orEmpty(),
                                        modifier = Modifier.padding(start = 8.dp, end = 4.dp),
                                        color = SecondaryTextColor,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.overline,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.padding(8.dp))
                            Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
                        }
                    }
                }


                // services must be non-null here, or the !! throws. A non-empty list adds an empty
                // placeholder item, so both branches emit exactly one item before the service
                // rows.
                if (services?.size!! > 0) {
                    item { }
                } else {
                    item {
                        // While the status is LOADING this item stays blank. For any other status,
                        // an empty list shows the unavailable message, centered in the list's full
                        // viewport through fillParentMaxSize.
                        if (viewModel?.statusState?.value != Status.LOADING) {
                            Column(
                                modifier = Modifier.fillParentMaxSize(),
                                verticalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.add_service_unavailable_service),
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .fillMaxWidth()
                                        .padding(start = 16.dp, end = 16.dp)
                                        .background(Color.White),
                                    color = SecondaryTextColor,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.caption
                                )
                            }
                        }
                    }
                }
                // Each row's key combines randomID with its index. randomID must be non-null, and
                // keys must not repeat within the lazy list, or composition fails.
                itemsIndexed(
                    items = services,
                    key = { index, serviceItem -> serviceItem.randomID!! + index }
                ) { index, serviceItem ->
                    ServiceItem().apply {
                        // A new ServiceItem is built for each row whenever that row composes, and
                        // it gets its inputs through fields before Content() draws it.
                        this.serviceItem = serviceItem
                        this.viewModel = this@AddServicesView.viewModel!!
                        this.navController = this@AddServicesView.navController
                    }.Content()

                    Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))

                }
            }
            // A click first records the screen event, then navigates by the action id with an
            // empty Bundle and no navigation options.
            OutlinedButton(
                onClick = {
                    viewModel?.trackScreen("Proceed To Service Cart")

                    navController.navigate(
                        R.id.navigateToServiceCartsFragment, Bundle(), null
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .constrainAs(button) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Pinned 8 dp above the bottom edge; the list's bottom constraint refers
                        // to this button's top, so moving the button moves the list's end.
                        bottom.linkTo(parent.bottom, margin = 8.dp)
                    },
                border = BorderStroke(
                    1.dp,
                    if (selectedServices?.size!! > 0) ButtonBorderColor else DisabledColor
                ),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = if (selectedServices.size > 0) ButtonBackgroundColor else DisabledColor,
                    contentColor = if (selectedServices.size > 0) ButtonContentColor else DisabledColor
                ),
                enabled = selectedServices.size > 0
            ) {
                // The inner layout puts the count badge at the start and centers the label across
                // the whole button width.
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    val (countRef, textRef) = createRefs()

                    Box(
                        modifier = Modifier
                            .constrainAs(countRef) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                            }
                            .border(1.dp, BadgeBorderColor, CircleShape)
                            // square the badge to its larger side and center the content vertically
                            .layout { measurable, constraints ->
                                val placeable = measurable.measure(constraints)
                                val height = placeable.height
                                // For content measured 40 px wide and 28 px tall, size becomes 40
                                // and the content is placed (40 - 28) / 2 = 6 px down. For 20 by
                                // 28 it stays 28 with a 0 offset.
                                var size = height
                                if (placeable.width > height) {
                                    size = placeable.width
                                }
                                layout(size, size) {
                                    // The horizontal offset stays 0, so content narrower than it
                                    // is tall sits at the left edge of the square.
                                    placeable.place(0, (size - height) / 2)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows the selected count. Because defaultMinSize follows the 4 dp
                        // padding, the badge is at least 36 dp wide, which keeps one-digit counts
                        // from collapsing it.
                        Text(
                            text = selectedServices.size.toString(),
                            modifier = Modifier
                                .padding(4.dp)
                                .defaultMinSize(minWidth = 28.dp),
                            color = if (selectedServices.size > 0) SelectedCountColor else SecondaryTextColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.button
                        )
                    }
                    // Linked to both sides of the parent, the label is centered across the full
                    // button, whatever the badge's width.
                    Text(
                        text = stringResource(R.string.services_view_cart),
                        modifier = Modifier
                            .padding(8.dp)
                            .constrainAs(textRef) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        color = if (selectedServices.size > 0) SelectedCountColor else SecondaryTextColor,
                        style = MaterialTheme.typography.button
                    )
                }
            }
        }
    }


}
