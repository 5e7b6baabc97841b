/*
 * Draws a payment-plan screen as one scrolling list: a unit picker with an error caption at the
 * top, then one row per cheque. The caller owns every state object and the cheque list. This
 * composable writes the user's unit choice back into those states and reports it through the two
 * callbacks. Changes to any of these states or to the cheque list trigger recomposition, so the
 * screen stays in step with whatever the caller holds.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.dorra_payment_plan

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan.Cheque
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.pre.R
import event.PaymentPlanEvent
import theme.FieldBorderColor
import java.util.ArrayList

/**
 * If the caller omits expandUnitsState, a state remembered inside this composable is used, so the
 * menu's open flag survives recomposition but the caller cannot read it. In unitTextStateError,
 * the Boolean controls whether the error shows and the String is its message.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DorraPaymentPlanView(
    unitValueState: MutableState<String>,
    unitSelectedIndex: MutableState<Int>,
    expandUnits: MutableState<Boolean>,
    // Dropdown List
    expandUnitsState: MutableState<Boolean> = remember { mutableStateOf(value = false) },
    unitsStringsList: ArrayList<String>,
    unitTextStateError: MutableState<Pair<Boolean, String>>,
    //  Cheque States
    chequeStateList: SnapshotStateList<Cheque>,
    onValidateUnit: () -> Unit,
    onSelectEvent: (PaymentPlanEvent) -> Unit,
) {

    // The placeholder is read from resources so it matches the text the caller put into
    // unitsStringsList. Because the match is by text, any entry with the same text is treated as
    // the placeholder.
    val selectYourUnitPlaceholder = stringResource(R.string.services_select_unit)

    // The first item holds the picker and error caption; the cheque rows follow it.
    LazyColumn(
        Modifier.fillMaxSize()
    ) {

        item {
            Column(
                Modifier.fillMaxSize()
            ) {

                Spacer(Modifier.padding(8.dp))

                // onExpandedChange stores the opposite of the value it receives, so each tap
                // toggles the menu.
                ShowExposedDropdownMenuBox(
                    expanded = expandUnitsState.value,
                    selectedIndex = unitSelectedIndex.value,
                    items = unitsStringsList,
                    onExpandedChange = {
                        expandUnitsState.value = !it
                    },
                    onSelect = {
                        // Choosing the placeholder entry leaves the selection unchanged
                        if (unitsStringsList[it] != selectYourUnitPlaceholder) {
                            // The index and text are written before the menu closes and the event
                            // is sent, so anything reacting to UnitSelected reads the new unit.
                            // onValidateUnit runs after this block on every pick, including the
                            // placeholder, so picking it can still show the error.
                            unitSelectedIndex.value = it
                            unitValueState.value = unitsStringsList[it]
                            expandUnitsState.value = false
                            onSelectEvent(PaymentPlanEvent.UnitSelected)
                        }
                        onValidateUnit()

                    },
                    onDismissRequest = {
                        expandUnitsState.value = false
                    }
                ) {
                    // The field is read-only and its change handler does nothing, so its text
                    // changes only when onSelect writes unitValueState.
                    OutlinedTextField(
                        value = unitValueState.value,
                        onValueChange = {

                        },
                        modifier = Modifier.fillMaxWidth().padding(
                            top = 0.dp, start = 14.dp, end = 14.dp, bottom = 0.dp
                        ),
                        readOnly = true,
                        enabled = true,
                        textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expandUnits.value)
                        },
                        shape = RoundedCornerShape(18),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedBorderColor = FieldBorderColor,
                            unfocusedBorderColor = FieldBorderColor
                        )
                    )
                }

                // Unit Error
                AnimatedVisibility(
                    visible = unitTextStateError.value.first,
                    modifier = Modifier.fillMaxWidth().align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(tween(250))
                ) {
                    // The message comes from the second value of the pair and shows only while the
                    // first value is true. It fades in from 40% opacity and fades out over 250 ms.
                    Text(
                        text = unitTextStateError.value.second,
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }

                // Matching spacers above and below give the picker block 8 dp padding on each side
                // of it.
                Spacer(Modifier.padding(8.dp))

            }
        }

        // The index is ignored and no key is given, so rows are matched to cheques by position.
        // Removing a cheque from the middle of the list shifts every later row's content up by
        // one.
        itemsIndexed(chequeStateList) { _, cheque ->
            DorraPaymentPlanItemView(item = cheque)
        }
    }

}
