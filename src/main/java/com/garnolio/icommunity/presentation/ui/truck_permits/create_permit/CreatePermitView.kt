/*
 * Builds a form that shows the unit number, a supplier name field, a choice between two entry
 * types, start and end date buttons, an error line and a submit button, all laid out by one
 * ConstraintLayout. All form state is owned by the caller and passed in as MutableState objects.
 * The view writes the supplier text, the entry type code and the chosen date strings into them. It
 * reads back the two error pairs, which the caller sets, for example through onValidationSupplier.
 * Submitting only calls onSubmitNewPermit, so checking the values and acting on them both happen
 * in the caller, which reads the same shared states.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.create_permit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.pre.R
import theme.AccentColor
import theme.BorderColor
import theme.ButtonTextColor
import theme.DateButtonBackground
import theme.LabelTextColor
import theme.SubmitBorderColor
import java.util.Date

/**
 * selectedEntryType holds a string code: "0" marks the first radio button and hides the end date
 * button, and "1" marks the second and enables it. Any other value marks neither, and the end date
 * button then stays visible but disabled. selectedDate pairs the start date text (first) with the
 * end date text (second). Each error pair holds a flag that turns the error styling on and the
 * message to show.
 */
@Composable
fun CreatePermitView(
    unit: Unit?,
    selectedEntryType: MutableState<String>,
    activity: FragmentActivity,
    startDate: Date,
    endDate: Date,
    endDateError: MutableState<Pair<Boolean, String>>,
    selectedDate: MutableState<Pair<String, String>>,
    supplierNameState: MutableState<String>,
    supplierNameStateError: MutableState<Pair<Boolean, String>>,
    onValidationSupplier: (String) -> kotlin.Unit,
    onSubmitNewPermit: () -> kotlin.Unit,
) {
    // This can be null when no software keyboard controller is available, which is why the Done
    // action hides the keyboard through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    ConstraintLayout {

        // The first six references form a chain from top to bottom: unit, title, supplier field,
        // entry type row, date row, error line. actionBtn is not part of the chain and is pinned
        // to the bottom of the parent instead.
        val (unitRef, titleCrateDeliveryDetails, unitNameRow, radioEntryType, chooseEndDate, errorText, actionBtn) = createRefs()

        OutlinedButton(onClick = {
        },
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp)
                .constrainAs(unitRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            shape = RoundedCornerShape(18.dp),
            border = BorderStroke(1.dp, Color.Gray),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = MaterialTheme.colors.background,
                contentColor = MaterialTheme.colors.onBackground
            ),
            content = {
                Text(
                    text = unit?.unitNo.toString(),
                    modifier = Modifier.padding(12.dp),
                    color = LabelTextColor,
                    style = MaterialTheme.typography.button
                )
            }
        )

        // The title sits directly under the unit button and is aligned to the start edge only, so
        // wrapContentSize keeps it as wide as its text.
        Text(
            modifier = Modifier
                .padding(start = 14.dp, bottom = 12.dp)
                .wrapContentSize()
                .constrainAs(titleCrateDeliveryDetails) {
                    top.linkTo(unitRef.bottom)
                    start.linkTo(parent.start)
                },
            text = stringResource(R.string.services_request_details),
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.subtitle1
        )

        // On every edit the new text is written to supplierNameState before onValidationSupplier
        // runs, so the validator and the shared state see the same value. The red outline follows
        // supplierNameStateError's flag, which only the caller changes.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp, bottom = 8.dp)
                .constrainAs(unitNameRow) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(titleCrateDeliveryDetails.bottom)
                },
            value = supplierNameState.value,
            onValueChange = { newValue ->
                supplierNameState.value = newValue
                onValidationSupplier(newValue)
            },
            textStyle = TextStyle(color = MaterialTheme.colors.primary),
            placeholder = {
                Text(text = stringResource(id = R.string.truck_permit_create_supplier_name))
            },
            isError = supplierNameStateError.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                onValidationSupplier(supplierNameState.value)
                keyboardController?.hide()
            }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black
            ),
        )

        // This row holds the entry type label and two radio buttons, and it is chained below the
        // supplier field.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp, bottom = 8.dp)
                .constrainAs(radioEntryType) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(unitNameRow.bottom)
                },
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 6.dp, end = 14.dp, bottom = 6.dp)
                    .wrapContentSize()
                    .align(Alignment.CenterVertically),
                text = stringResource(id = R.string.truck_permit_create_entry_type),
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h6
            )

            // The padding is applied on every side of an empty Spacer, so it takes 48dp of width
            // in the row, and 48dp of height too.
            Spacer(modifier = Modifier.padding(24.dp))

            // Clicking only sets the code. The end date button's visibility and enabled state are
            // derived from the same code on the next recomposition.
            RadioButton(
                selected = (selectedEntryType.value == "0"),
                onClick = {
                    selectedEntryType.value = "0"
                },
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterVertically),
                colors = RadioButtonDefaults.colors(selectedColor = AccentColor)
            )
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .wrapContentSize()
                    .padding(end = 4.dp),
                text = stringResource(id = R.string.truck_permit_create_one_time),
                color = LabelTextColor,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.button
            )

            RadioButton(
                selected = (selectedEntryType.value == "1"),
                onClick = {
                    selectedEntryType.value = "1"
                },
                modifier = Modifier.align(Alignment.CenterVertically),
                colors = RadioButtonDefaults.colors(selectedColor = AccentColor)
            )
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .wrapContentSize()
                    .padding(end = 4.dp),
                text = stringResource(id = R.string.truck_permit_create_scheduled),
                color = LabelTextColor,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.button
            )
        }

        // In a Row, each child without a weight is measured with the width still left over. The
        // first button's fillMaxWidth(0.5f) therefore takes half the row, and the second button's
        // fillMaxWidth(1.0f) takes the rest.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp)
                .constrainAs(chooseEndDate) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(radioEntryType.bottom)
                }
        ) {
            // Opens the picker with both bounds switched on and limited to startDate and endDate.
            // The picked date string replaces only the first element of selectedDate, so an end
            // date that was already chosen is kept.
            OutlinedButton(
                onClick = {
                    showDatePicker(
                        activity = activity,
                        onDateSelected = { date ->
                            selectedDate.value = Pair(date, selectedDate.value.second)
                        },
                        useMinDate = true,
                        useMaxDate = true,
                        minDate = startDate,
                        maxDate = endDate
                    )
                },
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .padding(start = 8.dp, end = 8.dp),
                shape = RoundedCornerShape(18.dp),
                border = BorderStroke(1.dp, BorderColor),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = DateButtonBackground,
                    contentColor = ButtonTextColor
                ),
                contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp)
            ) {
                // The start date text is shown exactly as stored. Unlike the end date button, it
                // has no placeholder, so an empty string leaves the label blank.
                Text(
                    text = selectedDate.value.first,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(0.8f),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.button
                )
                Icon(
                    Icons.Default.ArrowDropDown, null,
                    tint = MaterialTheme.colors.primary
                )
            }

            // The picked date replaces only the second element of selectedDate. The same startDate
            // to endDate range is used, so the picker does not stop the end date from coming
            // before the chosen start date. The outline turns to the error colour while
            // endDateError's flag is set.
            OutlinedButton(
                onClick = {
                    showDatePicker(
                        activity = activity,
                        onDateSelected = { date ->
                            selectedDate.value = Pair(selectedDate.value.first, date)
                        },
                        useMinDate = true,
                        useMaxDate = true,
                        minDate = startDate,
                        maxDate = endDate
                    )
                },
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(start = 8.dp, end = 8.dp)
                    .alpha(if (selectedEntryType.value == "0") 0.0f else 1.0f),
                enabled = selectedEntryType.value == "1",
                shape = RoundedCornerShape(18.dp),
                border = BorderStroke(
                    1.dp,
                    if (endDateError.value.first) MaterialTheme.colors.error else BorderColor
                ),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = DateButtonBackground,
                    contentColor = ButtonTextColor
                ),
                contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp)
            ) {
                // Until an end date is picked the second string is empty, and the button shows a
                // placeholder resource instead.
                val endDateText = selectedDate.value.second
                Text(
                    text = if (endDateText.isEmpty()) stringResource(id = R.string.request_delivery_details_end_date) else endDateText,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(0.8f),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.button
                )
                Icon(
                    Icons.Default.ArrowDropDown, null,
                    tint = MaterialTheme.colors.primary
                )
            }
        }

        // The line is shown while either error flag is set. It fades in from 0.4 alpha and fades
        // out over 250 ms. For example, if both flags are true, only the supplier message appears,
        // and the end date message shows only once the supplier flag is cleared.
        AnimatedVisibility(
            visible = supplierNameStateError.value.first || endDateError.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .constrainAs(errorText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(chooseEndDate.bottom)
                },
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(250))
        ) {
            // The text is taken from supplierNameStateError while its flag is set, and otherwise
            // from endDateError.
            Text(
                text = if (supplierNameStateError.value.first) supplierNameStateError.value.second else endDateError.value.second,
                color = MaterialTheme.colors.error,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }

        // The submit button is pinned to the parent's bottom edge, not chained under the error
        // line. Its click passes no arguments, so onSubmitNewPermit has to read the shared states
        // itself, including whether either error flag is still set.
        OutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .constrainAs(actionBtn) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            onClick = {onSubmitNewPermit()},
            shape = RoundedCornerShape(18.dp),
            border = BorderStroke(0.dp, SubmitBorderColor),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = AccentColor,
                contentColor = ButtonTextColor
            )
        ) {
            Text(text = stringResource(id = R.string.submit))
        }
    }
}
