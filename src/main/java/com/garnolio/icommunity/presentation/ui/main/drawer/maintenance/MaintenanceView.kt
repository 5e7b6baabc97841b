/*
 * Draws the maintenance bills screen in Jetpack Compose and holds the selection state that the
 * bill rows and the layout helper share. MaintenanceViewCompose takes state owned by the caller
 * (bills, unit picker state, hint, language), pins it with remember, and passes it to
 * ConstraintLayoutContent together with this view instance. Each bill row is drawn by
 * MaintenanceBills, whose radio button is compared against selectedIndex and whose click handler
 * comes from MaintenanceBillsSelect. selectedIndex, selectedBill and language are plain fields, so
 * their values outlive a single composition and any composable holding this instance can read
 * them.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import com.garnolio.pre.R
import theme.AccentColor

class MaintenanceView {

    /**
     * Starts at -1 so that no row with a non-negative index shows as selected before the first
     * click.
     */
    val selectedIndex = mutableStateOf(-1)
    /**
     * Starts as a default MaintenanceBillItem and is handed to ConstraintLayoutContent as
     * selectedBill, so the same state object is shared with it.
     */
    val selectedBill = mutableStateOf(MaintenanceBillItem())
    val expanded = mutableStateOf(false)
    /**
     * Stays empty until MaintenanceViewCompose first composes and copies the language in.
     */
    val language = mutableStateOf("")

    @Composable
    fun MaintenanceViewCompose(
        billsListValue: SnapshotStateList<MaintenanceBillItem>,
        unitStateValue: MutableState<String>,
        unitSelectedIndexValue: MutableState<Int>,
        expandUnitsValue : MutableState<Boolean>,
        unitsStringsListValue : List<String>,
        eventType : (MaintenanceEvent) -> Unit,
        openSheetAction : (MaintenanceBillItem) -> Unit,
        initialHintValue : MutableState<String>,
        languageValue : String
    ) {
        // remember without keys keeps the object from the first composition. The state holders
        // still update in place. languageLocale, however, keeps the first string passed even if a
        // later call brings a different languageValue.
        val billsList = remember { billsListValue }
        val unitStates = remember { unitStateValue }
        val unitSelectedIndexes = remember { unitSelectedIndexValue }
        val expandUnits = remember { expandUnitsValue }
        val unitsStrings = remember { unitsStringsListValue }
        val initialHint = remember { initialHintValue }
        val languageLocale = remember { languageValue }

        // Writes the remembered language into the shared field on every recomposition of this
        // function.
        language.value = languageLocale
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        // Remembered so the list's scroll position survives recomposition.
        val scrollState = rememberLazyListState()

        // The screen is the bills list (unit picker, hint, bill rows and terms) above the pay
        // button; ConstraintLayoutContent places both.
        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .padding(start = 14.dp, end = 14.dp)
        ) {
            // Passes this view instance so the helper can reach the selection fields and the row
            // composable.
            ConstraintLayoutContent(
                listState = scrollState,
                view = this@MaintenanceView,
                selectedIndex = unitSelectedIndexes,
                expanded = expandUnits,
                units = unitsStrings,
                bills = billsList,
                context = context,
                hintText = initialHint,
                onEvent = eventType,
                selectedBill = selectedBill,
                billRef = unitStates,
                controller = uriHandler,
                onButtonClick = openSheetAction
            )
        }
    }

    @Composable
    fun MaintenanceBills(
        index: Int,
        billItem: MaintenanceBillItem
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 4.dp)
        ) {
            // The three references are the radio button, the detail row and the status icon.
            val (billHolder, billDetail, holder1) = createRefs()

            // The 10% and 90% guidelines split the row into three columns. On a row 360dp wide,
            // they sit at 36dp and 324dp.
            val guideline1 = createGuidelineFromStart(fraction = 0.1f)
            val guideline2 = createGuidelineFromStart(fraction = 0.9f)

            // A type starting with "LPF" swaps the year title for the maintenance_lpf string
            // below.
            val startValue = billItem.type.startsWith("LPF")

            // Bills that are settled ("0" or negative remaining amount) hide and disable their radio button
            RadioButton(
                selected = selectedIndex.value == index,
                onClick = MaintenanceBillsSelect(this@MaintenanceView, index, billItem),
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(billHolder) {
                        // The radio button is centred vertically between the parent start (with a
                        // 10dp margin) and the first guideline. A null totalRemainingAmount passes
                        // both checks below, so it counts as outstanding. "0" or "-3" makes the
                        // button transparent and disabled, while "120" leaves it visible and
                        // enabled.
                        linkTo(
                            top = parent.top,
                            start = parent.start,
                            bottom = parent.bottom,
                            end = guideline1,
                            startMargin = 10.dp,
                            endMargin = 0.dp,
                            topMargin = 0.dp,
                            bottomMargin = 0.dp
                        )
                    }
                    .alpha(
                        if (billItem.totalRemainingAmount != "0" &&
                            billItem.totalRemainingAmount?.firstOrNull() != '-'
                        ) 1f else 0f
                    ),
                enabled = billItem.totalRemainingAmount != "0" &&
                    billItem.totalRemainingAmount?.firstOrNull() != '-',
                colors = RadioButtonDefaults.colors(selectedColor = AccentColor)
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier.constrainAs(billDetail) {
                    // Centres the detail row between the two guidelines.
                    linkTo(
                        top = parent.top,
                        start = guideline1,
                        bottom = parent.bottom,
                        end = guideline2,
                        startMargin = 0.dp,
                        endMargin = 0.dp,
                        horizontalBias = 0.50f
                    )
                    // The row stretches to the full height and to the width between the
                    // guidelines, instead of wrapping its content.
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                }
            ) {
                // Weight 1f lets the title column take all width left over, which pushes the
                // remaining-amount text to the row's end.
                Column(Modifier.weight(1f)) {
                    val year = billItem.year
                    // With a null year the title is left out even for LPF bills, since the LPF
                    // label is only chosen inside this branch.
                    if (year != null) {
                        Text(
                            text = if (startValue) stringResource(R.string.maintenance_lpf) else year,
                            color = MaterialTheme.colors.surface,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h5
                        )
                    }
                    // Shows the invoice label followed directly by totalDueAmountAr, with no
                    // separator added.
                    Text(
                        text = stringResource(R.string.maintenance_invoice_amount) + billItem.totalDueAmountAr,
                        color = MaterialTheme.colors.surface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h6
                    )
                }

                // Prefixes "0" to both remaining-amount fields when totalRemainingAmount starts
                // with a dot. For example, ".5" becomes "0.5". This mutates the shared bill item
                // itself. Because the result no longer starts with '.', later recompositions add
                // no further zeros.
                if (billItem.totalRemainingAmount?.firstOrNull() == '.') {
                    billItem.totalRemainingAmount = 0.toString() + billItem.totalRemainingAmount
                    billItem.totalRemainingAmountAr = 0.toString() + billItem.totalRemainingAmountAr
                }
                val totalRemainingAmountAr = billItem.totalRemainingAmountAr
                if (totalRemainingAmountAr != null) {
                    // Outstanding amounts use primaryVariant. Settled ones ("0" or negative) fall
                    // back to surface, using the same test as the radio button.
                    Text(
                        text = totalRemainingAmountAr,
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        color = if (billItem.totalRemainingAmount?.firstOrNull() != '-' &&
                            billItem.totalRemainingAmount != "0"
                        ) MaterialTheme.colors.primaryVariant else MaterialTheme.colors.surface,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h4
                    )
                }
            }

            // The icon follows the same outstanding test: a warning for amounts still due, a check
            // for "0" or negative ones.
            Image(
                painter = painterResource(
                    id = if (billItem.totalRemainingAmount != "0" &&
                        billItem.totalRemainingAmount?.firstOrNull() != '-'
                    ) R.drawable.ic_maintenance_warning else R.drawable.ic_maintenance_check
                ),
                contentDescription = stringResource(R.string.maintenance_total_bills),
                modifier = Modifier
                    .size(15.dp)
                    .constrainAs(holder1) {
                        // Places the 15dp icon between the second guideline and the parent end,
                        // with a 20dp end margin.
                        linkTo(
                            top = parent.top,
                            start = guideline2,
                            end = parent.end,
                            bottom = parent.bottom,
                            startMargin = 0.dp,
                            endMargin = 20.dp,
                            horizontalBias = 0.50f
                        )
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    },
                contentScale = ContentScale.FillHeight
            )
        }

    }
}
