package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import com.garnolio.pre.R
import theme.AccentColor

class MaintenanceView {

    val selectedIndex = mutableStateOf(-1)
    val selectedBill = mutableStateOf(MaintenanceBillItem())
    val expanded = mutableStateOf(false)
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
        // remember with no key keeps the first argument it saw; later recompositions that pass a
        // different list, state or string are ignored, so callers must keep passing the same
        // objects.
        val billsList = remember { billsListValue }
        val allSelected = remember { mutableStateOf(false) }
        val unitStates = remember { unitStateValue }
        val unitSelectedIndexes = remember { unitSelectedIndexValue }
        val expandUnits = remember { expandUnitsValue }
        val unitsStrings = remember { unitsStringsListValue }
        val initialHint = remember { initialHintValue }
        // languageValue is captured once; a later change to the language parameter does not reach
        // language.value while this composable stays in the composition.
        val languageLocale = remember { languageValue }

        // Written on every recomposition so the layout below reads the same language through the
        // class-level state.
        language.value = languageLocale
        val context = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val scrollState = rememberLazyListState()

        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .padding(start = 14.dp, end = 14.dp)
        )  {
            // checkBoxAll is given to two children below; the later constrainAs for the same
            // reference replaces the earlier constraints, so only the last one sets its position.
            val (topSpace, dropDown, checkBoxAll, recyclerView, spaceHeight) = createRefs()
            // Guidelines sit at 10% and 90% of the layout height and anchor the unit picker and
            // the bill list.
            val topSpaceGuide = createGuidelineFromTop(0.1f)
            val bottomSpaceGuide = createGuidelineFromTop(0.9f)
            Spacer(
                Modifier
                    .height(15.dp)
                    .constrainAs(spaceHeight) {
                        top.linkTo(parent.top, margin = 32.dp)
                        linkTo(
                            start = parent.start,
                            end = parent.end,
                            bias = 0f
                        )
                    })
            Column(
                Modifier
                    .constrainAs(dropDown) {
                        top.linkTo(topSpaceGuide, margin = 0.dp)
                        // In Arabic the end is linked to parent.start, so with bias 0 the column
                        // packs against the start edge in both languages.
                        linkTo(
                            start = parent.start,
                            end = if (language.value.isArabic()) parent.start else parent.end,
                            startMargin = 0.dp,
                            endMargin = if (language.value.isArabic()) 0.dp else 0.dp,
                            bias = 0f
                        )
                    }
                    .fillMaxWidth()
            ) {
                Column {
                    CustomTextField(
                        value = unitStates,
                        enabled = false,
                        onTextChanged = {},
                        placeHolder = initialHint.value,
                        onClick = {},
                        textFieldPostIcon = {
                            Image(
                                painter = painterResource(id = R.drawable.arrow_down),
                                contentDescription = "arrow_down"
                            )
                        },
                        contentAlignment = if (language.value.isArabic()) Alignment.CenterEnd else Alignment.CenterStart
                    )
                    AnimatedVisibility(
                        visible = expandUnits.value,
                        enter = slideInVertically(),
                        exit = slideOutVertically()
                    ) {
                        Box(
                            Modifier
                                .padding(vertical = 0.dp, horizontal = 4.dp)
                                .fillMaxWidth()
                                .background(color = Color.White)
                        ) {
                            // Unit and IPropertyList share unitStates, so a pick in the list shows
                            // at once in the text field above.
                            val initialUnitHolder = Unit(unit = unitStates)
                            IPropertyList(
                                data = unitsStrings,
                                setSelectedItem = {
                                    unitStates.value = it
                                    eventType(MaintenanceEvent.GetMaintenanceBills(it, context))
                                },
                                initialHolder = initialUnitHolder,
                                expandedList = expandUnits
                            )
                        }
                    }
                }
            }

            // The empty-list message shows only when a unit is chosen and the language is Arabic;
            // otherwise an empty list shows nothing.
            if (billsList.isEmpty() && unitStates.value.isNotEmpty() && language.value.isArabic()) {
                Text(
                    text = stringResource(id = R.string.no_bills_found),
                    style = MaterialTheme.typography.body1.copy(color = Color.Red),
                    modifier = Modifier.constrainAs(recyclerView) {
                        linkTo(
                            top = bottomSpaceGuide,
                            bottom = topSpaceGuide,
                            topMargin = 10.dp,
                            start = parent.start,
                            end = parent.end,
                            startMargin = 10.dp,
                            endMargin = 10.dp,
                            horizontalBias = 0f
                        )
                    }
                )
            } else if (GlobalModule.deptName.isNotEmpty() && GlobalModule.unitName.isNotEmpty()) {
                if (billsList.isNotEmpty()) {
                    LazyColumn(modifier = Modifier.constrainAs(recyclerView) {
                        linkTo(
                            top = bottomSpaceGuide,
                            topMargin = 10.dp,
                            start = parent.start,
                            end = parent.end,
                            startMargin = 10.dp,
                            endMargin = 10.dp,
                            horizontalBias = 0f,
                            bottom = checkBoxAll.top,
                            bottomMargin = 64.dp
                        )
                        // fillToConstraints makes the list take the space between its top and
                        // bottom links instead of its content size, so it scrolls inside that
                        // area.
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    }, state = scrollState) {
                        itemsIndexed(billsList) { index: Int, item: MaintenanceBillItem ->
                            MaintenanceBills(index = index, billItem = item)
                            // openSheetAction runs while each row is composed, not on a tap, so it
                            // fires for every visible item and again on every recomposition of
                            // that row.
                            openSheetAction.invoke(item)
                        }
                    }
                }
            }
            Box(
                modifier = Modifier.constrainAs(checkBoxAll) {
                    linkTo(
                        top = parent.top,
                        topMargin = 0.dp,
                        start = parent.start,
                        end = if (language.value.isArabic()) parent.start else parent.end,
                        bottom = spaceHeight.bottom,
                        startMargin = 10.dp,
                        endMargin = 35.dp,
                        horizontalBias = 0f,
                        bottomMargin = 0.dp
                    )
                }
            ) {
                ICommunityCheckBox(
                    checked = allSelected.value,
                    modifier = Modifier
                        .width(30.dp)
                        .height(30.dp)
                        .align(alignment = if (language.value.isArabic()) Alignment.CenterEnd else Alignment.CenterStart),
                    onCheckedChange = {
                        allSelected.value = it
                        eventType(MaintenanceEvent.selectAllAction(selectAll = it))
                    },
                    readColor = Color.Red,
                    colors = if (enableCheckBoxes().value) CheckboxDefaults.colors(
                        uncheckedColor = Color.Gray,
                        checkedColor = Color.Green,
                        checkmarkColor = Color.White
                    ) else CheckboxDefaults.colors(
                        MaterialTheme.colors.onSurface.copy(
                            alpha = ProgressIndicatorDefaults.IndeterminateBackgroundOpacity
                        )
                    ),
                    scope = context,
                    enabled = enableCheckBoxes().value,
                )
            }

            Column(
                Modifier
                    .constrainAs(checkBoxAll) {
                        top.linkTo(dropDown.bottom, margin = 0.dp)
                        linkTo(
                            start = parent.start,
                            end = if (language.value.isArabic()) parent.start else parent.end,
                            startMargin = 0.dp,
                            endMargin = 1.dp,
                            bias = 0f
                        )
                    }
                    .fillMaxWidth()
            ) {
                // The action button shows only after a unit has been picked.
                if (unitStates.value.isNotEmpty()) {
                    SimpleButton(
                        state = remember {
                            mutableStateOf(true)
                        },
                        modifier = Modifier
                            .height(35.dp)
                            .width(140.dp),
                        shape = CircleShape,
                        onClick = { eventType(MaintenanceEvent.ActionMaintenance(context)) },
                        elevation = 8.dp,
                        color = if (enableCheckBoxes().value) Color(0xFF00567E) else MaterialTheme.colors.onSurface.copy(
                            alpha = ProgressIndicatorDefaults.IndeterminateBackgroundOpacity
                        ),
                        assetHeight = 0.dp,
                        text = if (maintenanceViewModel.actionType.value.isNotEmpty()) {
                            if (maintenanceViewModel.actionType.value == "PaymentSuccess") {
                                stringResource(R.string.pay_now)
                            } else {
                                stringResource(R.string.pay_selected)
                            }
                        } else {
                            maintenanceViewModel.actionType.value
                        },
                        fontSize = 11.sp,
                        icon = Icons.AutoMirrored.Filled.Login
                    )
                }
            }


        }
    }

    /**
     * Draws one bill row: radio button, year and amounts, and a status icon. The selection is kept
     * in selectedIndex and selectedBill on this class, so only one row across the list can be
     * selected.
     */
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
            val (billHolder, billDetail, holder1) = createRefs()

            val guideline1 = createGuidelineFromStart(fraction = 0.1f)
            val guideline2 = createGuidelineFromStart(fraction = 0.9f)

            // Bills whose type starts with "LPF" show a fixed label in place of the year.
            val startValue = billItem.type.startsWith("LPF")

            // Bills that are settled ("0" or negative remaining amount) hide and disable their radio button
            RadioButton(
                selected = selectedIndex.value == index,
                onClick = {
                    selectedIndex.value = index
                    selectedBill.value = billItem
                },
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(billHolder) {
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
                    linkTo(
                        top = parent.top,
                        start = guideline1,
                        bottom = parent.bottom,
                        end = guideline2,
                        startMargin = 0.dp,
                        endMargin = 0.dp,
                        horizontalBias = 0.50f
                    )
                    // With fillToConstraints the row is exactly the space between the 10% and 90%
                    // guidelines.
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                }
            ) {
                // weight(1f) lets the year and invoice column take the room the remaining-amount
                // text leaves over.
                Column(Modifier.weight(1f)) {
                    val year = billItem.year
                    // A bill with a null year shows no year line, even for "LPF" bills that would
                    // show a fixed label.
                    if (year != null) {
                        Text(
                            text = if (startValue) stringResource(R.string.maintenance_lpf) else year,
                            color = MaterialTheme.colors.surface,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h5
                        )
                    }
                    Text(
                        text = stringResource(R.string.maintenance_invoice_amount) + billItem.totalDueAmountAr,
                        color = MaterialTheme.colors.surface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h6
                    )
                }

                // A leading '.' gets a "0" added in front, so ".5" becomes "0.5". This changes the
                // bill item itself during composition, and the Arabic field gets the same prefix.
                // A later pass sees "0.5" and does not add another zero.
                if (billItem.totalRemainingAmount?.firstOrNull() == '.') {
                    // This runs before the checks below, so the colour and icon use the "0." form.
                    billItem.totalRemainingAmount = 0.toString() + billItem.totalRemainingAmount
                    billItem.totalRemainingAmountAr = 0.toString() + billItem.totalRemainingAmountAr
                }
                val totalRemainingAmountAr = billItem.totalRemainingAmountAr
                if (totalRemainingAmountAr != null) {
                    Text(
                        text = totalRemainingAmountAr,
                        modifier = Modifier
                            .fillMaxWidth()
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
                        linkTo(
                            top = parent.top,
                            start = guideline2,
                            end = parent.end,
                            bottom = parent.bottom,
                            startMargin = 0.dp,
                            endMargin = 20.dp,
                            horizontalBias = 0.50f
                        )
                        // FillHeight together with fillToConstraints scales the icon to the row
                        // height, so the 15.dp size only applies until the constraints take over.
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    },
                contentScale = ContentScale.FillHeight
            )
        }

    }
}
