/*
 * Draws one row of a services cart with Compose: the service title on the left, a minus/count/plus
 * stepper in the middle, and the cost or a warranty label on the right. Both lateinit fields must
 * be assigned before RenderItem is composed, because every column reads them. The stepper taps do
 * not change the item themselves. They pass the current and proposed quantity to the view model's
 * updateCartItem, and the shown count is read again from serviceItem.qty on each composition.
 */
package com.garnolio.icommunity.presentation.ui.services.service_cart

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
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

import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel

import theme.CounterCardColor
import theme.CounterContentColor
import theme.WarrantyColor

class ServicesCartItem {
    /**
     * Supplies the title, quantity, warranty flag and cost for the row; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var serviceItem: ServicesItem
    /**
     * Receives quantity changes and supplies the selected unit and language state read during
     * composition.
     */
    lateinit var viewModel: ServicesViewModel

    @Composable
    fun RenderItem() {
        // The top divider here and the bottom one at the end frame the row, so stacked rows show a
        // divider between each pair.
        Divider(modifier = Modifier.padding(8.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The three columns share the width by weight 1f, 0.9f and 0.7f out of 2.6, about 38%,
            // 35% and 27%. The title therefore gets the widest part.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .weight(1f, true)
            ) {
                // The title is cut to two lines with an ellipsis, so long names cannot push the
                // stepper or cost out of the row.
                Text(
                    text = serviceItem.titleName.toString(),
                    modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.body1
                )

            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .weight(0.9f, true)
            ) {
                Card(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(10),
                    backgroundColor = CounterCardColor,
                    border = BorderStroke(0.5f.dp, CounterCardColor),
                    elevation = 0.dp
                ) {
                    // Each of the three children has weight 1f, so the minus icon, the count and
                    // the plus icon each get a third of the card width.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = rememberVectorPainter(Icons.Filled.Remove),
                            contentDescription = "", modifier = Modifier
                                .size(16.dp)
                                .align(alignment = Alignment.CenterVertically)
                                .weight(1f, true)
                                .clickable {
                                    // Sends the old and new quantity, with the new value floored
                                    // at zero: qty 3 sends (3, 2), while qty 0 sends (0, 0)
                                    // instead of going negative.
                                    viewModel.updateCartItem(
                                        serviceItem,
                                        serviceItem.qty,
                                        if (serviceItem.qty > 0) serviceItem.qty - 1 else serviceItem.qty
                                    )
                                },
                            tint = CounterContentColor
                        )
                        Text(
                            text = serviceItem.qty.toString(),
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .align(alignment = Alignment.CenterVertically)
                                .weight(1f, true),
                            color = CounterContentColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.subtitle1
                        )
                        Icon(
                            painter = rememberVectorPainter(Icons.Filled.Add),
                            contentDescription = "", modifier = Modifier
                                .size(16.dp)
                                .align(alignment = Alignment.CenterVertically)
                                .weight(1f, true)
                                .clickable {
                                    // There is no upper limit on this path: qty 3 sends (3, 4).
                                    viewModel.updateCartItem(
                                        serviceItem,
                                        serviceItem.qty,
                                        serviceItem.qty + 1
                                    )
                                },
                            tint = CounterContentColor
                        )
                    }
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.7f, true)
            ) {

                // The warranty string replaces the cost only when both the item's and the selected
                // unit's warranty equal true. A null selectedUnit or a null flag on either side
                // compares unequal, so the plain cost is shown.
                var cost: String =
                    if (serviceItem.warranty == true && viewModel.selectedUnit?.warranty == true)
                        stringResource(id = com.garnolio.pre.R.string.add_service_under_warranty)
                    else
                        serviceItem.cost.toString()

                val layoutDirection =
                    if (viewModel.languageState.value.code == "en") {
                    } else {
                    }

                // The color uses the same two-part test as the text above, so the warranty label
                // is tinted WarrantyColor and a plain cost uses onSurface. Alignment.End pushes
                // the text to the column's right edge.
                Text(
                    text = cost,
                    modifier = Modifier
                        .padding(start = 0.dp, end = 4.dp)
                        .align(Alignment.End),
                    color =
                    if (serviceItem.warranty == true && viewModel.selectedUnit?.warranty == true)
                        WarrantyColor
                    else MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.body1
                )
            }
        }
        Divider(modifier = Modifier.padding(8.dp))

    }
}
