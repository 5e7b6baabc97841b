/*
 * Renders one service request as a fixed-height card showing a vendor avatar, category, status,
 * schedule, unit and, depending on the tab, extra request details or a read-only rating.
 * ServiceProviderItem holds four lateinit properties that must all be assigned before
 * ServiceProviderItemCompose is called, since every branch reads them. The ServicesAction tab kind
 * picks the alignment, the status wording and which optional sections appear. The current
 * navigation destination decides whether the card reacts to taps, shows its description and draws
 * the trailing arrow. A tap does not navigate here; it writes a bundle into viewModel.bundleEvent.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.dialog.rate_dialog.ComposeRateView
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import theme.bck_category
import theme.cardBorderColor
import theme.imageBorderColor

class ServiceProviderItem {

    /**
     * The request shown by the card; its id goes into the tap bundle and its fields feed each text
     * row.
     */
    lateinit var service: OpenAndCloseServicePostsItem
    /**
     * Supplies the language preference, date formatting, string lookup and the bundleEvent that a
     * tap writes to.
     */
    lateinit var viewModel: ServicesViewModel
    /**
     * Only its currentDestination is read, to gate the tap, the description row and the arrow;
     * nothing here calls navigate on it.
     */
    lateinit var navigate: NavController
    /**
     * Tab kind that selects alignment, status text and which optional blocks are visible.
     */
    lateinit var type: ServicesAction

    @Composable
    fun ServiceProviderItemCompose() {
        Card(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .fillMaxWidth()
                .height(90.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (!navigate.currentDestination?.id?.equals(R.id.navigation_services_request_details)!! && navigate.currentDestination?.id!! != R.id.navigation_services_order_details) {
                            // Reached only when the current destination is neither request details
                            // nor order details, so tapping a card already on one of those screens
                            // does nothing; the bundle flags the event as not coming from a
                            // notification and carries the service id.
                            val bundle = bundleOf(
                                "is_form_notification" to false,
                                "item_id" to service.id
                            )
                            // Assigning the bundle to bundleEvent is the card's whole response to
                            // a tap.
                            viewModel.bundleEvent.value = bundle
                        }
                    }
                ),
            shape = RoundedCornerShape(24),
            backgroundColor = bck_category,
            border = BorderStroke(0.5.dp, cardBorderColor),
            elevation = 0.dp
        ) {
            // The Open and Active tabs align the row's children to the top because those tabs add
            // the taller extra-details block; every other tab centres them vertically.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 8.dp, bottom = 8.dp)
                    .fillMaxSize(),
                verticalAlignment =
                if (type == ServicesAction.OpenServicesTabAction || type == ServicesAction.ActiveTabAction)
                    Alignment.Top
                else Alignment.CenterVertically
            ) {
                // The 12.dp top padding is applied in the same two tabs, so the avatar lines up
                // with the top-aligned text instead of touching the card edge.
                Column(
                    modifier = Modifier.padding(
                        top = if (type == ServicesAction.ActiveTabAction || type == ServicesAction.OpenServicesTabAction) 12.dp else 0.dp
                    ),
                    verticalArrangement = Arrangement.Center
                ) {
                    // A null vendorImages or a null width shows the bundled placeholder. Otherwise
                    // Coil loads resized_160Url asynchronously, and the !! follows from
                    // vendorImages having been read as non-null to get that width. Either image is
                    // cropped into a 65.dp bordered circle.
                    Image(
                        painter = if (service.vendorImages?.width == null)
                            painterResource(id = R.drawable.place_holder)
                        else {
                            rememberAsyncImagePainter(
                                model = service.vendorImages!!.resized_160Url
                            )
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .size(65.dp)
                            .clip(CircleShape)
                            .border(1.dp, imageBorderColor, CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
                // Taking 90% of the remaining width leaves room after the text for the arrow icon.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 24.dp)
                        .fillMaxWidth(.9f),
                ) {
                    Spacer(modifier = Modifier.padding(top = 8.dp))
                    // When the language code is "en", categoryName is shown, or an empty string if
                    // it is null. Any other code prefers categoryNameAr, then falls back to
                    // categoryName, then to an empty string. For example, code "fr" with
                    // categoryNameAr null and categoryName "Plumbing" shows "Plumbing".
                    Text(
                        text =
                        if (viewModel.preferenceHelper.selectedLanguage.code == "en") service.categoryName
                            ?: ""
                        else service.categoryNameAr ?: (service?.categoryName ?: ""),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1
                    )

                    // The open, active and in-progress tabs read as in progress; every other tab
                    // reads as closed.
                    Text(
                        text = stringResource(id = R.string.services_status) + if (type == ServicesAction.InProgressTabAction || type == ServicesAction.ActiveTabAction || type == ServicesAction.OpenServicesTabAction) stringResource(
                            id = R.string.services_status_in_progress
                        ) else stringResource(
                            id = R.string.services_status_closed
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body2
                    )
                    // A non-null, non-empty plannedDate gives the schedule label plus two
                    // formatDate results joined by a newline: first the default format, then the
                    // "hh : mm a" pattern for the time. A null or empty value gives the label
                    // followed by the not-scheduled string.
                    val date =
                        if (!service.plannedDate.isNullOrEmpty()) stringResource(id = R.string.services_schedule) + viewModel.dateAndTimeUtils.formatDate(
                            service.plannedDate
                        ) + "\n" + viewModel.dateAndTimeUtils.formatDate(
                            service.plannedDate,
                            "hh : mm a"
                        )
                        else stringResource(id = R.string.services_schedule) + stringResource(id = R.string.services_not_schedule)

                    Text(
                        text = date,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body2
                    )
                    // Shows the unit name directly after the unit label, read through a null-safe
                    // call on unit.
                    Text(
                        text = stringResource(id = R.string.services_unit) + service.unit?.unitName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 0.dp),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body2
                    )
                    // Both conditions must hold: the description is non-empty, and the current
                    // destination is request details. This label comes from resourceProvider
                    // rather than stringResource, and the text is capped at two lines with an
                    // ellipsis.
                    AnimatedVisibility(!service.description.isNullOrEmpty() && navigate.currentDestination?.id?.equals(R.id.navigation_services_request_details)!!) {
                        Text(
                            text = viewModel.resourceProvider.getString(R.string.detail) + service.description,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.body2
                        )
                    }
                    // Only the Open and Active tabs show this block: requested date, time range,
                    // the author's phone and the extra details.
                    AnimatedVisibility(
                        visible = type == ServicesAction.ActiveTabAction || type == ServicesAction.OpenServicesTabAction,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                    ) {
                        Column(modifier = Modifier.fillMaxSize()) {
                            // The requested date is formatted with the "dd MMMM yyyy" pattern, so
                            // it has no time part, unlike the schedule row.
                            Text(
                                text = stringResource(id = R.string.services_requested_date) + viewModel.dateAndTimeUtils.formatDate(
                                    service.requestTime, "dd MMMM yyyy"
                                ),
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.body2
                            )

                            // The row's text is whatever timeRange's toString returns, with no
                            // label in front.
                            Text(
                                text = service.timeRange.toString(),
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.body2
                            )

                            // Shows the first of the author's mobile numbers; a null author or
                            // a null or empty list shows nothing after the label.
                            Text(
                                text = stringResource(id = R.string.services_delivery_details_phone) + ": " + (service.author?.mobile?.firstOrNull()
                                    ?: ""),
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.body2
                            )

                            // Only a null description hides this row; an empty string still shows
                            // the label followed by ": ".
                            service.description?.let {
                                Text(
                                    text = stringResource(id = R.string.services_delivery_details_request_extra_details) + ": " + it,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 4.dp),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.body2
                                )
                            }
                        }
                    }
                    // The rating is visible only on the closed tab, and only when rate is neither
                    // 0 nor -1. A null rate also passes this check, since null differs from both
                    // values. For example, rate 4 on the closed tab is shown, while rate -1 is
                    // hidden.
                    val loadRate =
                        type == ServicesAction.ClosedServicesTabAction && service.rate != 0 && service.rate != -1
                    AnimatedVisibility(
                        visible = loadRate,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                    ) {
                        // This null check is needed because loadRate can be true when rate is
                        // null; in that case the visible block stays empty.
                        if (service.rate != null)
                            // Stars are read-only with no caption, and the change callback is
                            // intentionally empty because edits are disabled.
                            ComposeRateView(
                                rating = service.rate!!,
                                isEditable = false,
                                showText = false,
                                onRatingChanged = {

                                })
                    }

                }
                // Uses the same destination rule as the tap handler, so the arrow appears exactly
                // when tapping the card does something.
                AnimatedVisibility(
                    visible = !navigate.currentDestination?.id?.equals(R.id.navigation_services_request_details)!! && navigate.currentDestination?.id!! != R.id.navigation_services_order_details
                ) {
                    // Arrow icon follows the reading direction of the selected language
                    Icon(
                        imageVector = if (viewModel.selectedLanguage.value == Language.ENGLISH) Icons.Filled.KeyboardArrowRight else Icons.Filled.KeyboardArrowLeft,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        tint = MaterialTheme.colors.onSurface
                    )
                }
            }
            Spacer(modifier = Modifier.padding(top = 8.dp))
        }
    }
}
