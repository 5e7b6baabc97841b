/*
 * Renders the form for inviting a household member: first name, last name, email and a mobile
 * number with a country-code picker, followed by an Invite button. Every field reads and writes
 * state holders owned by the injected view model. Each error holder is a pair of a flag and a
 * message. Typing into a field clears that field's error and the general banner, while pressing
 * Next or Done validates only that field. The button runs all four validations, builds an
 * InviteRequestModel from the view model's values and the preference helper's community data, and
 * sends it as an owner or tenant event depending on the selected property's member type.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.hbb20.CountryCodePicker
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor

/**
 * Holds the view model this screen reads from and writes to, and the composable that draws the
 * screen.
 */
class InviteHouseholdMemberView {
    /**
     * Must be assigned before the composable first runs, because the remember blocks below look up
     * their holders only once.
     */
    var viewModel: InviteHouseholdMemberViewModel? = null

    /**
     * The lint suppression is needed because this function has the same name as its class.
     */
    @SuppressLint("NotConstructor")
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun InviteHouseholdMemberView() {
        // remember has no keys, so each holder is looked up from viewModel on the first
        // composition and kept for the life of the composition. Assigning viewModel later does not
        // change them. inputs and errors are read through .value on each recomposition.
        val inviteState = remember { viewModel?.inviteState }
        val firstName = remember { viewModel?.firstName }
        val lastName = remember { viewModel?.lastName }
        val email = remember { viewModel?.email }
        val mobile = remember { viewModel?.mobile }

        // Each error holder carries a Pair: first is the flag that drives isError and visibility,
        // and second is the message shown under the field.
        val showGeneralError = remember { viewModel?.showGeneralError }
        val firstNameError = remember { viewModel?.firstNameError }
        val lastNameError = remember { viewModel?.lastNameError }
        val emailError = remember { viewModel?.emailError }
        val mobileError = remember { viewModel?.mobileError }

        // focusManager moves focus on each Next action. keyboardController hides the keyboard on
        // Done for the mobile field.
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.padding(4.dp))
            val primaryColor = MaterialTheme.colors.primary
            val h5 = MaterialTheme.typography.h5

            Text(
                text = stringResource(R.string.manage_users_invite_household),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = primaryColor,
                textAlign = TextAlign.Center,
                style = h5
            )
            Spacer(modifier = Modifier.padding(8.dp))
            // The general banner fades in from 0.4 alpha and fades out over 250 ms. It is hidden
            // again whenever any field receives non-empty text.
            AnimatedVisibility(
                visible = showGeneralError?.value!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = stringResource(R.string.register_owner_info_general_error),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(10.dp))

