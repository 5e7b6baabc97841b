/*
 * Draws one request as a card in Jetpack Compose, showing its title, category, status, date rows,
 * unit, creation date, description and a read-only rating. The caller must assign requestItem,
 * viewModel and navigate before RequestProviderItemCompose runs. Each composition first turns
 * requestItem's raw fields into display strings, using viewModel.resourceProvider for labels and
 * viewModel.dateAndTimeUtils for formatting, and stores them in the class's fields. The card
 * layout then reads those fields. When the dates a type needs are missing, the code writes "" into
 * requestItem.pType, and that hides every date row.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.dialog.rate_dialog.ComposeRateView
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.RequestsViewDetailsModel
import com.garnolio.pre.R
import theme.CardBackgroundColor
import theme.CardBorderColor
import theme.CategoryTextColor
import java.util.Locale

/**
 * Inputs and derived texts are plain mutable fields, not Compose state, so changing them does not
 * trigger recomposition; the texts are rebuilt at the top of every composition instead.
 */
class RequestProviderDetailsItem {

    /**
     * This item is mutated during composition (pType may be cleared), so the change is visible to
     * anyone else holding the same object.
     */
    lateinit var requestItem: OpenAndCloseServicePostsItem
    lateinit var viewModel: RequestsViewDetailsModel
    /**
     * Used only to check whether the current destination is the request details screen, which
     * decides if the description row appears.
     */
    lateinit var navigate: NavController
    /**
     * dateFromText and dateToText are filled only on the "security" path and are shown only while
     * pType is still "security".
     */
    var dateFromText = ""
    var dateToText = ""
    /**
     * Filled on the "request" and "schedule" paths and shown only for those two types.
     */
    var appointmentText = ""
    var creationDateText = ""

