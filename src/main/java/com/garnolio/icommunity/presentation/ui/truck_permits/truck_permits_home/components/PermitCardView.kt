/*
 * Renders one truck permit as a clickable card that only reads the given TruckPermitsData and
 * forwards taps to onItemClicked. The card stacks two ConstraintLayout rows split by a divider:
 * the top row holds the supplier name, a status label and the status text tinted with the permit's
 * color, and the bottom row holds a date label with the start date and, when requested, the end
 * date. All positions come from end-to-start links between siblings, so each row is laid out from
 * its right edge leftward.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.truck_permits_home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.domain.truck_permit.TruckPermitsData
import com.garnolio.pre.R
import theme.CardBackground
import theme.CardBorder
import theme.DividerColor

/**
 * showEndDate decides whether the end date is drawn and also where the start date is anchored.
 * item.permitColor must be non-null, because the status text reads it with !! and composition
 * throws otherwise.
 */
@Composable
fun PermitCardView(
    onItemClicked: () -> Unit,
    item: TruckPermitsData,
    showEndDate: Boolean
) {
    // The padding comes before clickable, so the outer 4dp margin doesn't react to taps.
    // RoundedCornerShape(24) is a percentage of the shorter side: with the 80dp height the corners
    // are about 19.2dp.
    Card(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .height(80.dp)
            .heightIn(min = 80.dp, max = 120.dp)
            .clickable { onItemClicked() },
        shape = RoundedCornerShape(24),
        backgroundColor = CardBackground,
        border = BorderStroke(0.5.dp, CardBorder),
        elevation = 0.dp
    ) {
        // The inner 14dp padding insets both rows and the divider from the card border.
        Column(modifier = Modifier.fillMaxSize().padding(14.dp)) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {

                // The refs form a chain anchored on the right: status is pinned to parent end, the
                // label sits left of status, and the supplier takes the space left between parent
                // start and the label.
                val (supplierRef, statusLabelRef, statusRef) = createRefs()

                Surface(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 4.dp, end = 4.dp)
                        .constrainAs(supplierRef) {
                            start.linkTo(parent.start, 0.dp)
                            top.linkTo(parent.top, 0.dp)
                            bottom.linkTo(parent.top, 0.dp)
                            // long supplier names must stop before the status label
                            end.linkTo(statusLabelRef.start)
                            // fillToConstraints only bounds the width when an end link exists; for
                            // every name one does, so the Ellipsis below shortens any name that
                            // doesn't fit.
                            width = Dimension.fillToConstraints
                        }
                ) {
                    Text(
                        text = item.supplier?.name.toString(),
                        modifier = Modifier.wrapContentWidth(),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.h6
                    )
                }

                // The label has no start link, so it stays directly left of the status text,
                // whatever the status's width.
                Text(
                    text = stringResource(R.string.services_status),
                    modifier = Modifier
                        .wrapContentWidth()
                        .constrainAs(statusLabelRef) {
                            end.linkTo(statusRef.start, 0.dp)
                            top.linkTo(parent.top, 0.dp)
                            bottom.linkTo(parent.top, 0.dp)
                        },
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    style = MaterialTheme.typography.h6
                )

                // This is the only element pinned to parent end, so the whole row is placed from
                // it leftward. A longer status pushes the label left and narrows the supplier's
                // space.
                Text(
                    text = item.status.toString(),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(end = 4.dp)
                        .constrainAs(statusRef) {
                            end.linkTo(parent.end, 0.dp)
                            top.linkTo(parent.top, 0.dp)
                            bottom.linkTo(parent.top, 0.dp)
                        },
                    color = item.permitColor!!,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = MaterialTheme.typography.h6
                )
            }

            // A Spacer's size here comes only from its padding, so padding(4.dp) gives 4dp on each
            // side, an 8dp gap above the divider.
            Spacer(modifier = Modifier.padding(4.dp))

            Divider(
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                color = DividerColor,
                thickness = 1.dp
            )

            // By the same rule padding(6.dp) gives a 12dp gap below the divider.
            Spacer(modifier = Modifier.padding(6.dp))

            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {

                val (dateLabelRef, startDateRef, endDateRef) = createRefs()

                // The date label is the only element linked to parent start; the dates are placed
                // from the right edge, so they line up at the right border whatever the label's
                // length.
                Text(
                    text = stringResource(R.string.truck_permits_ticket_date),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 4.dp, end = 4.dp)
                        .constrainAs(dateLabelRef) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // preferredWrapContent sizes the label to its text while still letting
                            // the constraints limit it.
                            width = Dimension.preferredWrapContent
                        },
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = MaterialTheme.typography.h6
                )

                // Copying the property to a local val lets the null check smart-cast it to String
                // for the Text below.
                val startDate = item.startDate
                if (startDate != null) {
                    // The end padding is tied to showEndDate. With the end date shown it is 0dp,
                    // and the end date's 2dp start padding leaves a 2dp gap between them. Without
                    // it, 4dp keeps the start date as far from the right edge as the other rows'
                    // text.
                    Text(
                        text = startDate,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 4.dp, end = if (showEndDate) 0.dp else 4.dp)
                            .constrainAs(startDateRef) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // with an end date shown, the start date sits right before it
                                end.linkTo(if (showEndDate) endDateRef.start else parent.end)
                            },
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = MaterialTheme.typography.h6
                    )
                }

                // The end date is drawn only when showEndDate is true and item.endDate is
                // non-null. A null end date leaves just the start date.
                if (showEndDate) {
                    val endDate = item.endDate
                    if (endDate != null) {
                        // The truck_permit_create_spacer string comes before the date, so the two
                        // dates read as one range.
                        Text(
                            text = stringResource(R.string.truck_permit_create_spacer) + endDate,
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 2.dp, end = 4.dp)
                                .constrainAs(endDateRef) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(parent.end)
                                },
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.End,
                            maxLines = 1,
                            style = MaterialTheme.typography.h6
                        )
                    }
                }
            }
        }
    }
}
