/*
 * Renders a read-only details screen for one truck permit from a nullable TruckPermitsData. An
 * outer ConstraintLayout stacks a title above a rounded card and can pin a cancel action to the
 * bottom edge. Inside the card, a Column shows the supplier and status, then a divider, then the
 * permit date range, the creation date, and an approval date when one exists. The caller decides
 * whether the end date appears (showEndDate), receives the cancel click with the permit id
 * (onCancelTicket), and enables the cancel action only when mode is 0.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.permit_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.domain.truck_permit.TruckPermitsData
import com.garnolio.pre.R
import theme.AppColor

/**
 * Stateless composable: all state comes in through its parameters, and the only output is the
 * onCancelTicket callback. Optional fields are shown or left out based on whether the matching
 * field of data is null.
 */
@Composable
fun TicketDetailsView(
    data: TruckPermitsData?,
    showEndDate: Boolean,
    onCancelTicket: (id: String?) -> Unit,
    mode: Int
) {
    // fillMaxSize lets the bottom-linked cancel text sit at the bottom of the screen rather than
    // directly under the card.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(14.dp)
    ) {
        // The cancel reference is constrained only when the cancel text is actually composed, so
        // it takes no space in any other case.
        val (title, card, cancel) = createRefs()

        Text(
            text = stringResource(id = R.string.services_request_details),
            modifier = Modifier
                .padding(start = 14.dp, bottom = 6.dp)
                .wrapContentWidth()
                .constrainAs(title) {
                    // Linking the title's bottom to the card's top, and the card's top to the
                    // title's bottom, ties the two into a vertical chain so the title stays
                    // directly above the card.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(card.top)
                },
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h6
        )

        Card(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(card) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(title.bottom)
                },
            shape = RoundedCornerShape(24.dp),
            backgroundColor = AppColor.cardBackground,
            border = BorderStroke(0.5.dp, AppColor.cardBorder),
            elevation = 0.dp
        ) {
            // wrapContentWidth together with Alignment.Start keeps every row left-aligned inside
            // the card's 14dp inner padding.
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(14.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // Row gives each non-weighted child only the width still left over, so the
                // fractions below apply one after another. For a 300dp row, the supplier gets
                // 180dp, the status label gets half of the remaining 120dp (60dp), and the status
                // value wraps into the last 60dp.
                Row(
                    modifier = Modifier.padding(top = 4.dp)
                ) {
                    // A safe call followed by toString() turns a missing supplier or name into the
                    // literal text "null" instead of leaving the text empty. Up to three lines are
                    // shown before the text is cut with an ellipsis.
                    Text(
                        text = data?.supplier?.name.toString(),
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .padding(start = 4.dp, end = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.body1
                    )
                    // The label is end-aligned inside its slice so that it sits right next to the
                    // status value that follows.
                    Text(
                        text = stringResource(id = R.string.services_status),
                        modifier = Modifier.fillMaxWidth(0.5f),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1
                    )

                    // The status is drawn in the permit's own color, which comes from data.
                    Text(
                        text = data?.status.toString(),
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(end = 4.dp),
                        color = data?.permitColor!!,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1,
                    )

                }

                // A Spacer with 4dp padding on every side produces an empty 8dp gap above the
                // divider.
                Spacer(modifier = Modifier.padding(4.dp))

                Divider(
                    color = AppColor.divider, // color
                    thickness = 1.dp, // thickness
                    modifier = Modifier.padding(
                        start = 4.dp,
                        end = 4.dp
                    ) // padding for your divider
                )
                Spacer(modifier = Modifier.padding(6.dp))

                // A nested ConstraintLayout lets the start date attach either to the end date or
                // to the right edge, depending on showEndDate, which a plain Row could not do as
                // simply.
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    val (dateLabelRef, startDateRef, endDateRef) = createRefs()

                    // The label is centered vertically in the date row and wraps to its own width
                    // on the left.
                    Text(
                        text = stringResource(id = R.string.truck_permits_ticket_date),
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 4.dp, end = 4.dp)
                            .constrainAs(dateLabelRef) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.wrapContent
                            },
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1
                    )

                    // The start date is omitted entirely when it is null. Its end padding drops to
                    // 0dp when the end date follows, so the separator string from the next text
                    // joins it directly.
                    data?.startDate?.let { _data ->
                        Text(
                            text = _data,
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 4.dp, end = if (showEndDate) 0.dp else 4.dp)
                                .constrainAs(startDateRef) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    // When the end date is shown, the start date sits right before it
                                    end.linkTo(if (showEndDate) endDateRef.start else parent.end)
                                },
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.End,
                            maxLines = 1,
                            style = MaterialTheme.typography.body1
                        )
                    }

                    // The end date appears only when the caller asks for it and data holds a
                    // non-null end date.
                    if (showEndDate) {
                        // The text is the separator resource followed by the end date. It is
                        // pinned to the right edge, and the start date is chained to its left.
                        data?.endDate?.let { _data ->
                            Text(
                                text = stringResource(id = R.string.truck_permit_create_spacer) + _data,
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(start = 2.dp, end = 4.dp)
                                    .constrainAs(endDateRef) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        end.linkTo(parent.end)
                                    },
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.End,
                                maxLines = 1,
                                style = MaterialTheme.typography.body1
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.padding(4.dp))

                // Creation-date row: the label wraps on the left, and the date fills the remaining
                // width with end-aligned text, which pushes it to the right edge.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.request_creation_date),
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 4.dp, end = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1
                    )

                    // When creationDate is null, the label is still shown but no value appears
                    // beside it.
                    data?.creationDate?.let { _data ->
                        Text(
                            text = _data,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp, end = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.End,
                            maxLines = 1,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(4.dp))

                // Unlike the creation date, the whole approval row, label included, is left out
                // when approvalDate is null.
                data?.approvalDate?.let { _data ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = stringResource(id = R.string.truck_permit_approval_date),
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 4.dp, end = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                            style = MaterialTheme.typography.body1
                        )

                        Text(
                            text = _data,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp, end = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.End,
                            maxLines = 1,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
            }
        }

        // The cancel action is considered only when mode is 0; any other mode never shows it.
        if (mode == 0)
        {
            // Cancelability is decided by comparing the status text with the localized pending and
            // approved strings. This means the status must match those resource strings exactly in
            // the current locale for the action to appear.
            val cancelable = (data?.status == stringResource(id = R.string.truck_permit_create_type_pending))||
                    (data?.status == stringResource(id = R.string.truck_permit_create_type_approved))
            if(cancelable)
            {
                // The cancel text is pinned to the bottom of the outer layout and centered
                // horizontally by its start and end links. It uses the theme's error color.
                Text(
                    text = stringResource(id = R.string.request_delivery_details_cancel_request),
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .constrainAs(cancel) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .clickable {
                            // The id is passed as a string. When data or its id is null,
                            // toString() yields the text "null", which the callback receives as
                            // given.
                            onCancelTicket(data?.id.toString())
                        },
                    color = MaterialTheme.colors.error,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.button,
                )
            }

        }
    }
}
