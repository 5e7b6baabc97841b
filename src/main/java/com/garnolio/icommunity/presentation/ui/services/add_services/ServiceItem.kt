/*
 * Renders one row of the add-services list for a single ServicesItem: a tappable title, a
 * minus/count/plus stepper and a cost or under-warranty note. The caller must set serviceItem and
 * viewModel before Content composes, because reading an unset lateinit throws
 * UninitializedPropertyAccessException. Clicks never change the item themselves. The stepper
 * passes the old and new quantity to viewModel.updateCartItem, and tapping the title writes a pair
 * of true and the item into viewModel.pairState. What the cost column shows depends on both the
 * item's warranty flag and viewModel.selectedUnit.
 */
package com.garnolio.icommunity.presentation.ui.services.add_services

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.pre.R
import theme.CounterColor
import theme.ServiceCardColor
import theme.WarrantyColor

class ServiceItem {
    /**
     * This item supplies the title, quantity, cost and warranty flag that are shown. It is also
     * the object handed back to the view model on each click.
     */
    lateinit var serviceItem: ServicesItem
    /**
     * The view model receives quantity changes and title taps. It also supplies the selected unit
     * that decides the warranty display.
     */
    lateinit var viewModel: ServicesViewModel
    lateinit var navController: NavController

    /**
     * The three columns have weights 1, 0.9 and 0.7, which add up to 2.6. So the title gets about
     * 38% of the row, the stepper about 35% and the cost about 27%.
     */
    @Composable
    fun Content() {
        // This Spacer and the one at the end of Content each add a 16dp gap, one above the row and
        // one below it.
        Spacer(modifier = Modifier.padding(all = 8.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .weight(1f)
            ) {
                // The title is prefixed with a fixed symbol and capped at two lines, with an
                // ellipsis when it runs longer.
                Text(
                    text = "\u24d8 ${serviceItem.titleName}",
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp)
                        .clickable {
                            // A tap stores Pair(true, serviceItem) in pairState. This hands the
                            // tapped item to whatever observes that state.
                            viewModel.pairState.value = true to serviceItem
                        },
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.h5
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .weight(0.9f)
            ) {
                // The border uses the same colour as the background, so the card shows no separate
                // outline.
                Card(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = ServiceCardColor,
                    border = BorderStroke(0.5.dp, ServiceCardColor),
                    elevation = 0.dp
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(all = 8.dp)
                            .align(Alignment.CenterHorizontally)
                    ) {
                        // Minus, count and plus each have weight 1f, so each takes a third of the
                        // card's row.
                        Icon(
                            painter = rememberVectorPainter(image = Icons.Default.Remove),
                            contentDescription = "",
                            modifier = Modifier
                                .size(size = 16.dp)
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .clickable {
                                    // The guard keeps this button from asking for a negative
                                    // quantity. At qty 0 a tap does nothing, and at qty 3 it calls
                                    // updateCartItem(item, 3, 2).
                                    if (serviceItem.qty > 0) {
                                        viewModel.updateCartItem(
                                            serviceItem,
                                            serviceItem.qty,
                                            if (serviceItem.qty > 0) serviceItem.qty - 1 else serviceItem.qty
                                        )
                                    }
                                },
                            tint = CounterColor
                        )
                        // This shows qty as read when Content composes. The stepper never writes
                        // it directly, so the number changes only when a later composition reads a
                        // new value.
                        Text(
                            text = "${serviceItem.qty}",
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .align(Alignment.CenterVertically)
                                .weight(1f),
                            color = CounterColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.caption
                        )
                        Icon(
                            painter = rememberVectorPainter(image = Icons.Default.Add),
                            contentDescription = "",
                            modifier = Modifier
                                .size(size = 16.dp)
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .clickable {
                                    // Plus has no upper limit. At qty 3 a tap calls
                                    // updateCartItem(item, 3, 4).
                                    viewModel.updateCartItem(
                                        serviceItem,
                                        serviceItem.qty,
                                        serviceItem.qty + 1
                                    )
                                },
                            tint = CounterColor
                        )
                    }
                }
            }
            // Est & unit cost
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.7f)
            ) {
                // The note replaces the cost only when the item's warranty and the selected unit's
                // warranty are both true. A null flag or a null selectedUnit falls through to the
                // cost because of the == true comparisons.
                Text(
                    text = if (serviceItem.warranty == true) {
                        if (viewModel.selectedUnit?.warranty == true) {
                            // Unit is under warranty
                            stringResource(id = R.string.add_service_under_warranty)
                        } else {
                            //Unit is not under warranty
                            "${serviceItem.cost}"
                        }
                    } else {
                        "${serviceItem.cost}"
                    },
                    modifier = Modifier
                        .padding(start = 0.dp, end = 4.dp)
                        // Aligned to the end for every language
                        .align(if (viewModel.languageState.value.code == "en") Alignment.End else Alignment.End),
                    color = if (serviceItem.warranty == true) {
                        // The colour follows the same two checks as the text, so WarrantyColor is
                        // used only while the under-warranty string is shown.
                        if (viewModel.selectedUnit?.warranty == true) {
                            WarrantyColor
                        } else {
                            MaterialTheme.colors.onSurface
                        }
                    } else {
                        MaterialTheme.colors.onSurface
                    },
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.h5
                )
            }
        }
        Spacer(modifier = Modifier.padding(all = 8.dp))
    }
}
