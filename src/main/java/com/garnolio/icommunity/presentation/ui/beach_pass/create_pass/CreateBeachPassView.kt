/*
 * Renders a Compose form for requesting a beach pass: a unit dropdown, a read-only date field that
 * opens a date picker, a name field and a create button, each input with a fading error caption
 * below it. The composable keeps no form data of its own. It reads and writes state objects owned
 * by the attached view model, so viewModel has to be assigned before Content first runs. Each
 * validation state is a Pair: the first value flags an error and the second holds the message. The
 * button reruns the checks, collects flags in the view model's validationResults list, and only
 * when none is true builds an InviteRequestModel and sends it through the CreatePass event.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.create_pass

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
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.pre.R
import event.BeachPassEvent
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.FieldBorderColor

class CreateBeachPassView {
    /**
     * Content reads all form state through this reference, and the create button's handler does
     * nothing while it is null.
     */
    var viewModel: CreateBeachPassViewModel? = null

    /**
     * Content takes its state references from the view model once, on first composition. The
     * remember calls have no keys, so assigning a different view model later does not rebind them.
     * Handlers that call viewModel directly do see the new one.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun Content() {
        // Each remembered value is the view model's own state object, so writes through these
        // references change the view model's state rather than a local copy.
        val selectedUnit = remember {
            viewModel?.selectedUnit
        }

        val selectedUnitIndex = remember {
            viewModel?.selectedUnitIndex
        }

        val unitDropdownExpanded = remember {
            viewModel?.unitDropdownExpanded
        }

        // The unit menu's open flag is kept locally and starts closed on each new composition. It
        // is separate from the view model's unitDropdownExpanded, which here only drives the
        // trailing arrow icon.
        val expandedUnit = remember {
            mutableStateOf(false)
        }

        val validateUnit = remember{
            viewModel?.unitValidation
        }

        val contactNumber = remember {
            viewModel?.contactNumber
        }

        val contactName = remember{
            viewModel?.contactName
        }
        val phoneValidation = remember{

            viewModel?.phoneValidation
        }

        val nameValidation = remember{

            viewModel?.nameValidation
        }

        // LocalSoftwareKeyboardController.current can be null, which is why hide is later called
        // through a safe call.
        val keyboardController = LocalSoftwareKeyboardController.current

        Column(
            Modifier
                .fillMaxSize()
        ) {
            // A Spacer with no size of its own, given padding(8.dp), takes 8 dp on each side. Each
            // of these spacers therefore leaves a 16 dp gap in the column.
            Spacer(modifier = Modifier.padding(8.dp))

            Text(
                text = stringResource(id = R.string.beach_pass_create),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )

            Spacer(modifier = Modifier.padding(8.dp))

            // The dropdown is composed only when the view model exists and its selected index
            // holds a value. Otherwise the unit error caption follows the title directly.
            selectedUnitIndex?.value?.let {
                // Picking the entry whose text equals the select-unit prompt changes nothing and
                // leaves the menu open. Any other entry updates the index and name, fires
                // UnitSelected and closes the menu. validateUnit runs in both cases, so picking
                // the prompt still refreshes the unit error.
                ShowExposedDropdownMenuBox(
                    expanded = expandedUnit.value,
                    selectedIndex = it,
                    items = viewModel?.unitNames!!,
                    onExpandedChange = { expanded -> expandedUnit.value = !expanded },
                    onSelect = { intIndex ->

                        if (viewModel!!.unitNames[intIndex] != viewModel!!.resourceProvider.getString(R.string.services_select_unit)){

                            selectedUnitIndex.value = intIndex

                            selectedUnit?.value = viewModel!!.unitNames[intIndex]

                            // The index and name are written before this event fires, so both
                            // already hold the new choice when the event is handled.
                            viewModel!!.onTriggerEvent(BeachPassEvent.UnitSelected, null)

                            expandedUnit.value = false
                        }

                        viewModel?.validateUnit()

                    },
                    onDismissRequest = {
                        expandedUnit.value = false
                    }
                ) {
                    // The field is read-only with an empty onValueChange, so its text changes only
                    // when selectedUnit changes. It is shown in black and start-aligned.
                    OutlinedTextField(
                        value = selectedUnit?.value!!,
                        onValueChange = { },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 14.dp),
                        enabled = true,
                        readOnly = true,
                        textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Start),
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = unitDropdownExpanded?.value!!)
                        },
                        shape = RoundedCornerShape(18.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.White,
                            focusedBorderColor = FieldBorderColor,
                            unfocusedBorderColor = FieldBorderColor
                        )
                    )
                }
            }

            // Shows the unit error caption while the first value of unitValidation is true. It
            // fades in from 40% opacity and fades out over 250 ms. The date and name captions
            // below repeat this pattern.
            AnimatedVisibility(
                visible = validateUnit?.value?.first!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = validateUnit.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))


            // Despite its name, this field holds the pass date. It is disabled, so the keyboard
            // never edits it, and taps reach the clickable modifier instead. Its text is later
            // split on "/" and passed to getDayOfWeek, so it is expected in day/month/year form.
            OutlinedTextField(
                value = contactNumber?.value!!,
                onValueChange = {
                    contactNumber.value = it


                    if (it.isNotEmpty()){
                        // A non-empty value clears the date error. An empty value leaves the
                        // current error state as it is.
                        phoneValidation?.value = Pair(false, "")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .clickable {
                        // Unit validation runs before anything else, so OpenDatePicker fires only
                        // when the unit check shows no error. With no valid unit the picker stays
                        // closed and the unit caption remains. onDateFieldClicked is called in
                        // either case.
                        viewModel?.validateUnit()
                        viewModel?.onDateFieldClicked()
                        if (!validateUnit.value.first) {
                            viewModel?.onTriggerEvent(BeachPassEvent.OpenDatePicker, null)
                        } else {
                            viewModel?.validateUnit()
                        }
                    },
                enabled = false,
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = {
                    Text(text = "")
                },
                isError = phoneValidation?.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                singleLine = true,
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                ),
            )

            // Reads the same phoneValidation as the field's isError flag, so the red border and
            // this caption appear and disappear together.
            AnimatedVisibility(
                visible = phoneValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = phoneValidation.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // This is the only field the keyboard can edit. Typing a non-empty name clears the
            // name error at once. An empty name does not set the error here; it is rechecked by
            // validateName on Done or when the button is pressed.
            OutlinedTextField(
                value = contactName?.value!!,
                onValueChange = {


                    contactName.value = it

                    if (it.isNotEmpty()){
                        viewModel?.nameValidation?.value = Pair(false, "")
                    }

                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = {
                    Text(text = "")
                },
                isError = nameValidation?.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        viewModel?.validateName()
                        // Hide the keyboard only when the name is valid
                        if (!viewModel?.nameValidation?.value?.first!!) {
                            keyboardController?.hide()
                        }
                    }
                ),
                singleLine = true,
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                ),
            )

            AnimatedVisibility(
                visible = nameValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = nameValidation.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))



            // A single reference places the button column 8 dp from the parent's start and top and
            // 16 dp from its end. Because both horizontal sides are linked, the column is centred
            // between those margins.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                val cancel = createRef()

                Column(
                    modifier = Modifier
                        .constrainAs(cancel) {
                            start.linkTo(parent.start, margin = 8.dp)
                            top.linkTo(parent.top, margin = 8.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                        }
                ) {
                    Button(
                        onClick = {
                            viewModel?.let{
                                // The list is cleared first so flags from an earlier click cannot
                                // block this one. The date and schedule checks below append to it
                                // in order.
                                val validationResults = it.validationResults
                                validationResults.clear()
                                // validateUnit and validateName are not followed by an add here,
                                // unlike the date and schedule checks.
                                it.validateUnit()

                                // An empty date sets the date-required error; any non-empty date
                                // clears it before the schedule check below.
                                it.phoneValidation.value = if (it.contactNumber.value.isEmpty()) {
                                    Pair(true, it.resourceProvider.getString(R.string.manage_users_end_date_dialog_date_required))
                                } else {
                                    Pair(false, "")
                                }
                                // This flag is taken before the schedule loop, so a closed weekday
                                // found below does not change it. The closed day reaches the list
                                // only through the schedule flag added after the loop. Example: a
                                // non-empty date on a weekday whose entry is "-1" adds false here
                                // and true later, and hasError becomes true.
                                validationResults.add(it.phoneValidation.value.first)
                                it.validateName()

                                // Reset so a closed day from a previous click does not carry over
                                // when the new date has no matching schedule entry.
                                it.scheduleValidation.value = Pair(false, "")
                                if (it.contactNumber.value.isNotEmpty()) {
                                    // The weekday from getDayOfWeek is turned into a string and
                                    // compared as text with each entry's day field. A null
                                    // schedule yields no entries through orEmpty, and null entries
                                    // are dropped by filterNotNull.
                                    val day = it.dateUtils.getDayOfWeek(it.contactNumber.value).toString()
                                    // A schedule value of "-1" marks a day without passes
                                    for (date in it.preferenceHelper.beachPassSchedule.orEmpty().filterNotNull()) {
                                        // The loop has no break, so if several entries share the
                                        // same day, the last one decides both errors.
                                        if (date.day == day) {
                                            if (date.value == "-1") {
                                                it.phoneValidation.value = Pair(true, it.resourceProvider.getString(R.string.gate_pass_schedule_start_date_error))
                                                it.scheduleValidation.value = Pair(true, it.resourceProvider.getString(R.string.gate_pass_schedule_error))
                                            } else {
                                                it.phoneValidation.value = Pair(false, "")
                                                it.scheduleValidation.value = Pair(false, "")
                                            }
                                        }
                                    }
                                } else {
                                    // This repeats the date-required error set above; the flag for
                                    // it was already added before this branch.
                                    it.phoneValidation.value = Pair(true, it.resourceProvider.getString(R.string.manage_users_end_date_dialog_date_required))
                                }
                                // The schedule flag is added after the loop, so a closed day marks
                                // the form as failed. When no schedule entry matches the weekday,
                                // scheduleValidation stays cleared for this click.
                                validationResults.add(it.scheduleValidation.value.first)

                                // Any single true flag among those gathered blocks the request.
                                val hasError = validationResults.any { result -> result }
                                // The model is created on every click but filled and sent only
                                // when no error was found.
                                val model = InviteRequestModel()
                                if (!hasError) {
                                    // The date is entered as day/month/year and sent as year-month-day
                                    val dateParts = it.contactNumber.value.split("/")
                                    // Parts at index 2, 1 and 0 become year, month and day, and
                                    // start_date and day receive the same string.
                                    model.start_date = "${dateParts[2]}-${dateParts[1]}-${dateParts[0]}"
                                    model.day = "${dateParts[2]}-${dateParts[1]}-${dateParts[0]}"
                                    model.unit_name = it.selectedUnitModel.value.unitNo
                                    // A missing external id is sent as an empty string rather than
                                    // null.
                                    model.unitExternalId = it.selectedUnitModel.value.externalId ?: ""
                                    model.unit_id = it.selectedUnitModel.value.id
                                    model.name = it.contactName.value
                                    // The platform is a fixed literal. The device token is read
                                    // from preferenceHelper at click time.
                                    model.platform = "android"
                                    model.device_token = it.preferenceHelper.firebaseInstanceID
                                    // The filled model goes to the view model through the
                                    // CreatePass event. Nothing in this composable resets the form
                                    // afterwards.
                                    it.onTriggerEvent(BeachPassEvent.CreatePass, model)
                                }
                            }

                        },

                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        shape = RoundedCornerShape(18.dp),
                        border = BorderStroke(0.dp, ButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ButtonBackgroundColor,
                            contentColor = ButtonContentColor
                        ),
                        content = {
                            Text(
                                text = stringResource(id = R.string.beach_pass_create),

                                )
                        },

                        )
                }
            }
            // A trailing spacer after the button area, sized like the others at 16 dp.
            Spacer(modifier = Modifier.padding(8.dp))



        }
    }
    
}