            // Both columns take weight 1f, so they split the row evenly. With paddings of 8/4 and
            // 4/8 dp, the gap between the two fields is 4 + 4 = 8 dp, which matches the 8 dp outer
            // edges.
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .weight(1f, true)
                        .padding(start = 8.dp, end = 4.dp)
                ) {
                    // The same pattern repeats for every field below: the value comes from the
                    // view model holder, typing writes straight back to it, and Next validates
                    // only this one field.
                    OutlinedTextField(
                        value = firstName?.value!!,
                        onValueChange = {
                            firstName!!.value = it
                            if (it.length > 0) {
                                // Errors are cleared only when the new text is non-empty. Deleting
                                // the text down to empty leaves any current error showing.
                                viewModel?.showGeneralError?.value = false
                                viewModel?.firstNameError?.value = Pair(false, "")
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = MaterialTheme.colors.primary),
                        placeholder = { Text(text = "First Name") },
                        isError = firstNameError?.value?.first!!,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            viewModel?.validateFirstName()
                            showGeneralError!!.value = firstNameError?.value?.first!!
                            if (!viewModel?.firstNameError?.value?.first!!) {
                                // Focus advances only when the field passed validation, so an
                                // invalid field keeps focus and shows its message. The general
                                // banner was just set from this field's flag alone.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }),
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = Color.Black
                        )
                    )
                    // The message under the field uses the second part of the same pair, so
                    // changing the flag without setting a message shows an empty caption.
                    AnimatedVisibility(
                        visible = firstNameError!!.value.first,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start),
                        enter = fadeIn(initialAlpha = 0.4f),
                        exit = fadeOut(animationSpec = tween(durationMillis = 250))
                    ) {
                        Text(
                            text = firstNameError.value.second,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp)
                                .align(Alignment.CenterHorizontally),
                            color = MaterialTheme.colors.error,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
                // The last-name column mirrors the first-name column; only the padding sides are
                // swapped.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .weight(1f, true)
                        .padding(start = 4.dp, end = 8.dp)
                ) {
                    OutlinedTextField(
                        value = lastName?.value!!,
                        onValueChange = {
                            lastName!!.value = it
                            if (it.length > 0) {
                                // As with first name, a non-empty edit hides both the general
                                // banner and this field's own error.
                                viewModel?.showGeneralError?.value = false
                                viewModel?.lastNameError?.value = Pair(false, "")
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = MaterialTheme.colors.primary),
                        placeholder = { Text(text = "Last Name") },
                        isError = lastNameError?.value?.first!!,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            viewModel?.validateLastName()
                            showGeneralError!!.value = lastNameError?.value?.first!!
                            if (!viewModel?.lastNameError?.value?.first!!) {
                                // After validateLastName runs, the flag is read again through the
                                // view model. This is the same holder remembered as lastNameError,
                                // so the banner and the focus decision agree.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }),
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = Color.Black
                        )
                    )
                    AnimatedVisibility(
                        visible = lastNameError!!.value.first,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start),
                        enter = fadeIn(initialAlpha = 0.4f),
                        exit = fadeOut(animationSpec = tween(durationMillis = 250))
                    ) {
                        Text(
                            text = lastNameError.value.second,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp)
                                .align(Alignment.CenterHorizontally),
                            color = MaterialTheme.colors.error,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.padding(8.dp))

            // The email field is full width with 8 dp side padding and an email keyboard.
            // Lowercasing and trimming happen only when the invite is built, not while typing.
            OutlinedTextField(
                value = email?.value!!,
                onValueChange = {
                    email!!.value = it
                    if (it.length > 0) {
                        viewModel?.showGeneralError?.value = false
                        viewModel?.emailError?.value = Pair(false, "")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = { Text(text = "Email") },
                isError = emailError?.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = {
                    viewModel?.validateEmail()
                    showGeneralError!!.value = emailError?.value?.first!!
                    if (!viewModel?.emailError?.value?.first!!) {
                        // An invalid email keeps focus here. A valid one moves focus on to the
                        // mobile field.
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = Color.Black
                )
            )
            // The email error caption sits below the field, aligned to the column's start.
            AnimatedVisibility(
                visible = emailError!!.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = emailError.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(8.dp))

            // The mobile field uses a phone keyboard and the Done action, since it is the last
            // input before the button.
            OutlinedTextField(
                value = mobile?.value!!,
                onValueChange = {
                    mobile!!.value = it
                    if (it.length > 0) {
                        viewModel?.showGeneralError?.value = false
                        viewModel?.mobileError?.value = Pair(false, "")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = { Text(text = "Mobile Number") },
                // Country code picker shown in front of the mobile number
                leadingIcon = {
                    AndroidView(
                        factory = { context ->
                            val view = LayoutInflater.from(context)
                                .inflate(R.layout.country_picker, null, false)
                            val picker = view.findViewById<CountryCodePicker>(R.id.countryCodePicker)
                            picker.setOnCountryChangeListener {
                                // Each time the user picks a new country, countryCode is
                                // overwritten with the picker's code, including the plus sign.
                                viewModel?.countryCode?.value = picker.selectedCountryCodeWithPlus
                            }
                            viewModel?.countryCode?.value = picker.selectedCountryCodeWithPlus
                            view
                        },
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                },
                isError = mobileError?.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    viewModel?.validateMobile()
                    showGeneralError!!.value = mobileError?.value?.first!!
                    if (!viewModel?.mobileError?.value?.first!!) {
                        // The keyboard is hidden only on a valid mobile number. Otherwise it stays
                        // open with the error shown.
                        keyboardController?.hide()
                    }
                }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = Color.Black
                )
            )
            // The mobile error caption follows the same flag-and-message pair pattern as the other
            // fields.
            AnimatedVisibility(
                visible = mobileError!!.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = mobileError.value.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(8.dp))

            // A ConstraintLayout holds the single Invite button. The button is linked to the
            // parent's start, top and end with 8, 8 and 16 dp margins, on top of its own 8 dp side
            // padding.
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                val inviteButton = createRef()
                Button(
                    onClick = {
                        val vm = viewModel
                        if (vm != null) {
                            // The list is cleared first so that results from earlier taps cannot
                            // leak in. hasError then reflects only the four validate calls made on
                            // this tap.
                            val validationErrors = vm.validationErrors
                            validationErrors.clear()
                            vm.validateFirstName()
                            vm.validateLastName()
                            vm.validateEmail()
                            vm.validateMobile()
                            // any { it } is true if at least one entry is true, so one failing
                            // field blocks the whole invite. An empty list counts as no error.
                            val hasError = validationErrors.any { it }
                            // The model is always created, but it is filled and sent only when
                            // every field validated.
                            val model = InviteRequestModel()
                            if (!hasError) {
                                // Names are passed exactly as typed, with no trimming, unlike
                                // email and mobile.
                                model.firstname = vm.firstName.value
                                model.lastname = vm.lastName.value
                                model.email = vm.email.value.trim().lowercase()
                                // trim removes only leading and trailing spaces. For example,
                                // countryCode "+44" and mobile " 7700 900123 " give "+447700
                                // 900123", keeping the inner space.
                                model.mobile = vm.countryCode.value + vm.mobile.value.trim()
                                val selectedProperty = vm.selectedProperty
                                // Unit name and id come from the selected property, and become
                                // null when no property value is set.
                                model.unit_name = selectedProperty.value?.unitName
                                model.unit_id = selectedProperty.value?.unitId
                                val preferenceHelper = vm.preferenceHelper
                                // Community name and id come from the preference helper, not from
                                // the form.
                                model.community_name = preferenceHelper.getCommunityName()
                                model.community_id = preferenceHelper.getCommunityId()
                                // The member type is sent as text. For example, type 2 becomes
                                // "2".
                                model.type = selectedProperty.value?.memberType?.toString()
                                // The analytics event is logged before the member type is checked,
                                // so it is recorded even when the when below returns without
                                // sending an invite.
                                vm.analytics.logEvent("Invite Household", "Invite to iCommunity")
                                // Only member types 0 and 2 can send an invite
                                val event = when (selectedProperty.value?.memberType!!) {
                                    // Type 0 sends OwnerInvite and type 2 sends TenantInvite. Any
                                    // other type ends the click handler at return@Button, with no
                                    // event sent and no message shown.
                                    0 -> InviteHouseholdMemberEvent.OwnerInvite
                                    2 -> InviteHouseholdMemberEvent.TenantInvite
                                    else -> return@Button
                                }
                                // Hands the chosen event and the filled request to the view model,
                                // which decides what happens next.
                                vm.onTriggerEvent(event, model)
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                        .constrainAs(inviteButton) {
                            start.linkTo(parent.start, 8.dp)
                            top.linkTo(parent.top, 8.dp)
                            end.linkTo(parent.end, 16.dp)
                        },
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(0.dp, ButtonBorderColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ButtonBackgroundColor,
                        contentColor = ButtonContentColor
                    )
                ) {
                    // The button label is fixed text, unlike the title and general error, which
                    // come from string resources.
                    Text(text = "Invite")
                }
            }
            Spacer(modifier = Modifier.padding(8.dp))
        }
    }
}
