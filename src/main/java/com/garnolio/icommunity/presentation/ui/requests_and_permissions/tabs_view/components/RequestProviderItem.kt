/*
 * Renders one card for a single service or permission request and reacts to taps on it. The caller
 * must assign the four lateinit fields before RequestProviderItemCompose is composed. On every
 * composition the function first builds the date strings from requestItem according to its type,
 * then lays out a clickable Surface showing the title, category, status, dates, unit, an optional
 * read-only rating and a direction arrow. Visibility of each date row is keyed on
 * requestItem.type, which the date step may clear. A tap stores the item in the view model, emits
 * a navigation pair and logs an analytics event.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.dialog.rate_dialog.ComposeRateView
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.RequestsAndPermissionsViewModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R

import java.util.Locale

import theme.CardBackgroundColor
import theme.CardBorderColor
import theme.SubtitleColor

class RequestProviderItem {

    /**
     * Supplies resources, date formatting, language preferences, analytics, and the two holders
     * that a tap writes to.
     */
    lateinit var viewModel: RequestsAndPermissionsViewModel
    /**
     * Read only for its current destination: on the request details screen, taps do nothing and
     * the arrow is hidden. Both checks pass the result through !!, so a current destination is
     * expected.
     */
    lateinit var navigate: NavController

    /**
     * Mutated during composition: its type is set to "" when the dates needed for that type are
     * missing. The change stays on this shared object, so later compositions match no date branch.
     */
    lateinit var requestItem: OpenAndCloseServicePostsItem
    /**
     * Only compared with "open" to pick the analytics event name; every other value logs the
     * history variant.
     */
    lateinit var typeString: String

    /**
     * These three strings persist across compositions and are only ever overwritten, never reset.
     * A row whose string stays empty is hidden anyway, because its visibility depends on the type
     * rather than on the text.
     */
    var dateFrom = ""
    var dateRange = ""
    var dateSingle = ""

    @Composable
    fun RequestProviderItemCompose() {

        // Build the date lines for the request type; a type whose dates are missing is cleared
        when {
            // Approved dates win when both are present. The requested start and end dates are used
            // only if either approved date is blank. If those are missing too, the type is cleared
            // and the date rows stay hidden. Example: approved_start_date null with start_date and
            // end_date set shows the requested range.
            requestItem.type == "security" -> {
                if (requestItem.approved_start_date.isNullOrBlank() || requestItem.approved_end_date.isNullOrBlank()) {
                    if (!requestItem.start_date.isNullOrEmpty() && !requestItem.end_date.isNullOrEmpty()) {
                        dateFrom =
                            viewModel.resources.getString(R.string.requests_date_from) + viewModel.dateAndTimeUtils.formatDate(
                                requestItem.start_date
                            )
                        dateRange =
                            viewModel.resources.getString(R.string.requests_date_to) + viewModel.dateAndTimeUtils.formatDate(
                                requestItem.end_date
                            )
                    } else
                        requestItem.type = ""

                } else {
                    dateFrom =
                        viewModel.resources.getString(R.string.requests_date_from) + viewModel.dateAndTimeUtils.formatDate(
                            requestItem.approved_start_date
                        )
                    dateRange =
                        viewModel.resources.getString(R.string.requests_date_to) + viewModel.dateAndTimeUtils.formatDate(
                            requestItem.approved_end_date
                        )
                }
            }
            // A plain request shows one line built from its ts timestamp.
            requestItem.type == "request" -> {
                if (!requestItem.ts.isNullOrEmpty()) {
                    dateSingle =
                        viewModel.resources.getString(R.string.request_date_txt) + viewModel.dateAndTimeUtils.formatDate(
                            requestItem.ts
                        )
                } else {
                    requestItem.type = ""
                }
            }
            // A scheduled visit formats plannedDate with an explicit pattern, while every other
            // date here uses formatDate's default.
            requestItem.type == "schedule" -> {
                if (!requestItem.plannedDate.isNullOrBlank())
                    dateSingle =
                        viewModel.resources.getString(R.string.requests_date_appointment) + viewModel.dateAndTimeUtils.formatDate(
                            requestItem.plannedDate, "dd-M-yyyy  hh:mm a"
                        )
                else
                    requestItem.type = ""
            }
        }

        Spacer(
            modifier = Modifier.padding(top = 1.dp)
        )
        BoxWithConstraints(
            modifier = Modifier
                .wrapContentWidth()
        ) {

            // Because padding comes before clickable in the modifier chain, the 8dp and 4dp outer
            // margin is not part of the tap area.
            Surface(
                modifier = Modifier
                    .padding(8.dp, 4.dp, 8.dp, 4.dp)
                    .fillMaxSize()
                    .clickable {

                        // Tapping while already on the details screen is ignored. servicePosts is
                        // written before permissionsResult, so it already holds this item when the
                        // pair is emitted.
                        if (!navigate.currentDestination?.id?.equals(R.id.navigation_request_details)!!) {
                            viewModel.servicePosts.value = requestItem
                            viewModel.permissionsResult.setValue(Pair(true, "service_request_details"))
                            // The event name depends on typeString, and the second argument is the
                            // fixed category.
                            viewModel.analytics.logEvent(
                                if (typeString == "open") "Open A Permission Inprogress Details" else "Open A Permission History Details",
                                "Permission"
                            )
                        }
                    },
                shape = RoundedCornerShape(24),
                color = CardBackgroundColor,
                border = BorderStroke(
                    0.5.dp,
                    CardBorderColor,
                ),
                elevation = 0.dp
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 8.dp, bottom = 8.dp)
                        .fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Column(
                        modifier = Modifier
                            .padding(start = 4.dp, end = 32.dp)
                            .fillMaxWidth(.9f)
                    ) {
                        Spacer(
                            modifier = Modifier.padding(top = 8.dp)
                        )

                        // For language code "en" this shows the English title, or "" if it is
                        // missing. Any other code prefers titleAr, then falls back to title, then
                        // to "".
                        Text(
                            text = if (viewModel.preferences.selectedLanguage.code == "en") requestItem.title
                                ?: "" else requestItem.titleAr ?: requestItem.title ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h5
                        )

                        // Uses the same language fallback order as the title, but for the category
                        // name.
                        Text(
                            text = if (viewModel.preferences.selectedLanguage.code == "en") requestItem.categoryName
                                ?: "" else requestItem.categoryNameAr ?: requestItem.categoryName ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            color = SubtitleColor,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.body1
                        )

                        // The status is lowercased with an English locale so that, for example,
                        // "In Progress" matches "in progress". A null status becomes "null"
                        // through toString, and any unmatched value leaves only the label prefix.
                        Text(
                            text = viewModel.resources.getString(R.string.services_status) + when (requestItem.status.toString()
                                .lowercase(
                                    Locale("en")
                                )) {
                                "open" -> viewModel.resources.getString(R.string.requests_status_open)
                                "in progress" -> viewModel.resources.getString(R.string.requests_status_in_progress)
                                "closed" -> viewModel.resources.getString(R.string.requests_status_close)
                                "rejected" -> viewModel.resources.getString(R.string.requests_status_rejected)
                                "approved" -> viewModel.resources.getString(R.string.requests_status_approved)
                                else -> ""
                            },
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h6
                        )

                        // Shown only when type is exactly "security". A security item whose dates
                        // were all missing has type "" by now, so it stays hidden.
                        AnimatedVisibility(
                            visible = requestItem.type.equals("security", ignoreCase = false)
                        ) {
                            Column(
                                modifier = Modifier.fillMaxWidth(.9f)
                            ) {
                                Text(
                                    text = dateFrom,
                                    modifier = Modifier,
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h6
                                )
                                Text(
                                    text = dateRange,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h6
                                )
                            }
                        }

                        // The type is lowercased first, so this match ignores case. The branches
                        // that fill dateSingle compare case-sensitively, so a type such as
                        // "Request" would show an empty line here.
                        AnimatedVisibility(
                            visible = run {
                                val x = requestItem.type?.lowercase(Locale.ROOT)
                                x.equals("request", ignoreCase = false) || x.equals("schedule", ignoreCase = false)
                            }
                        ) {
                            Text(
                                text = dateSingle,
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h6
                            )
                        }

                        // unitName is nullable. Kotlin string concatenation turns a missing unit
                        // into the text null after the label.
                        Text(
                            text = viewModel.resources.getString(R.string.services_unit) + requestItem.unit?.unitName,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h6
                        )

                        // The rating appears only for approved or closed items whose rate is
                        // neither 0 nor -1. Example: status "Closed" with rate 4 is visible, and
                        // rate 0 is hidden. A null rate also passes this test.
                        AnimatedVisibility(
                            visible = run {
                                if (requestItem.status.toString()
                                        .lowercase(Locale("en")) == "approved"
                                    || requestItem.status.toString()
                                        .lowercase(Locale("en")) == "closed"
                                )
                                    !(requestItem.rate == 0 || requestItem.rate == -1)
                                else
                                    false
                            },
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight()
                        ) {
                            // This guard is what protects the !! below when the visibility check
                            // let a null rate through.
                            if (requestItem.rate != null) {
                                // The rating is display-only, so the change callback is left
                                // empty.
                                ComposeRateView(
                                    rating = requestItem.rate!!,
                                    isEditable = false,
                                    showText = false
                                ) {

                                }
                            }
                        }

                        Spacer(
                            modifier = Modifier.padding(top = 2.dp, bottom = 2.dp)
                        )
                    }

                    // Uses the same destination check as the tap handler: the arrow disappears on
                    // the details screen.
                    AnimatedVisibility(
                        visible = !navigate.currentDestination?.id?.equals(R.id.navigation_request_details)!!
                    ) {
                        // Points right for English and left otherwise. The language here comes
                        // from viewModel.selectedLanguage, whereas the texts above read
                        // preferences.selectedLanguage.code.
                        Icon(
                            if (viewModel.selectedLanguage.value == Language.ENGLISH)
                                Icons.Filled.KeyboardArrowRight else
                                Icons.Filled.KeyboardArrowLeft,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                }
            }
        }
    }
}