    @Composable
    fun RequestProviderItemCompose() {
        // Built for every type first; the "request" branch later blanks it because there ts is
        // shown as the request date instead.
        creationDateText =
            viewModel.resourceProvider.getString(R.string.request_creation_date) + " " + viewModel.dateAndTimeUtils.formatDate(
                requestItem.ts
            )

        // For "security", the requested start_date/end_date win; if either is null or empty, both
        // approved dates are used; if either approved date is null or blank too, the type is
        // cleared so no date rows show.
        if (requestItem.pType == "security") {
            if (requestItem.start_date.isNullOrEmpty() || requestItem.end_date.isNullOrEmpty()) {
                if (requestItem.approved_start_date.isNullOrBlank() || requestItem.approved_end_date.isNullOrBlank()
                ) {
                    // Clearing pType makes both date AnimatedVisibility blocks below evaluate
                    // false, and on later compositions none of the type branches match.
                    requestItem.pType = ""
                } else {
                    dateFromText =
                        viewModel.resourceProvider.getString(R.string.requests_date_from) + " " + viewModel.dateAndTimeUtils.formatDate(
                            requestItem.approved_start_date
                        )
                    dateToText =
                        viewModel.resourceProvider.getString(R.string.requests_date_to) + " " + viewModel.dateAndTimeUtils.formatDate(
                            requestItem.approved_end_date
                        )
                }
            } else {
                dateFromText =
                    viewModel.resourceProvider.getString(R.string.requests_date_from) + " " + viewModel.dateAndTimeUtils.formatDate(
                        requestItem.start_date
                    )

                dateToText =
                    viewModel.resourceProvider.getString(R.string.requests_date_to) + " " + viewModel.dateAndTimeUtils.formatDate(
                        requestItem.end_date
                    )
            }
        } else if (requestItem.pType == "request") {
            // For example, pType "request" with a non-empty ts gives appointmentText = the
            // request_date_txt label + " " + formatted ts, and no creation-date row.
            creationDateText = ""
            // A null or empty ts clears the type, so the appointment row is hidden too.
            if (requestItem.ts.isNullOrEmpty()) {
                requestItem.pType = ""
            } else {
                appointmentText =
                    viewModel.resourceProvider.getString(R.string.request_date_txt) + " " + viewModel.dateAndTimeUtils.formatDate(
                        requestItem.ts
                    )
            }
        } else if (requestItem.pType == "schedule") {
            // "schedule" is the only path that passes an explicit pattern, "dd-M-yyyy  hh:mm a",
            // to formatDate; every other call uses its one-argument form.
            if (requestItem.plannedDate.isNullOrBlank()) {
                requestItem.pType = ""
            } else {
                appointmentText =
                    viewModel.resourceProvider.getString(R.string.requests_date_appointment) + " " + viewModel.dateAndTimeUtils.formatDate(
                        requestItem.plannedDate, "dd-M-yyyy  hh:mm a"
                    )
            }
        }
        // Separator drawn above the card, outside its border.
        Divider(modifier = Modifier.padding(top = 1.dp))
        BoxWithConstraints(
            modifier = Modifier.wrapContentSize()
        ) {
            Card(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxSize(),
                shape = RoundedCornerShape(24),
                backgroundColor = CardBackgroundColor,
                border = BorderStroke(0.5.dp, CardBorderColor),
                elevation = 0.dp
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 8.dp, bottom = 8.dp)
                        .fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The column takes 90% of the row's width and adds 32dp of end padding, so
                    // long text wraps before the card edge.
                    Column(
                        modifier = Modifier
                            .padding(start = 4.dp, end = 32.dp)
                            .fillMaxWidth(0.9f)
                    ) {
                        Divider(modifier = Modifier.padding(top = 8.dp))

                        // For the language code "en", only title is used. For any other code,
                        // titleAr is used first, then title, then "". For example, code "ar" with
                        // a null titleAr and title "Gym" shows "Gym".
                        Text(
                            text = if (viewModel.preferenceHelper.selectedLanguage.code == "en") requestItem.title
                                ?: "" else requestItem.titleAr ?: requestItem.title ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h6
                        )

                        // Category name follows the same language fallback as the title.
                        Text(
                            text = if (viewModel.preferenceHelper.selectedLanguage.code == "en") requestItem.categoryName
                                ?: "" else requestItem.categoryNameAr ?: requestItem.categoryName ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            color = CategoryTextColor,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.body2
                        )

                        // Status is lowercased with an English locale so matching does not depend
                        // on the device locale; "In Progress" becomes "in progress" and maps to
                        // its localized label, while any unmatched status is shown unchanged.
                        Text(
                            text = viewModel.resourceProvider.getString(R.string.services_status) + " " +
                                    when (requestItem.status.toString().lowercase(Locale("en"))) {
                                        "open" -> viewModel.resourceProvider.getString(
                                            R.string.requests_status_open
                                        )

                                        "in progress" -> viewModel.resourceProvider.getString(
                                            R.string.requests_status_in_progress
                                        )

                                        "closed" -> viewModel.resourceProvider.getString(
                                            R.string.requests_status_close
                                        )

                                        "re-opened" -> viewModel.resourceProvider.getString(
                                            R.string.requests_status_reopened
                                        )

                                        "rejected" -> viewModel.resourceProvider.getString(
                                            R.string.requests_status_rejected
                                        )

                                        "approved" -> viewModel.resourceProvider.getString(
                                            R.string.requests_status_approved
                                        )

                                        else -> requestItem.status.toString()
                                    },
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.subtitle1
                        )

                        // Visible only while pType is still "security", so a type cleared above
                        // hides both date rows.
                        AnimatedVisibility(visible = requestItem.pType == "security") {
                            Column(modifier = Modifier.fillMaxWidth(0.9f)) {
                                Text(
                                    text = dateFromText,
                                    modifier = Modifier,
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.subtitle1
                                )
                                Text(
                                    text = dateToText,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.subtitle1
                                )
                            }
                        }
                        // One row serves both "request" and "schedule"; appointmentText holds
                        // whichever label and date their branch built.
                        AnimatedVisibility(visible = requestItem.pType == "request" || requestItem.pType == "schedule") {
                            Text(
                                text = appointmentText,
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.subtitle1
                            )
                        }

                        // The unit name comes through a safe call on unit, appended after the
                        // localized unit label.
                        Text(
                            text = viewModel.resourceProvider.getString(R.string.services_unit) + " " + requestItem.unit?.unitName,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.subtitle1
                        )
                        // Skipped when creationDateText is empty, which the "request" branch
                        // causes; otherwise AnimatedVisibility(true) only animates the row's
                        // entry.
                        if (creationDateText.isNotEmpty()) {
                            AnimatedVisibility(visible = true) {
                                Text(
                                    text = creationDateText,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.subtitle1
                                )
                            }
                        }
                        // Details are only shown on the request details screen
                        AnimatedVisibility(
                            visible = !requestItem.description.isNullOrEmpty() &&
                                    navigate.currentDestination?.id?.equals(R.id.navigation_request_details)!!
                        ) {
                            // The description is cut to two lines with an ellipsis, so long
                            // details do not stretch the card.
                            Text(
                                text = viewModel.resourceProvider.getString(R.string.detail) + " " + requestItem.description,
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.subtitle1
                            )
                        }

                        // The rating appears only for "approved" or "closed" statuses, compared
                        // case-insensitively, and only when rate is neither 0 nor -1.
                        AnimatedVisibility(
                            visible = (requestItem.status.toString().lowercase(Locale("en")) == "approved" ||
                                    requestItem.status.toString()
                                        .lowercase(Locale("en")) == "closed") &&
                                    requestItem.rate != 0 && requestItem.rate != -1,
                            modifier = Modifier
                                .wrapContentSize()
                                .wrapContentHeight()
                        ) {
                            // A null rate passes the visibility check (null differs from 0 and
                            // -1), but let then renders nothing; a non-null rate is drawn
                            // non-editable, with a no-op change callback.
                            requestItem.rate?.let { rate ->
                                ComposeRateView(
                                    rating = rate,
                                    isEditable = false,
                                    showText = false,
                                    onRatingChanged = { }
                                )
                            }
                        }
                        // Closing separator inside the column, below the last visible row.
                        Divider(modifier = Modifier.padding(top = 2.dp, bottom = 2.dp))
                    }
                }
            }
        }
    }

}
