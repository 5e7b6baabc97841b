/*
 * Renders a technical-support contact form inside a lazy list item: a heading, a prompt that can
 * fade in, name, two linked dropdowns for district and community, unit, email, an owner checkbox,
 * phone, message and a submit button. All state is hoisted, because the caller passes in
 * MutableState holders. Most text fields write each keystroke to both their local state and the
 * matching viewModel property. Validation runs only when the keyboard's Next action fires. The
 * viewModel checks the field, its error pair is copied into the field's error state, and then
 * either the prompt is shown or focus moves down. Picking a district resets the community choice,
 * so the second dropdown always lists the communities for the current district index.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu as DropDownList
import com.garnolio.pre.R
import theme.ButtonBackground
import theme.ButtonBorder
import theme.ButtonText
import theme.CardBackground

/**
 * This is an extension on LazyItemScope, so it can only be called inside a lazy list item, though
 * the body uses no LazyItemScope members. Each error state is a Pair whose first value marks an
 * error (it drives isError and the red text) and whose second value is the message shown.
 * selectedIndexState and selectedSubIndexState use -1 for "nothing chosen". districtSelectedState
 * is the open flag of the community dropdown.
 */
@Composable
fun LazyItemScope.TechnicalSupportViewContent(
    showFirstField: MutableState<Boolean>,
    nameState: MutableState<String>,
    nameErrorState: MutableState<Pair<Boolean, String>>,
    dropdownExpandedState: MutableState<Boolean>,
    selectedIndexState: MutableState<Int>,
    viewModel: TechnicalSupportViewModel,
    districtSelectedState: MutableState<Boolean>,
    selectedSubIndexState: MutableState<Int>,
    communityState: MutableState<String>,
    communityErrorState: MutableState<Pair<Boolean, String>>,
    addressState: MutableState<String>,
    addressErrorState: MutableState<Pair<Boolean, String>>,
    phoneState: MutableState<String>,
    phoneErrorState: MutableState<Pair<Boolean, String>>,
    messageState: MutableState<String>,
    focusManager: FocusManager,
    districtNameState: MutableState<String>,
    selectedLabelState: MutableState<String>,
    unitOwnerState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.contact_us_technical_support),
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        Spacer(modifier = Modifier.padding(top = 22.dp))

        // The prompt shows while showFirstField is true. This file only ever sets it to true,
        // never back to false. It fades in from 0.4 alpha and fades out over 250 ms.
        AnimatedVisibility(
            visible = showFirstField.value,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(tween(250))
        ) {
            firstFieldContent()
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Each edit is copied into viewModel.name, so validateName checks the latest text when
        // Next is pressed.
        OutlinedTextField(
            value = nameState.value,
            onValueChange = {
                nameState.value = it
                viewModel.name.value = it
            },
            modifier = Modifier
                .padding(start = 14.dp, end = 14.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
            label = { Text(text = stringResource(id = R.string.universal_full_name_tag)) },
            isError = nameErrorState.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                viewModel.validateName()
                nameErrorState.value = viewModel.nameError.value
                if (nameErrorState.value.first) {
                    // When validation fails, focus stays on this field and the prompt is shown.
                    // Focus moves on only when the value is valid.
                    showFirstField.value = true
                } else {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black
            )
        )

        // The error state changes only in onNext, so the red message stays while the user retypes
        // until Next is pressed again.
        errorTextContent(nameErrorState)

        Spacer(modifier = Modifier.padding(8.dp))

        // These values are read here so that this composable recomposes when the menu opens or the
        // selection changes.
        val expanded = dropdownExpandedState.value
        val selectedIndex = selectedIndexState.value
        // The remember is keyed by the state holder, so the same dismiss lambda is reused across
        // recompositions unless the caller passes a different MutableState object.
        val onDismissRequest = remember(dropdownExpandedState) {
            { dropdownExpandedState.value = false }
        }
        // The call passes, in order: the open flag, the current index, the list from getCities, a
        // selection callback, the dismiss callback, and then the anchor row as trailing content.
        DropDownList(
            expanded,
            selectedIndex,
            viewModel.getCities(),
            { index ->
                selectedIndexState.value = index
                // The menu closes when an item is picked, so the user does not have to dismiss it.
                dropdownExpandedState.value = false
                // getCities is called again to read the label, so the index must be valid for that
                // list.
                districtNameState.value = viewModel.getCities()[index]
                // These steps reset the community choice when the district changes. For example,
                // if district 2 with community 3 is chosen and the user switches to district 0,
                // the community index becomes -1, its label becomes empty (so the placeholder
                // shows), and the community menu closes.
                selectedLabelState.value = ""
                selectedSubIndexState.value = -1
                districtSelectedState.value = false
            },
            onDismissRequest
        ) {
            dropdownLabelContent(
                dropdownExpandedState,
                districtNameState
            )
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // The community menu cannot open before a district is picked. If the index is -1 and the
        // user taps the row, districtSelectedState becomes true but selected stays false, and
        // picking a district later sets the flag back to false.
        val selected =
            if (selectedIndexState.value == -1)
                false
            else
                districtSelectedState.value
        val selectedSubIndex = selectedSubIndexState.value
        val onSubDismissRequest = remember(districtSelectedState) {
            { districtSelectedState.value = false }
        }
        // The items come from getCommunities with the current district index, and that index is -1
        // before any district is picked.
        DropDownList(
            selected,
            selectedSubIndex,
            viewModel.getCommunities(selectedIndexState.value),
            { index ->
                selectedSubIndexState.value = index
                districtSelectedState.value = false
                // The label is read from a second getCommunities call with the same district index
                // that built the list.
                selectedLabelState.value = viewModel.getCommunities(selectedIndexState.value)[index]
            },
            onSubDismissRequest
        ) {
            subDropdownLabelContent(
                districtSelectedState,
                selectedLabelState
            )
        }

        Spacer(modifier = Modifier.padding(8.dp))
        // This field holds unit text. It mirrors into viewModel.unit, is checked by validateUnit,
        // and reports through communityErrorState.
        OutlinedTextField(
            value = communityState.value,
            onValueChange = {
                communityState.value = it
                viewModel.unit.value = it
            },
            modifier = Modifier
                .padding(start = 14.dp, end = 14.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
            label = { Text(text = "Unit") },
            isError = communityErrorState.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                viewModel.validateUnit()
                communityErrorState.value = viewModel.unitError.value
                if (communityErrorState.value.first) {
                    showFirstField.value = true
                } else {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black
            )
        )

        errorTextContent(communityErrorState)

        Spacer(modifier = Modifier.padding(8.dp))
        // This field holds an email address. It mirrors into viewModel.email, uses the email
        // keyboard, and reports through addressErrorState.
        OutlinedTextField(
            value = addressState.value,
            onValueChange = {
                addressState.value = it
                viewModel.email.value = it
            },
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
            label = { Text(text = "Email") },
            isError = addressErrorState.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                viewModel.validateEmail()
                addressErrorState.value = viewModel.emailError.value
                if (addressErrorState.value.first) {
                    showFirstField.value = true
                } else {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black
            )
        )

        errorTextContent(addressErrorState)

        Spacer(modifier = Modifier.padding(8.dp))

        // The card wraps only the checkbox row. No label text is rendered beside the checkbox.
        Card(
            modifier = Modifier
                .padding(start = 14.dp, end = 14.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = CardBackground
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Like the text fields, the checkbox writes both the local state and
                // viewModel.isUnitOwner.
                Checkbox(
                    checked = unitOwnerState.value,
                    onCheckedChange = {
                        unitOwnerState.value = it
                        viewModel.isUnitOwner.value = it
                    }
                )
            }
        }

        Spacer(modifier = Modifier.padding(8.dp))
        // This field mirrors into viewModel.phone, uses the phone keyboard, and is checked by
        // validatePhone on Next.
        OutlinedTextField(
            value = phoneState.value,
            onValueChange = {
                phoneState.value = it
                viewModel.phone.value = it
            },
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
            label = { Text(text = "Phone") },
            isError = phoneErrorState.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                viewModel.validatePhone()
                phoneErrorState.value = viewModel.phoneError.value
                if (phoneErrorState.value.first) {
                    showFirstField.value = true
                } else {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black
            )
        )

        errorTextContent(phoneErrorState)

        Spacer(modifier = Modifier.height(8.dp))
        // Unlike the other fields, the message is written only to messageState and not to the
        // viewModel. The lambda is remembered, keyed by the holder.
        val onMessageChange = remember(messageState) {
            { text: String -> messageState.value = text }
        }
        // The field has a fixed height of 100 dp and no singleLine, so it can wrap across several
        // lines. It has no Next action or validation, and its error flag is always false.
        OutlinedTextField(
            value = messageState.value,
            onValueChange = onMessageChange,
            modifier = Modifier
                .height(100.dp)
                .padding(start = 16.dp, end = 16.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
            label = { Text(text = "Message") },
            isError = false,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black
            )
        )

        Spacer(modifier = Modifier.padding(8.dp))
        // SubmitContactUsAction(viewModel) is called on every composition, and its return value
        // becomes the click handler. This button does no field validation itself.
        Button(
            onClick = SubmitContactUsAction(viewModel),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.dp, ButtonBorder),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ButtonBackground,
                contentColor = ButtonText
            )
        ) {
            // The button reuses the heading's string resource.
            Text(text = stringResource(id = R.string.contact_us_technical_support))
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Shows a fixed prompt asking for resident information. Its text is hard-coded rather than loaded
 * from resources.
 */
@Composable
private fun firstFieldContent() {
    Column {
        Text(
            text = "Please Provide Your Resident Information",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp),
            color = MaterialTheme.colors.onSecondary
        )
    }
}

/**
 * This is a ColumnScope extension, so it can use align(Alignment.Start) on the parent column. It
 * shows state's message in red while the error flag is set.
 */
@Composable
private fun ColumnScope.errorTextContent(
    state: MutableState<Pair<Boolean, String>>
) {
    AnimatedVisibility(
        visible = state.value.first,
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Start),
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(tween(250))
    ) {
        // The spacer and text fade together as one block, adding a 6 dp gap above the message only
        // while it is visible.
        Spacer(modifier = Modifier.height(6.dp))
        Column {
            Text(
                text = state.value.second, color = Color.Red,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
            )
        }
    }
}

/**
 * Draws the district anchor row, and tapping it opens the menu. Modifier order matters here. The
 * click area covers the full width including the 14 dp side margins, the surface background fills
 * only inside those margins, and the border is drawn after a further 14 dp inset, so it sits
 * inside the background.
 */
@Composable
private fun dropdownLabelContent(
    expanded: MutableState<Boolean>,
    label: MutableState<String>
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                expanded.value = true
            }
            .padding(start = 14.dp, end = 14.dp)
            .background(color = MaterialTheme.colors.surface)
            .padding(14.dp)
            .border(BorderStroke(1.dp, color = MaterialTheme.colors.primary))
    ) {
        // When the label is empty, the district placeholder string is shown. Changing the district
        // never clears this label, only the community one.
        Text(
            text = if (label.value.isEmpty()) stringResource(id = R.string.universal_district_tag) else label.value,
            modifier = Modifier
                .padding(start = 8.dp)
        )
        // The icon has a null content description, so accessibility services treat it as
        // decorative.
        Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
    }
}

/**
 * Works like the district anchor but with the community placeholder. Its expanded holder is
 * districtSelectedState, which the parent overrides to closed while no district is selected.
 */
@Composable
private fun subDropdownLabelContent(
    expanded: MutableState<Boolean>,
    label: MutableState<String>
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                expanded.value = true
            }
            .padding(start = 14.dp, end = 14.dp)
            .background(color = MaterialTheme.colors.surface)
            .padding(14.dp)
            .border(BorderStroke(1.dp, color = MaterialTheme.colors.primary))
    ) {
        Text(
            text = if (label.value.isEmpty()) stringResource(id = R.string.universal_community_tag) else label.value,
            modifier = Modifier
                .padding(start = 8.dp)
        )
        // This arrow is also decorative, with no content description.
        Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
    }
}
