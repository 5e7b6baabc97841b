/*
 * Renders one service request's details as a scrolling list: a provider card, a header row, one
 * row per ordered item, and a final-price row at the end. Callers configure OrderDetailsItemView
 * by assigning service, viewModel and navigate, and optionally selectedTab, before
 * ProductDetailsItemView is composed, because the composable reads those fields directly. The
 * provider card is delegated to ServiceProviderItem, which receives the same view model, service
 * and navigation controller plus a tab type derived from the request status in the view model.
 * Every label string comes from the view model's resourceProvider.
 */
package com.garnolio.icommunity.presentation.ui.services.request_details.orderDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import theme.ColorPalette
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.component.ServiceProviderItem
import com.garnolio.pre.R
import java.util.Locale

/**
 * Configuration lives in plain mutable properties rather than composable parameters, so changing a
 * field does not by itself cause recomposition; the new value is only read when the list composes
 * again.
 */
class OrderDetailsItemView {

    /**
     * Supplies the item rows and the final price; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: OpenAndCloseServicePostsItem
    /**
     * Provides label strings through resourceProvider, the request status through
     * requestPostDetails, and event logging.
     */
    lateinit var viewModel: ServicesViewModel
    /**
     * Only passed through to the provider card.
     */
    lateinit var navigate: NavController
    /**
     * Only ClosedServicesTabAction reveals the final-price row, so with this default of
     * OpenServicesTabAction the row stays hidden until a caller changes it.
     */
    var selectedTab: ServicesAction = ServicesAction.OpenServicesTabAction

    /**
     * Builds a LazyColumn holding a provider-card item and a header item, then one item per entry
     * of service.items, then a closing item with the final price.
     */
    @Composable
    fun ProductDetailsItemView() {

        LazyColumn(
            modifier = Modifier.padding(
                top = 4.dp, bottom = 8.dp,
                start = 0.dp, end = 0.dp
            )
        ) {
            item {
                // A new ServiceProviderItem is created and wired each time this item composes, and
                // all of its fields are set before ServiceProviderItemCompose is called at the end
                // of the block.
                val serviceProviderItem = ServiceProviderItem()
                serviceProviderItem.viewModel = viewModel
                serviceProviderItem.service = service

                // The status is read from the view model's current requestPostDetails rather than
                // from service, so that value must be an OpenAndCloseServicePostsItem for the cast
                // to succeed. Lowercasing with an English locale keeps the result independent of
                // the device locale. For example, "CLOSED" becomes "closed" and selects
                // HistoryTabAction, while a null status stays null and falls to the last branch.
                val status = (viewModel.requestPostDetails.value as OpenAndCloseServicePostsItem).status?.lowercase(
                    Locale("en")
                )

                // Every status other than "closed" is treated as in progress
                serviceProviderItem.type = if (
                    status == "In Progress"||
                    status == "open"
                ) {
                    // The logging call sits inside the composable body, so it runs whenever this
                    // item is composed.
                    viewModel.logEvent("Open A Service Details Inprogresss")
                    ServicesAction.InProgressTabAction
                } else if (status == "closed"){
                    viewModel.logEvent("Open A Service Details History")
                    ServicesAction.HistoryTabAction
                }else{
                    viewModel.logEvent("Open A Service Details Inprogresss")
                    ServicesAction.InProgressTabAction
                }

                serviceProviderItem.navigate = navigate
                serviceProviderItem.ServiceProviderItemCompose()
            }
            item {

                // Three equal weights of 0.5 split the row into thirds, aligned start, center and
                // end. The item rows below use the same weights and padding, so each header lines
                // up with its column.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(8.dp)
                ) {
                    Text(
                        text = viewModel.resourceProvider.getString(R.string.services_view_order_detail_summary),
                        modifier = Modifier
                            .padding(start = 4.dp, end = 4.dp)
                            .weight(.5f, fill = true),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1
                    )

                    Text(
                        text = viewModel.resourceProvider.getString(R.string.services_view_order_detail_qty),
                        modifier = Modifier
                            .padding(start = 4.dp, end = 4.dp)
                            .weight(.5f, fill = true),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                    Text(
                        text = viewModel.resourceProvider.getString(R.string.services_view_order_detail_est_price),
                        modifier = Modifier
                            .padding(start = 4.dp, end = 4.dp)
                            .weight(.5f, fill = true),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.body1
                    )
                }
                Divider(modifier = Modifier.padding(top = 8.dp, bottom = 8.dp))
            }
            // When items is null, no item rows are emitted and the closing final-price item is
            // skipped as well, because it sits inside this let.
            service.items?.let { items ->

                itemsIndexed(items) { _, item ->

                    Row(modifier = Modifier.padding(8.dp)) {

                        // Names may wrap to four lines before being cut off with an ellipsis,
                        // while the quantity column stops at two.
                        Text(
                            text = item.name.toString(),
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .weight(0.5f, fill = true),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 4,
                            style = MaterialTheme.typography.body2
                        )

                        Text(
                            text = item.quantity.toString(),
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .weight(0.5f, fill = true),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.body2

                        )

                        Text(
                            text = item.price.toString(),
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .weight(0.5f, fill = true),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.End,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 4,
                            style = MaterialTheme.typography.body2
                        )
                    }
                    // Separators between items use ColorPalette.divider at 1dp, unlike the default
                    // dividers placed around the header and the footer.
                    Divider(
                        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                        color = ColorPalette.divider,
                        thickness = 1.dp,

                        )
                }

                item {
                    Divider(modifier = Modifier.padding(top = 8.dp, bottom = 8.dp))

                    // For example, with selectedTab set to ClosedServicesTabAction and a
                    // finalPrice of "150", the row fades in from 0.4 alpha. If the tab changes or
                    // finalPrice is null, it fades out over 250 ms.
                    AnimatedVisibility(
                        visible = (selectedTab == ServicesAction.ClosedServicesTabAction &&
                                (service.finalPrice != null)),
                        modifier = Modifier.fillMaxSize(),
                        enter = fadeIn(
                            initialAlpha = 0.4f
                        ),
                        exit = fadeOut(
                            animationSpec = tween(durationMillis = 250)
                        )
                    )
                    {
                        // Weights of 0.6 and 0.4 give the label 60% of the row width and the
                        // amount 40%.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth().padding(4.dp),
                        ) {

                            Text(
                                text = viewModel.resourceProvider.getString(R.string.services_view_order_detail_final_price),
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 4.dp)
                                    .weight(.6f, fill = true),
                                color = MaterialTheme.colors.onSurface,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.body1

                            )

                            // Appends the R.string.EGP text after a space, so a finalPrice of
                            // "150" is shown as "150", a space, then that currency string.
                            Text(
                                text = service.finalPrice + " " + viewModel.resourceProvider.getString(R.string.EGP),
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 4.dp)
                                    .weight(.4f, fill = true),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.End,
                                style = MaterialTheme.typography.body2

                            )
                        }

                    }

                }
            }
        }
    }
}
