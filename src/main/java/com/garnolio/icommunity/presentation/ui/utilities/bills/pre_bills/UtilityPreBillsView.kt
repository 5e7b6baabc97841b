/*
 * Renders a state-held list of prepaid bills as a vertically scrolling column of cards, one card
 * per PreBill, with a placeholder item that fades in while the list is empty. BillsView reads the
 * list through the MutableState's value during composition, so assigning a new list to that state
 * recomposes the view and rebuilds the cards from it. Each card shows a bold payment id header, a
 * divider, then five label/value rows (date, type, channel, transaction amount, balance after).
 * Labels come from string resources, and the values are the PreBill fields as given, without
 * formatting.
 */
package com.garnolio.icommunity.presentation.ui.utilities.bills.pre_bills

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

import com.garnolio.icommunity.domain.utilities.pre_paid.PreBill
import com.garnolio.pre.R

import theme.BorderGray
import theme.CardBackground

/**
 * Holds no state of its own; it only groups the BillsView composable, so callers create an
 * instance and call BillsView from composition.
 */
class UtilityPreBillsView {
    /**
     * Takes the MutableState itself rather than its list, so the read of value happens here and
     * ties this composable's recomposition to later changes of the state.
     */
    @Composable
    fun BillsView(preBillsList: MutableState<ArrayList<PreBill>>) {
        // Remembered across recompositions, so the scroll position survives when the bill list is
        // replaced, as long as this composable stays in the tree.
        val listState = rememberLazyListState()
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The horizontal padding of 14dp applies to every item, so card edges sit 14dp from
            // the screen and card text, which adds 16dp row padding, starts 30dp in.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 14.dp, end = 14.dp),
                state = listState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Spacer height comes from its padding alone: a top padding of 8dp yields an 8dp
                // gap above the first card or the placeholder.
                item {
                    Spacer(modifier = Modifier.padding(top = 8.dp))
                }
                item {
                    // Shown only while there are no bills to list
                    AnimatedVisibility(
                        visible = preBillsList.value.size == 0,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = ""
                        )
                    }
                }
                // Each list element becomes one lazy item keyed by its position in the current
                // list, and the trailing Spacer inside the item keeps cards apart.
                itemsIndexed(
                    items = preBillsList.value,
                    key = { index, _ ->
                        index
                    }
                ) { _, item ->
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(24.dp),
                        backgroundColor = CardBackground,
                        border = BorderStroke(0.5.dp, BorderGray),
                        elevation = 0.dp
                    ) {
                        // Zero padding here leaves all insets to the child rows, so the divider
                        // below spans the card's full width.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp)
                        ) {
                            // padding(4.dp) pads both top and bottom, so this Spacer is 8dp tall,
                            // and the header row adds another 8dp of top padding.
                            Spacer(modifier = Modifier.padding(4.dp))
                            // Both texts are weighted 1f, so the label and the id each take half
                            // of the row width; for a 300dp row that is 150dp each.
                            Row(
                                modifier = Modifier.padding(
                                    start = 16.dp,
                                    top = 8.dp,
                                    end = 16.dp,
                                )
                            ) {
                                Text(
                                    text = stringResource(R.string.utilities_bills_details_payment_id),
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.body1
                                )
                                // When paymentId is null no value Text is emitted, and the label,
                                // now the only weighted child, takes the full row width. Every row
                                // below follows the same rule.
                                item.paymentId?.let {
                                    Text(
                                        text = it,
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body1
                                    )
                                }
                            }
                            // These three lines make an 8dp gap, a 1dp full-width divider and a
                            // 16dp gap (8dp padding on each side) between the header and the
                            // detail rows.
                            Spacer(modifier = Modifier.padding(4.dp))
                            Divider(color = BorderGray, thickness = 1.dp)
                            Spacer(modifier = Modifier.padding(8.dp))
                            // Detail rows use body2 without bold, unlike the header, and have no
                            // top padding; the 16dp Spacers between them supply the vertical
                            // spacing.
                            Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                Text(
                                    text = stringResource(R.string.utilities_bills_details_payment_date),
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.body2
                                )
                                // The timestamp is shown exactly as stored, since it is used
                                // directly as text without parsing or formatting.
                                item.paymentTimestamp?.let {
                                    Text(
                                        text = it,
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body2
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.padding(8.dp))
                            Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                Text(
                                    text = stringResource(R.string.utilities_bills_details_payment_type),
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.body2
                                )
                                // paymentType is likewise printed unchanged, right-aligned against
                                // the label in an even 1f/1f split.
                                item.paymentType?.let {
                                    Text(
                                        text = it,
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body2
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.padding(8.dp))
                            Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                Text(
                                    text = stringResource(R.string.utilities_bills_details_payment_channel),
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.body2
                                )
                                // A null channel leaves only the channel label in this row,
                                // stretched across the full width.
                                item.paymentChannel?.let {
                                    Text(
                                        text = it,
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body2
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.padding(8.dp))
                            Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                // Weights 1.5f and 0.5f split the row 3:1, so the label gets three
                                // quarters and the amount one quarter; in a 300dp row that is
                                // 225dp for the label and 75dp for the amount.
                                Text(
                                    text = stringResource(R.string.utilities_bills_details_payment_transaction),
                                    modifier = Modifier.fillMaxWidth().weight(1.5f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.body2
                                )
                                // A long amount string wraps inside its narrow quarter-width
                                // column instead of pushing into the label.
                                item.transactionAmount?.let {
                                    Text(
                                        text = it,
                                        modifier = Modifier.fillMaxWidth().weight(0.5f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body2
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.padding(8.dp))
                            Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                Text(
                                    text = stringResource(R.string.utilities_bills_details_payment_balance),
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.body2
                                )
                                // Balance goes back to the even 1f/1f split, so its value column
                                // is wider than the transaction amount's column above it.
                                item.balanceAfter?.let {
                                    Text(
                                        text = it,
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body2
                                    )
                                }
                            }
                            // Closes the card with an 8dp bottom gap, matching the 8dp Spacer
                            // above the header.
                            Spacer(modifier = Modifier.padding(4.dp))
                        }
                    }
                    // Sits outside the Card but inside the same lazy item, so it adds 16dp after
                    // every card, including the last one.
                    Spacer(modifier = Modifier.padding(8.dp))
                }
            }
        }
    }
}
