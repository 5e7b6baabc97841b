/*
 * Draws the top block of the maintenance screen inside one lazy list item: a dropdown of options,
 * a gray card showing the total due, and a hint line under the card. The caller creates every
 * MutableState and SnapshotStateList this block uses and passes them to the constructor, so a
 * change to any of their values recomposes the block. The dropdown reads expanded and
 * selectedIndex. Its handlers are built from those same state objects, together with selectedText
 * and onOptionSelected, so the dropdown and the caller share one set of selection state.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.pre.R
import theme.AppColors

/**
 * Keeps only references to the caller's state and nothing of its own between compositions, so each
 * invoke draws from the values current at that moment.
 */
internal class BillSelectorItem(
    private val expanded: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
    private val options: List<String>,
    private val billItems: SnapshotStateList<MaintenanceBillItem>,
    private val context: Context,
    private val selectedText: MutableState<String>,
    private val onOptionSelected: (event: MaintenanceEvent) -> Unit,
    private val isFocused: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Spacer(modifier = Modifier.padding(8.dp))
            ShowExposedDropdownMenuBox(
                expanded = expanded.value,
                selectedIndex = selectedIndex.value,
                items = options,
                onExpandedChange = remember(expanded) { MaintenanceViewBillChanged(expanded) },
                onSelect = MaintenanceViewUnitSelected(
                    units = options,
                    context = context,
                    selectedIndex = selectedIndex,
                    expanded = expanded,
                    selectedUnit = selectedText,
                    onEvent = onOptionSelected,
                ),
                onDismissRequest = remember(expanded) { MaintenanceViewDismiss(expanded) },
                content = {
                    MaintenanceViewTextField(
                        text = selectedText,
                        expanded = isFocused,
                    )
                },
            )
            Spacer(modifier = Modifier.padding(8.dp))

            // The fixed 85dp height matches the 85dp image below, so the icon spans the full
            // height of the card.
            Surface(
                modifier = Modifier
                    .height(85.dp),
                shape = RoundedCornerShape(26.dp),
                color = Color.Gray,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // weight with fill = false lets this column shrink to fit its text. Weighted
                    // children are measured after unweighted ones, so the image keeps its space
                    // and the text cannot push it out of the row.
                    Column(
                        modifier =
                            Modifier
                                .wrapContentWidth()
                                .padding(
                                    start = 16.dp,
                                    top = 8.dp,
                                    end = 16.dp,
                                    bottom = 8.dp,
                                )
                                .align(Alignment.CenterVertically)
                                .weight(1f, fill = false),
                    ) {
                        Text(
                            text = stringResource(R.string.maintenance_total_bills),
                            modifier = Modifier.padding(
                                start = 4.dp,
                                top = 4.dp,
                                end = 16.dp,
                            ),
                            color = AppColors.titleText,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h4,
                        )
                        // Amounts such as ".5" get a leading zero
                        if (billItems.size > 0 && billItems[0].totalCustomerDueAmtAr?.toCharArray()
                                ?.firstOrNull() == '.'
                        ) {
                            // This writes back into the shared list item rather than a local copy,
                            // so the leading zero is added once and later recompositions see "0.5"
                            // and skip it. An empty amount string has no first character and is left as is.
                            billItems[0].totalCustomerDueAmtAr =
                                "0" + billItems[0].totalCustomerDueAmtAr
                        }
                        // Only the first bill's amount is shown as the total. For example, "0.5"
                        // is shown as "0.5 " followed by the currency string. An empty list falls
                        // back to "0.00 " plus the currency.
                        Text(
                            text = if (billItems.size > 0) {
                                billItems[0].totalCustomerDueAmtAr + " " +
                                stringResource(R.string.utilities_pay_currency)
                            } else {
                                "0.00 " + stringResource(R.string.utilities_pay_currency)
                            },
                            modifier = Modifier.padding(
                                start = 4.dp,
                                end = 16.dp,
                            ),
                            color = AppColors.titleText,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h4,
                        )
                    }
                    // The image reuses the title string as its contentDescription, so
                    // accessibility services read the card's label for the icon.
                    Image(
                        painter = painterResource(id = R.drawable.ic_maintenance_bills),
                        contentDescription = stringResource(R.string.maintenance_total_bills),
                        modifier =
                            Modifier
                                .size(85.dp)
                                .align(Alignment.CenterVertically)
                                .padding(end = 16.dp),
                        contentScale = ContentScale.FillHeight,
                    )
                }
            }
            Spacer(modifier = Modifier.padding(4.dp))
            // An alpha of 0 hides the hint when there are no bills but still keeps its space, so
            // the card above does not shift when bills arrive. In that empty case HintItem shows
            // its own message instead.
            Text(
                text = stringResource(R.string.maintenance_total_bills_hint),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .alpha(alpha = if (billItems.size > 0) 1F else 0F),
                color = AppColors.secondaryText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.overline,
            )
        }
        Spacer(modifier = Modifier.padding(4.dp))
    }
}
