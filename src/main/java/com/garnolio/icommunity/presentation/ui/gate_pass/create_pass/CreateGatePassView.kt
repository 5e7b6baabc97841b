/*
 * Builds a Compose form for creating a gate pass. It has a unit dropdown, a duration dropdown, a
 * start date field that opens a date picker, a guest name field and a submit button. Nearly all
 * state lives in the CreateGatePassViewModel held in the viewModel field. The composable remembers
 * references to that model's state objects on first composition and writes selections back into
 * them, so the field must be set before the view is first shown. Each input has an error state
 * holding a Pair of a visibility flag and a message, shown as a fading caption below it.
 * Submitting reruns every validation and checks the start date's weekday against a stored gate
 * pass schedule; only when no flag is set does it build an InviteRequestModel and send it through
 * onEvent.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.create_pass

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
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
import event.FocusManager
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.FieldBorderColor

/**
 * Pairs the form composable with the view model it reads from, so a caller assigns viewModel on an
 * instance and then calls CreateGatePassView on that same instance.
 */
class CreateGatePassView {
    /**
     * Starts null and is not assigned anywhere in this class. The remembered state below and the
     * many !! reads need it to be set before the first composition; if it is null, the dropdowns
     * are skipped and the forced read of unitError's flag throws NullPointerException.
     */
    var viewModel: CreateGatePassViewModel? = null

/**
 * The function has the same name as its class, which the NotConstructor suppression covers;
 * ExposedDropdownMenuDefaults needs the ExperimentalMaterialApi opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("NotConstructor")
@Composable
fun CreateGatePassView() {

    // remember with no keys captures each view model state object once. The screen and the view
    // model share these same objects, so a write here, such as selectedUnit.value = index, is what
    // the view model later reads. A viewModel assigned after the first composition is not picked
    // up.
    val unitTitle = remember {
        viewModel?.unitTitle
    }
    val selectedUnit = remember {
        viewModel?.selectedUnitIndex
    }
    // Drives only the trailing arrow icon; opening or closing the menu changes unitExpanded, not
    // this value, so the arrow shows whatever the view model sets.
    val unitIconExpanded = remember {
        viewModel?.unitIconExpanded
    }
    // The unit menu's open flag is kept locally rather than in the view model, so it goes back to
    // closed whenever this composable leaves the composition.
    val unitExpanded = remember {
        mutableStateOf(false)
    }

    val maxDuration = remember {
        viewModel?.maxDurationText
    }
    val selectedDuration = remember {
        viewModel?.selectedDurationIndex
    }
    val durationIconExpanded = remember {
        viewModel?.durationIconExpanded
    }
    // The duration menu's open flag is local for the same reason as unitExpanded;
    // durationIconExpanded above likewise drives only the arrow.
    val durationExpanded = remember {
        mutableStateOf(false)
    }

    // Each error state holds Pair(flag, message): first decides whether the caption is visible and
    // second is its text.
    val maxDurationError = remember {
        viewModel?.durationError
    }
    val unitError = remember {
        viewModel?.unitError
    }
    val startDate = remember {
        viewModel?.startDate
    }
    val guestName = remember {
        viewModel?.guestName
    }
    val startDateError = remember {
        viewModel?.startDateError
    }
    val nameError = remember {
        viewModel?.nameError
    }

    val focusRequester = remember { FocusRequester() }
    // Used by the guest name field's Done action to take focus off the field once the name has
    // been validated.
    val focusManager = LocalFocusManager.current

        Column(modifier = Modifier.fillMaxSize()) {

            // An empty Box with 8.dp padding on every side acts as a 16.dp vertical spacer,
            // because its top and bottom padding add up; the same spacer separates every section
            // below.
            Box(modifier = Modifier.padding(8.dp))

            Text(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(id = R.string.gate_pass_create),
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )

            Box(modifier = Modifier.padding(8.dp))

            // The unit dropdown and its text field are drawn only when the view model exposes a
            // selected index; if selectedUnitIndex or its value is null, the whole block is
            // skipped.
            selectedUnit?.value?.let { unit ->
                ShowExposedDropdownMenuBox(expanded = unitExpanded.value,
                    selectedIndex = unit,
                    items = viewModel?.unitNames!!,
                    onExpandedChange = { unitExpanded.value = !it },
                    onSelect = { index ->
                        viewModel!!.unitNames[index].let { unitName ->
                            if (unitName != viewModel!!.resourceProvider.getString(R.string.services_select_unit)) {
                                // Picking the placeholder entry, the services_select_unit string,
                                // changes nothing and leaves the menu open. Any other entry stores
                                // the index and title, sends UnitSelected and closes the menu.
                                // validateUnit runs in both cases, so picking the placeholder
                                // still refreshes the unit caption.
                                selectedUnit!!.value = index
                                unitTitle?.value = viewModel!!.unitNames[index]
                                viewModel!!.onEvent(FocusManager.UnitSelected, null)
                                unitExpanded.value = false
                            }
                        }
                        viewModel?.validateUnit()
                    },
                    onDismissRequest = { unitExpanded.value = false }
                ) {
                    // Read-only, and the empty onValueChange ignores typing, so the shown text
                    // comes only from unitTitle, which onSelect rewrites.
                    OutlinedTextField(
                        value = unitTitle?.value!!,
                        onValueChange = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 14.dp, end = 14.dp),
                        enabled = true,
                        readOnly = true,
                        textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Start),
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = unitIconExpanded?.value!!)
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

            // The caption fades in from 40% opacity and out over 250 ms; its text comes from the
            // same Pair whose flag controls its visibility.
            AnimatedVisibility(
                visible = unitError?.value?.first!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = unitError!!.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            Box(modifier = Modifier.padding(8.dp))

            selectedDuration?.value?.let { duration ->
                ShowExposedDropdownMenuBox(
                    expanded = durationExpanded.value,
                    selectedIndex = duration,
                    items = viewModel?.durationNames!!,
                    onExpandedChange = { durationExpanded.value = !it },
                    onSelect = {
                        viewModel!!.durationNames[it].let { maxDurationTitle ->
                            if (maxDurationTitle != viewModel!!.resourceProvider.getString(R.string.gate_pass_select_duration)) {
                                // This uses the same placeholder rule as the unit menu, with
                                // gate_pass_select_duration as the placeholder, but sends no
                                // event. The chosen name goes into maxDurationText, which the
                                // submit handler later matches against the pass type names.
                                selectedDuration!!.value = it
                                maxDuration?.value = viewModel!!.durationNames[it]
                                durationExpanded.value = false
                            }
                        }
                        viewModel?.validateDuration()
                    },
                    onDismissRequest = { durationExpanded.value = false }
                ) {
                    // Like the unit field, this shows only the duration text written by onSelect
                    // and cannot be edited directly.
                    OutlinedTextField(
                        value = maxDuration?.value!!,
                        onValueChange = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 14.dp, end = 14.dp),
                        enabled = true,
                        readOnly = true,
                        textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Start),
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = durationIconExpanded?.value!!)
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

            AnimatedVisibility(
                visible = maxDurationError?.value?.first!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = maxDurationError!!.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            Box(modifier = Modifier.padding(8.dp))

            // The field is disabled, so it takes no typing; its text changes only when startDate
            // is written elsewhere, and the clickable modifier is how the user interacts with it.
            OutlinedTextField(
                value = startDate?.value!!,
                onValueChange = {
                    startDate!!.value = it
                    when {
                        it.isNotEmpty() -> {
                            startDateError?.value = Pair(false, "")
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .clickable {
                        // A unit must be chosen before a date. validateUnit refreshes unitError,
                        // and the picker event is sent only when that flag is clear.
                        // onStartDateClicked runs either way, before the check.
                        viewModel?.validateUnit()
                        viewModel?.onStartDateClicked()
                        if (!unitError!!.value.first) {
                            viewModel?.onEvent(FocusManager.ShowDatePicker, null)
                        } else {
                            // With a unit error showing, the picker stays closed and validateUnit
                            // runs a second time.
                            viewModel?.validateUnit()
                        }
                    },
                enabled = false,
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = { Text(text = "Start date") },
                isError = startDateError?.value?.first!!,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                singleLine = true,
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                )
            )

            AnimatedVisibility(
                visible = startDateError!!.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = startDateError.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            Box(modifier = Modifier.padding(8.dp))

            // Typing stores the text in guestName. The Done action runs validateName and then
            // clears focus, so the name error is recomputed when the user finishes the field.
            OutlinedTextField(
                value = guestName?.value!!,
                onValueChange = {
                    guestName!!.value = it
                    when {
                        it.isNotEmpty() -> {
                            // Non-empty input clears the error through viewModel.nameError, the
                            // same object remembered as nameError above. Emptying the field does
                            // not raise the error again; only validateName does that.
                            viewModel?.nameError?.value = Pair(false, "")
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = { Text(text = "Guest name") },
                isError = nameError?.value?.first!!,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    viewModel?.validateName()
                    focusManager.clearFocus()
                }),
                singleLine = true,
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                )
            )

            AnimatedVisibility(
                visible = nameError!!.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = nameError.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            Box(modifier = Modifier.padding(8.dp))
            // Linking the button column to both the top and bottom of the parent centres it
            // vertically in the space left below the fields. Linking only its end pushes it to the
            // right edge with a 16.dp margin.
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                val submitButton = createRef()
                Column(
                    modifier = Modifier.constrainAs(submitButton) {
                        top.linkTo(parent.top, margin = 8.dp)
                        bottom.linkTo(parent.bottom, margin = 8.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    }
                ) {
                    Button(
                        onClick = {
                            viewModel?.let { viewModel ->
                                val errors = viewModel.validationErrors
                                // The list is emptied first so flags from an earlier press do not
                                // carry over; the request is sent only if none of the flags added
                                // below is true.
                                errors.clear()
                                // Both dropdown validations run on every press, so their captions
                                // update even when the date or name is what blocks submission.
                                viewModel.validateDuration()
                                viewModel.validateUnit()
                                val dateState = viewModel.startDate
                                val resourceProvider = viewModel.resourceProvider
                                val dateErrorState = viewModel.startDateError
                                dateErrorState.value = if (dateState.value.isEmpty()) {
                                    Pair(true, resourceProvider.getString(R.string.manage_users_end_date_dialog_date_required))
                                } else {
                                    Pair(false, "")
                                }
                                // The date flag is recorded here, before the schedule loop. Later
                                // changes to dateErrorState in that loop only alter the caption,
                                // not this recorded value.
                                errors.add(dateErrorState.value.first)
                                viewModel.validateName()
                                val scheduleErrorState = viewModel.scheduleError
                                // Reset before the schedule lookup so a result from an earlier
                                // press does not linger.
                                scheduleErrorState.value = Pair(false, "")
                                if (dateState.value.isNotEmpty()) {
                                    // the schedule is keyed by the weekday of the chosen start date
                                    val day = viewModel.dateAndTimeUtils.getDayOfWeek(dateState.value).toString()
                                    // Each schedule entry whose day equals the start date's
                                    // weekday overwrites both error states. If several entries
                                    // match, the last one wins. If none match, the schedule error
                                    // stays cleared from the reset above.
                                    for (date in viewModel.preferenceHelper.gatePassSchedule.orEmpty().filterNotNull()) {
                                        if (date.day == day) {
                                            // A matching entry whose value is "-1" shows both the
                                            // date and schedule captions. Because the date flag
                                            // was already recorded, it is the schedule flag added
                                            // after the loop that blocks the request.
                                            if (date.value == "-1") {
                                                dateErrorState.value = Pair(
                                                    true,
                                                    resourceProvider.getString(R.string.gate_pass_schedule_start_date_error)
                                                )
                                                scheduleErrorState.value = Pair(
                                                    true,
                                                    resourceProvider.getString(R.string.gate_pass_schedule_error)
                                                )
                                            } else {
                                                // A matching entry with any other value clears both
                                                // captions, including a date error set earlier in
                                                // this press.
                                                dateErrorState.value = Pair(false, "")
                                                scheduleErrorState.value = Pair(false, "")
                                            }
                                        }
                                    }
                                } else {
                                    // The date was already marked as required above; setting it
                                    // again keeps that message, and the schedule flag stays false
                                    // for an empty date.
                                    dateErrorState.value = Pair(
                                        true,
                                        resourceProvider.getString(R.string.manage_users_end_date_dialog_date_required)
                                    )
                                }
                                // The schedule flag is added whether or not the loop ran. It is
                                // reset on every press, so a weekday with no entry does not block
                                // submission.
                                errors.add(scheduleErrorState.value.first)
                                // Example: with a valid unit, duration and name, a non-empty date,
                                // and a matching schedule entry of "-1", the last flag in errors
                                // is true, so hasError is true and nothing is sent.
                                val hasError = errors.any { it }
                                val request = InviteRequestModel()
                                if (!hasError) {
                                    // start date is entered as dd/MM/yyyy and sent as yyyy-MM-dd
                                    val dateParts = dateState.value.split("/")
                                    // Needs at least three slash-separated parts: 05/03/2024
                                    // splits into [05, 03, 2024] and becomes 2024-03-05, while a
                                    // value with fewer parts throws IndexOutOfBoundsException.
                                    request.start_date = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0]
                                    // pass_type is the id of the first pass type whose
                                    // nameSelected equals the chosen duration text, or null when
                                    // no pass type matches.
                                    request.pass_type = viewModel.passTypes.firstOrNull {
                                        it.nameSelected == viewModel.maxDurationText.value
                                    }?.id
                                    val selectedUnitState = viewModel.selectedUnit
                                    request.unit_name = selectedUnitState.value.unitNo
                                    // A null external id is sent as an empty string; unitNo and id
                                    // are assigned as they are.
                                    request.unitExternalId = selectedUnitState.value.externalId ?: ""
                                    request.unit_id = selectedUnitState.value.id
                                    request.name = viewModel.guestName.value
                                    // The finished request is sent only from this point, with the
                                    // CreateGatePass event, and only when hasError is false.
                                    viewModel.onEvent(FocusManager.CreateGatePass, request)
                                }
                            }
                        },
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = RoundedCornerShape(18.dp),
                        border = BorderStroke(0.dp, ButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ButtonBackgroundColor,
                            contentColor = ButtonContentColor
                        )
                    ) {
                        Text(text = stringResource(id = R.string.gate_pass_create))
                    }
                }
            }

            // A final 16.dp spacer below the button area closes the column.
            Box(modifier = Modifier.padding(8.dp))
        }
    }
}
