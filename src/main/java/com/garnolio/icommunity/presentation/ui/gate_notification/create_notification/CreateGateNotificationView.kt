/*
 * Draws a form for creating a gate notification, made of a unit dropdown, a request date field
 * that opens a date picker, a name field, a free-text details field and a Proceed button. Every
 * value and error flag is a MutableState owned by the caller: the view reads them to draw and
 * writes them on user input. Validation comes in as callbacks, and the view checks the matching
 * error pair right after calling them, so what a callback leaves in that pair decides whether the
 * date picker opens or the keyboard hides. Each error pair holds a flag in first and a message in
 * second, which fades in under its field. The date picker only opens once the unit check leaves no
 * unit error.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.create_notification

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.pre.R
import java.util.Calendar
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.FieldBorderColor

/**
 * Holds no state of its own; the composable method below receives all of its state and behaviour
 * as parameters.
 */
class CreateGateNotificationView {

    /**
     * Draws the whole form from the caller's states. The dropdown menu opens and closes through
     * expandUnitsState, which defaults to a state remembered in this composition. The trailing
     * arrow icon reads expandUnits instead, so the arrow reflects the menu only while the caller
     * keeps the two in step. activity may be null in the signature, but it is dereferenced with !!
     * when the date field opens the picker.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun CreateGateNotificationView(
        activity: FragmentActivity?,
        unitValueState: MutableState<String>,
        unitSelectedIndex: MutableState<Int>,
        expandUnits: MutableState<Boolean>,
        expandUnitsState: MutableState<Boolean> = remember { mutableStateOf(false) },
        unitsStringsList: ArrayList<String>,
        requestDateTextState: MutableState<String>,
        nameTextState: MutableState<String>,
        extraDetailsTextState: MutableState<String>,
        unitTextStateError: MutableState<Pair<Boolean, String>>,
        requestDateTextStateError: MutableState<Pair<Boolean, String>>,
        nameTextStateError: MutableState<Pair<Boolean, String>>,
        onValidateUnit: () -> Unit,
        onValidateName: () -> Unit,
        onProceedClick: () -> Unit,
    ){
        // Can be null when no software keyboard controller is available; the name field's Done
        // action checks for that with a safe call.
        val keyboardController = LocalSoftwareKeyboardController.current
        // Title entry of unitsStringsList, matched by text. Picking it in the dropdown is not
        // treated as a selection, so it works as a placeholder row rather than a real unit.
        val unitsTitle = stringResource(R.string.services_select_unit)


        // Yesterday at this moment, captured once per composition and passed to the date picker as
        // minDate. With useMinDate = true and useMaxDate = false it acts as the lower bound, so
        // today stays selectable while earlier days are blocked. A picker opened long after
        // composition still uses the older instant.
        val current = Calendar.getInstance()
        current.add(Calendar.DAY_OF_YEAR, -1);

        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // A Spacer with only padding(8.dp) measures 8 dp on each side, giving 16 dp of
            // vertical gap; the same applies to every spacer in this column.
            Spacer(modifier = Modifier.padding(8.dp))

            Text(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(id = R.string.gate_notifications_create),
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.padding(8.dp))

            // The fourth argument sets expandUnitsState to the negation of the value it receives.
            // The selected index and the list decide which row the menu marks.
            ShowExposedDropdownMenuBox(
                expandUnitsState.value,
                unitSelectedIndex.value,
                unitsStringsList,
                { expandUnitsState.value = !it },
                onSelect = { index ->

                    if (unitsStringsList[index] != unitsTitle) {
                        // Only a real unit updates the index and value and closes the menu. For
                        // example, with the list ["<title>", "A1"], picking index 1 stores 1 and
                        // "A1", while picking index 0 changes nothing and leaves the menu open.
                        // onValidateUnit runs in both cases, so picking the title re-checks the
                        // previous value.
                        unitSelectedIndex.value = index
                        unitValueState.value = unitsStringsList[index]
                        expandUnitsState.value = false
                    }
                    onValidateUnit()
                },
                onDismissRequest = { expandUnitsState.value = false },
            ) {
                // Read-only with an empty onValueChange, so the shown text changes only through
                // onSelect writing unitValueState.
                OutlinedTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    value = unitValueState.value,
                    onValueChange = { },
                    enabled = true,
                    readOnly = true,
                    textStyle = TextStyle(color = Color.DarkGray, textAlign = TextAlign.Start),
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandUnits.value)
                    },
                    shape = RoundedCornerShape(18.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Cyan,
                        focusedBorderColor = FieldBorderColor,
                        unfocusedBorderColor = FieldBorderColor,
                    ),
                )
            }

            // Shows unitTextStateError.second only while its flag is true. It fades in from 40%
            // opacity and fades out over 250 ms; the date and name error rows below behave the
            // same way.
            AnimatedVisibility(
                visible = unitTextStateError.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(
                    initialAlpha = 0.4f
                ),
                exit = fadeOut(
                    animationSpec = tween(250)
                )
            ) {

                Text(
                    unitTextStateError.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // Tapping runs the unit check first, so a request date can only be picked after a unit
            // passes. The error flag is read right after the call, which means the outcome depends
            // on what onValidateUnit has written by then.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .clickable {
                        onValidateUnit()
                        if (!unitTextStateError.value.first) {
                            // Needs a non-null activity at this point. The picked date string
                            // always replaces requestDateTextState. A non-empty string also clears
                            // the date error, while an empty one leaves the error as it was.
                            showDatePicker(
                                activity!!,
                                onDateSelected = { date ->
                                    requestDateTextState.value = date
                                    if (date.isNotEmpty()) {
                                        requestDateTextStateError.value = Pair(
                                            false,
                                            "")
                                    }
                                },
                                useMinDate = true,
                                useMaxDate = false,
                                minDate = current.time,
                            )
                        } else {
                            // Reached when the unit still has an error. It runs the same check
                            // again with unchanged state, and no picker opens.
                            onValidateUnit()
                        }
                    },
                value = requestDateTextState.value,
                onValueChange = { text ->
                    requestDateTextState.value = text
                    if (text.isNotEmpty()) {
                        // A non-empty value clears the date error, matching the picker callback
                        // above. Because the field is disabled, typing does not reach this
                        // handler, and the value normally arrives only through the picker.
                        requestDateTextStateError.value = Pair(
                            false,
                            "")
                    }
                },
                // Disabled so that a tap reaches the clickable modifier and opens the date picker
                enabled = false,
                placeholder = { Text(text = "Request date") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
                isError = requestDateTextStateError.value.first,
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                singleLine = true,
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Cyan,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor,
                ),
            )

            // Shows the date error message whenever its flag is true, regardless of how the flag
            // was set.
            AnimatedVisibility(
                visible = requestDateTextStateError.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(
                    initialAlpha = 0.4f
                ),
                exit = fadeOut(
                    animationSpec = tween(250)
                )
            ) {

                Text(
                    requestDateTextStateError.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // Typing any non-empty text clears the name error at once. Emptying the field does not
            // set the error again, because nothing in this view sets a flag to true; that is left
            // to the validation callbacks.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp),

                value = nameTextState.value,
                onValueChange = { text ->
                    nameTextState.value = text
                    if (text.isNotEmpty()) {
                        nameTextStateError.value = Pair(
                            false,
                            "")
                    }
                },
                isError = nameTextStateError.value.first,
                placeholder = { Text(text = "Name") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        onValidateName()
                        if (!nameTextStateError.value.first) {
                            // The keyboard hides only when onValidateName leaves no name error, so
                            // a failing name keeps the keyboard open for correction.
                            keyboardController?.hide()
                        }
                    }
                ),
                singleLine = true,
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Cyan,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor,
                ),
            )

            // Shows the name error message whenever its flag is true.
            AnimatedVisibility(
                visible = nameTextStateError.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(
                    initialAlpha = 0.4f
                ),
                exit = fadeOut(
                    animationSpec = tween(250)
                )
            ) {

                Text(
                    nameTextStateError.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // A fixed 200 dp high field for free text. singleLine is not set, so the text can
            // wrap. It has no error state and no validation; its only job beyond storing text is
            // hiding the keyboard on Done.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(start = 14.dp, end = 14.dp),

                value = extraDetailsTextState.value,
                onValueChange = { text ->
                    extraDetailsTextState.value = text
                },
                placeholder = { Text(text = "Extra details") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController!!.hide() }
                ),
                textStyle = TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                ),
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Cyan,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor,
                ),
            )

            Spacer(modifier = Modifier.padding(8.dp))


            // Fills the space left below the fields and is used only to place the Proceed button.
            ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {
                val proceedButton = createRef()

                Column(
                    modifier = Modifier.constrainAs(proceedButton) {
                        // Linking both top and bottom to the parent centres the button vertically
                        // in the leftover space, each side with an 8 dp margin. The end link keeps
                        // it 16 dp from the right edge.
                        top.linkTo(parent.top, margin = 8.dp)
                        bottom.linkTo(parent.bottom, margin = 8.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    }
                ) {
                    // This view runs no validation before calling onProceedClick, so any check of
                    // the unit, date and name before submitting has to happen inside that
                    // callback.
                    Button(
                        onClick = { onProceedClick() },
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = RoundedCornerShape(18.dp),
                        border = BorderStroke(0.dp, ButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ButtonBackgroundColor,
                            contentColor = ButtonContentColor,
                        ),
                    ) {
                        Text(text = "Proceed")
                    }
                }
            }

            // Adds a final 16 dp gap after the button area, although the ConstraintLayout above
            // already fills the remaining size.
            Spacer(modifier = Modifier.padding(8.dp))

        }
    }
}
