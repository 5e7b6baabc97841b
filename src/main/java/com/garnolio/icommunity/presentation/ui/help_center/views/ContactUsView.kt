/*
 * Lays out the help-center contact form in a scrolling column: optional district and community
 * dropdowns, then fields for name, email, property and phone (with a country code picker), a
 * description box and a submit button. The view keeps no state of its own. Each field writes
 * straight into the MutableState it was given, and typing a non-empty value clears that field's
 * error. Validation runs in the caller: a Next key sends an action and moves focus down only if
 * that field's error is still false right after onAction returns. For a failing field to keep
 * focus, its validator must set the error before returning.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.icommunity.presentation.ui.help_center.ContactUsAction
import theme.AppColors

/**
 * The help-center contact form. Every value lives in the caller's state; each "done" key sends
 * the matching [ContactUsAction] so the caller re-runs that field's validator. Logged-out users
 * (outside the Emaar flavour) also pick a district and a community.
 */
@Composable
fun ContactUsView(
    isLoggedIn: Boolean,
    selectedCity: MutableState<String>,
    selectedCityIndex: MutableState<Int>,
    cityExpanded: MutableState<Boolean>,
    selectedCommunity: MutableState<String>,
    selectedCommunityIndex: MutableState<Int>,
    communityExpanded: MutableState<Boolean>,
    cityNames: List<String>,
    communityNames: MutableState<ArrayList<String>>,
    userName: MutableState<String>,
    userEmail: MutableState<String>,
    userProperty: MutableState<String>,
    userMobile: MutableState<String>,
    userDescription: MutableState<String>,
    contactPrefix: MutableState<String>,
    nameError: MutableState<Pair<Boolean, String>>,
    communityError: MutableState<Pair<Boolean, String>>,
    emailError: MutableState<Pair<Boolean, String>>,
    propertyError: MutableState<Pair<Boolean, String>>,
    phoneError: MutableState<Pair<Boolean, String>>,
    descriptionError: MutableState<Pair<Boolean, String>>,
    onAction: (ContactUsAction) -> Unit,
    onCitySelected: (Int) -> Unit,
    onCommunitySelected: (Int) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // May be null, hence the safe call when the description's Done key hides the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Shared by every field and the button; the description adds its own fixed height to it.
    val fieldModifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp)
    val shape = RoundedCornerShape(16.dp)

    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Spacer(modifier = Modifier.height(16.dp))

        // The dropdowns and the community error appear only for logged-out users, and not when
        // FlavorParams.APP_ID equals the app id tested here.
        if (!isLoggedIn && FlavorParams.APP_ID != ApplicationID.Emaar.appID) {
            // Expansion and selection live in caller state; a picked district goes to
            // onCitySelected, and the anchor is a ContactUsButton bound to the same expanded flag
            // and selected text.
            ShowExposedDropdownMenuBox(
                expanded = cityExpanded.value,
                selectedIndex = selectedCityIndex.value,
                items = cityNames,
                onExpandedChange = { cityExpanded.value = !it },
                onSelect = onCitySelected,
                onDismissRequest = { cityExpanded.value = false },
            ) { ContactUsButton(cityExpanded, selectedCity) }
            Spacer(modifier = Modifier.height(8.dp))
            // While selectedCityIndex is -1 the menu stays closed whatever communityExpanded
            // holds. Its items are read from communityNames, so replacing that list recomposes the
            // menu.
            ShowExposedDropdownMenuBox(
                expanded = if (selectedCityIndex.value == -1) false else communityExpanded.value,
                selectedIndex = selectedCommunityIndex.value,
                items = communityNames.value,
                onExpandedChange = { communityExpanded.value = !it },
                onSelect = onCommunitySelected,
                onDismissRequest = { communityExpanded.value = false },
            ) { ContactUsButton(communityExpanded, selectedCommunity) }
            // The community error sits under the dropdowns and can show only inside this branch.
            AnimatedVisibility(visible = communityError.value.first) { ValidationMessageText(communityError) }
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Next on the name field sends SubjectFieldDone. Example: if the caller then sets
        // nameError to Pair(true, message), the focus check fails and the cursor stays here.
        OutlinedTextField(
            value = userName.value,
            onValueChange = { userName.value = it; if (it.isNotEmpty()) nameError.value = Pair(false, "") },
            modifier = fieldModifier,
            label = lambdaContactUsName,
            isError = nameError.value.first,
            singleLine = true,
            shape = shape,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                onAction(ContactUsAction.SubjectFieldDone)
                if (!nameError.value.first) focusManager.moveFocus(FocusDirection.Down)
            }),
        )
        AnimatedVisibility(visible = nameError.value.first) { ValidationMessageText(nameError) }
        Spacer(modifier = Modifier.height(8.dp))

        // Uses the email keyboard and sends EmailFieldDone; its error has its own message
        // composable.
        OutlinedTextField(
            value = userEmail.value,
            onValueChange = { userEmail.value = it; if (it.isNotEmpty()) emailError.value = Pair(false, "") },
            modifier = fieldModifier,
            label = lambdaOwnerEmailPlaceholder,
            isError = emailError.value.first,
            singleLine = true,
            shape = shape,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                onAction(ContactUsAction.EmailFieldDone)
                if (!emailError.value.first) focusManager.moveFocus(FocusDirection.Down)
            }),
        )
        AnimatedVisibility(visible = emailError.value.first) { EmailValidationMessageText(emailError) }
        Spacer(modifier = Modifier.height(8.dp))

        // Next on the property field sends DescriptionFieldDone, not a property-specific action.
        OutlinedTextField(
            value = userProperty.value,
            onValueChange = { userProperty.value = it; if (it.isNotEmpty()) propertyError.value = Pair(false, "") },
            modifier = fieldModifier,
            label = lambdaRegisterUnit,
            isError = propertyError.value.first,
            singleLine = true,
            shape = shape,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                onAction(ContactUsAction.DescriptionFieldDone)
                if (!propertyError.value.first) focusManager.moveFocus(FocusDirection.Down)
            }),
        )
        AnimatedVisibility(visible = propertyError.value.first) { PropertyValidationMessageText(propertyError) }
        Spacer(modifier = Modifier.height(8.dp))

        // The country code goes into contactPrefix, apart from the number typed in the field
        // below.
        CountryCodeSelector(contactPrefix)
        // Uses the phone keyboard; Next sends PhoneFieldDone before the focus check.
        OutlinedTextField(
            value = userMobile.value,
            onValueChange = { userMobile.value = it; if (it.isNotEmpty()) phoneError.value = Pair(false, "") },
            modifier = fieldModifier,
            label = lambdaOwnerPhonePlaceholder,
            isError = phoneError.value.first,
            singleLine = true,
            shape = shape,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                onAction(ContactUsAction.PhoneFieldDone)
                if (!phoneError.value.first) focusManager.moveFocus(FocusDirection.Down)
            }),
        )
        AnimatedVisibility(visible = phoneError.value.first) { ValidationMessageText(phoneError) }
        Spacer(modifier = Modifier.height(8.dp))

        // Has no singleLine flag, so it takes several lines in its 140dp box. Done only hides the
        // keyboard and sends no action, so this error shows only when the caller sets
        // descriptionError.
        OutlinedTextField(
            value = userDescription.value,
            onValueChange = { userDescription.value = it; if (it.isNotEmpty()) descriptionError.value = Pair(false, "") },
            modifier = fieldModifier.height(140.dp),
            label = lambdaExtraDetails,
            isError = descriptionError.value.first,
            shape = shape,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        )
        AnimatedVisibility(visible = descriptionError.value.first) { ValidationMessageText(descriptionError) }
        Spacer(modifier = Modifier.height(16.dp))

        // Submit only reports SubmitClicked; checking every field and sending the form are left to
        // the caller.
        Button(
            onClick = { onAction(ContactUsAction.SubmitClicked) },
            modifier = fieldModifier,
            shape = shape,
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.helpButtonBackground),
            content = lambdaSubmitSend,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
