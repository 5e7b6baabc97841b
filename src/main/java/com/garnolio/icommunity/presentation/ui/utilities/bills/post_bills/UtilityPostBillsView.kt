/*
 * Renders a scrollable list of utility bills as cards. Each card has a header with the invoice
 * date, then rows for invoice number, consumption, total, paid and open amounts. The single
 * composable reads a MutableState list owned by the caller. Compose redraws only when a new value
 * is assigned to billsList.value, so changing the same ArrayList in place does not by itself
 * refresh the screen. While the list is empty, an animated placeholder appears above the empty
 * card area. The utilities type only picks the consumption label, and any null bill field leaves
 * its value cell out instead of showing a placeholder.
 */
package com.garnolio.icommunity.presentation.ui.utilities.bills.post_bills

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.utilities.Bill
import com.garnolio.icommunity.utils.UtilitiesType
import com.garnolio.pre.R
import theme.CardBackgroundColor
import theme.DividerColor

/**
 * Has no fields, so every instance draws the same UI and exists only to reach BillsView.
 */
class UtilityPostBillsView {

    /**
     * Draws the current billsList.value. Every bill must have a non-null randomID, because the
     * item key applies !! to it and a null throws while the list is being built. The key joins
     * randomID with the bill's position, and LazyColumn needs each key to be unique among the
     * items. A null utilitiesType is allowed and is treated like any non-electric type.
     */
    @Composable
    fun BillsView(
        billsList: MutableState<ArrayList<Bill>>,
        utilitiesType:UtilitiesType?
    ) {
        // The scroll state is created here and is neither passed in nor returned, so callers
        // cannot read or drive the scroll position.
        val state = rememberLazyListState()
        // The outer Column holds only the LazyColumn and fills the available space, so the list
        // alone decides the layout.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The 14dp side padding insets every card. CenterHorizontally only affects items
            // narrower than the list, such as the placeholder, because cards fill the width.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(start = 14.dp, end = 14.dp),
                state = state,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {

                    //header
                    item {
                        // A Spacer given padding(8.dp) and no size takes 16dp, 8dp on each side,
                        // so the list opens with a 16dp gap.
                        Spacer(modifier = Modifier.padding(8.dp))
                    }
                    item {
                        // Reading billsList.value inside this item subscribes it to the state.
                        // Assigning a new list re-checks the size and can start the fade.
                        val bills = billsList.value
                        // A second 16dp gap. Together with the 8dp top padding below, the
                        // placeholder starts 40dp under the top of the list (16 + 16 + 8).
                        Spacer(modifier = Modifier.padding(8.dp))
                        // shown only while there are no bills
                        AnimatedVisibility(
                            visible = bills.size == 0,
                            modifier = Modifier.padding(top = 8.dp).align(Alignment.CenterHorizontally)
                        ) {
                            // `lambda-2` is called only while the list size is zero. The first
                            // bill added fades this view out, and clearing the list fades it back
                            // in.
                            `lambda-2`()
                        }
                    }
                    itemsIndexed(
                        billsList.value,
                        key = { index, item -> item.randomID!! + index }
                    ) { _, bill ->
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(24),
                            backgroundColor = CardBackgroundColor,
                            border = BorderStroke(0.5.dp, DividerColor),
                            elevation = 0.dp
                        ) {
                            // The card body is a header row, a divider, three detail rows, a
                            // divider and two payment rows. padding(0.dp) adds nothing, so each
                            // Row supplies its own 16dp side insets.
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(0.dp)
                            ) {
                                // This spacer is 8dp tall, and the Row's 8dp top padding adds to
                                // it, leaving 16dp above the header text.
                                Spacer(modifier = Modifier.padding(4.dp))
                                // The label and the date each have weight 1f, so each gets half of
                                // the width left after the insets. The label aligns to the start
                                // and the date to the end.
                                Row(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
                                    Text(
                                        text = stringResource(R.string.utilities_bills_details_invoice_of),
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.h4
                                    )
                                    // When invoiceDate is null, the label is the only weighted
                                    // child and spans the whole row. No empty half is reserved,
                                    // and the same holds for every value row below.
                                    bill.invoiceDate?.let {
                                        Text(
                                            text = it,
                                            modifier = Modifier.fillMaxWidth().weight(1f),
                                            color = MaterialTheme.colors.onSurface,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.End,
                                            style = MaterialTheme.typography.h4
                                        )
                                    }
                                }
                                // An 8dp gap (4dp on each side) above the divider, matching the
                                // space before the header.
                                Spacer(modifier = Modifier.padding(4.dp))
                                // Separates the bold header from the detail rows. The next spacer
                                // leaves 16dp below it.
                                Divider(color = DividerColor, thickness = 1.dp)
                                Spacer(modifier = Modifier.padding(8.dp))
                                // Same half-and-half layout as the header, but in h5 without bold,
                                // which marks these as detail rows.
                                Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                    Text(
                                        text = stringResource(R.string.utilities_bills_details_invoice),
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.h5
                                    )
                                    // invoiceNumber is shown exactly as stored, with no formatting
                                    // applied here.
                                    bill.invoiceNumber?.let {
                                        Text(
                                            text = it,
                                            modifier = Modifier.fillMaxWidth().weight(1f),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.End,
                                            style = MaterialTheme.typography.h5
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.padding(8.dp))
                                Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                    // ELECTRIC picks the electricity label. Any other type,
                                    // including a null utilitiesType, falls through to the water
                                    // label.
                                    Text(
                                        text = stringResource(
                                            if (utilitiesType == UtilitiesType.ELECTRIC) R.string.utilities_bills_details_consumption_electricity
                                            else R.string.utilities_bills_details_consumption_water
                                        ),
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.h5
                                    )
                                    // consumptionValue is printed as given. This code adds no
                                    // unit, so any unit has to be part of the string or the label.
                                    bill.consumptionValue?.let {
                                        Text(
                                            text = it,
                                            modifier = Modifier.fillMaxWidth().weight(1f),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.End,
                                            style = MaterialTheme.typography.h5
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.padding(8.dp))
                                // The total row uses the same layout and spacing as the rows above
                                // it.
                                Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                    Text(
                                        text = stringResource(R.string.utilities_bills_details_value),
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.h5
                                    )
                                    // The "value" row shows totalAmount.
                                    bill.totalAmount?.let {
                                        // The three amounts are not checked against each other
                                        // here. The open amount is not computed as total minus
                                        // paid, and each one comes straight from its own bill
                                        // field.
                                        Text(
                                            text = it,
                                            modifier = Modifier.fillMaxWidth().weight(1f),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.End,
                                            style = MaterialTheme.typography.h5
                                        )
                                    }
                                }
                                // 16dp of space before the second divider.
                                Spacer(modifier = Modifier.padding(8.dp))
                                // This divider sets the paid and outstanding rows apart from the
                                // invoice details above.
                                Divider(color = DividerColor, thickness = 1.dp)
                                Spacer(modifier = Modifier.padding(8.dp))
                                // The paid amount is read from paidAmount only and is shown
                                // unformatted.
                                Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                    Text(
                                        text = stringResource(R.string.utilities_bills_details_paid),
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.h5
                                    )
                                    bill.paidAmount?.let {
                                        Text(
                                            text = it,
                                            modifier = Modifier.fillMaxWidth().weight(1f),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.End,
                                            style = MaterialTheme.typography.h5
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.padding(8.dp))
                                // Only the last row has bottom padding. Its 8dp plus the 8dp-tall
                                // spacer that follows gives 16dp under the last text, matching the
                                // 16dp above the header.
                                Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp)) {
                                    Text(
                                        text = stringResource(R.string.utilities_bills_details_outstanding),
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.h5
                                    )
                                    // The "outstanding" label is paired with openAmount, what is
                                    // left to pay.
                                    bill.openAmount?.let {
                                        // Like the other value cells, this is only added when
                                        // openAmount is non-null, so a bill without it shows the
                                        // outstanding label across the full row.
                                        Text(
                                            text = it,
                                            modifier = Modifier.fillMaxWidth().weight(1f),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.End,
                                            style = MaterialTheme.typography.h5
                                        )
                                    }
                                }
                                // Closing spacer, 8dp tall, paired with the bottom padding above.
                                Spacer(modifier = Modifier.padding(4.dp))
                            }
                        }
                        // This 16dp gap after each card, including the last, is the only space
                        // between cards. It sits inside the item, so it scrolls and is keyed
                        // together with its card.
                        Spacer(modifier = Modifier.padding(8.dp))
                    }
                },
            )

        }
    }
}
