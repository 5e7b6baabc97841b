/*
 * Renders a form for inviting a household member, with first and last name side by side, then
 * email, then a phone number prefixed by a country code picker. It also has Skip and Proceed
 * controls that both hand off to the caller's navigate callback. The composable keeps no state of
 * its own: it remembers the view model's state holders and writes to them directly, so typing,
 * validation and submission all go through the view model. A field is validated when its keyboard
 * Next or Done action fires, and the Add Member button reruns every validator, fills the view
 * model's request and launches sendSecondaryMemberRequest in the view model's scope.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_family_member

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewModelScope
import android.view.LayoutInflater
import com.garnolio.pre.R
import com.hbb20.CountryCodePicker
import app.addfamilymember.AddFamilyMemberCountryCodeListener
import kotlinx.coroutines.launch
import theme.AddMemberButtonBackground
import theme.ButtonBorder
import theme.ButtonContent
import theme.ButtonContentColor
import theme.ProceedButtonBackground

/**
 * Only the Skip text and the Proceed button call navigate, and neither validates or submits
 * anything, while the Add Member button submits without navigating.
 */
@Composable
fun AddFamilyMemberView(viewModel: AddFamilyMemberViewModel, navigate: () -> Unit) {
    // remember with no key keeps the holder read in the first composition, so each local refers to
    // the view model's own object and every write below lands there; a different view model passed
    // on a later recomposition would not replace these references.
    val firstName = remember { viewModel.firstName }
    val lastName = remember { viewModel.lastName }
    val email = remember { viewModel.email }
    val phone = remember { viewModel.phone }

    // isLoading drives the general error banner below: a field's Next or Done action sets it to
    // that field's error flag, and typing non-empty text into any field clears it.
    val isLoading = remember { viewModel.isLoading }
    // Each error holder is a Pair whose first value is the error flag, which drives isError and
    // the message's visibility, and whose second value is the message shown under the field;
    // clearing writes Pair(false, ...) with an empty message.
    val firstNameError = remember { viewModel.firstNameError }
    val lastNameError = remember { viewModel.lastNameError }
    val emailError = remember { viewModel.emailError }
    val phoneError = remember { viewModel.phoneError }

    // The focus manager advances to the next field after a valid Next action; the keyboard
    // controller can be null, hence the safe call in the phone field's Done handler.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(modifier = Modifier.fillMaxSize()) {
        // Skip is pinned 16dp from the top-end corner, while the title is linked to the top with
        // 8dp extra top padding and spans the width with centred text.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (skip, title) = createRefs()

            Text(
                text = stringResource(R.string.skip),
                modifier = Modifier
                    .clickable {
                        navigate()
                    }
                    .constrainAs(skip) {
                        top.linkTo(parent.top, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                    },
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h5
            )

            Text(
                text = stringResource(R.string.add_family_members),
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                    .fillMaxWidth()
                    .constrainAs(title) {
                        top.linkTo(parent.top, 16.dp)
                        start.linkTo(parent.start, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                    },
                color = MaterialTheme.colors.onSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
        }

        // A Spacer with padding(8.dp) has no size of its own, so the padding on both sides yields
        // a 16dp gap; the 10dp spacer below gives 20dp.
        Spacer(modifier = Modifier.padding(8.dp))

        // Shows the general error text while isLoading is true; it fades in from 40% opacity and
        // fades out over 250 ms, the same animation used by every per-field error below.
        AnimatedVisibility(
            visible = isLoading.value,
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

        // weight(1f) on both columns gives the first and last name fields an equal share of the
        // row's width.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .weight(1f)
                    .padding(start = 8.dp, end = 4.dp)
            ) {
                // Typing clears this field's error and the general banner only when the new text
                // is non-empty, so erasing the field leaves any current error showing. The Next
                // action calls validateFirstName and then reads firstNameError at once, so it
                // depends on that validator updating the holder before returning; on error
                // isLoading turns true and focus stays here.
                OutlinedTextField(
                    value = firstName.value,
                    onValueChange = {
                        firstName.value = it

                        if (it.isNotEmpty()) {
                            isLoading.value = false
                            firstNameError.value = Pair(false, "")
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = { Text(stringResource(R.string.register_owner_info_name_placeholder)) },
                    isError = firstNameError.value.first,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = {
                        viewModel.validateFirstName()
                        isLoading.value = firstNameError.value.first

                        // Move focus to last name field if first name isn't already in error
                        if (!firstNameError.value.first) {
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Blue
                    )
                )

                AnimatedVisibility(
                    visible = firstNameError.value.first,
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

            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .weight(1f)
                    .padding(start = 4.dp, end = 8.dp)
            ) {
                // Same input, clearing and Next rules as the first name field, wired to the last
                // name holders and validateLastName.
                OutlinedTextField(
                    value = lastName.value,
                    onValueChange = {
                        lastName.value = it

                        if (it.isNotEmpty()) {
                            isLoading.value = false
                            lastNameError.value = Pair(false, "")
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = { Text(stringResource(R.string.register_owner_info_name_placeholder)) },
                    isError = lastNameError.value.first,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = {
                        viewModel.validateLastName()
                        isLoading.value = lastNameError.value.first

                        // Move focus to the email field if last name isn't already in error
                        if (!lastNameError.value.first) {
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Blue
                    )
                )

                AnimatedVisibility(
                    visible = lastNameError.value.first,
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

        // Email opens the email keyboard and is stored exactly as typed; trimming and lowercasing
        // happen only when the request is built on Add Member.
        OutlinedTextField(
            value = email.value,
            onValueChange = {
                email.value = it

                if (it.isNotEmpty()) {
                    isLoading.value = false
                    emailError.value = Pair(false, "")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
            placeholder = { Text(stringResource(R.string.er_ei)) },
            isError = emailError.value.first,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                viewModel.validateEmail()
                isLoading.value = emailError.value.first

                // Move focus to the phone field if email isn't already in error
                if (!emailError.value.first) {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Blue
            )
        )

        AnimatedVisibility(
            visible = emailError.value.first,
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

        // Phone is the last field, so it uses Done instead of Next. The picker's AndroidView
        // factory runs when the view is first created: it registers
        // AddFamilyMemberCountryCodeListener with the view model and picker, and seeds
        // viewModel.relationship with the picker's current code with plus. The submit handler
        // later prepends that value to the number.
        OutlinedTextField(
            value = phone.value,
            onValueChange = {
                phone.value = it

                if (it.isNotEmpty()) {
                    isLoading.value = false
                    phoneError.value = Pair(false, "")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
            placeholder = { Text(stringResource(R.string.register_owner_info_phone_owner_placeholder)) },
            leadingIcon = {
                // Country code picker inflated from a classic view layout
                AndroidView(
                    factory = { context ->
                        val view = LayoutInflater.from(context).inflate(R.layout.country_picker, null, false)
                        val picker = view.findViewById<CountryCodePicker>(R.id.countryCodePicker)
                        picker.setOnCountryChangeListener(AddFamilyMemberCountryCodeListener(viewModel, picker))
                        viewModel.relationship.value = picker.selectedCountryCodeWithPlus
                        view
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            },
            isError = phoneError.value.first,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                viewModel.validatePhone()
                isLoading.value = phoneError.value.first

                if (!phoneError.value.first) {
                    // With an error the keyboard stays up so the number can be corrected; only a
                    // valid phone hides it.
                    keyboardController?.hide()
                }
            }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Blue
            )
        )

        AnimatedVisibility(
            visible = phoneError.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(
                text = phoneError.value.second,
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

        // validationResults must be cleared first because the validators append to it, and a true
        // left over from an earlier failed click would block a now-valid submit. All four
        // validators run before the check, so every invalid field shows its message at once rather
        // than only the first one. This handler does not set isLoading itself.
        Button(
            onClick = {
                val validationResults = viewModel.validationResults
                validationResults.clear()

                // Each validator appends its result to validationResults
                viewModel.validateFirstName()
                viewModel.validateLastName()
                viewModel.validateEmail()
                viewModel.validatePhone()

                val hasError = validationResults.any { it }

                if (!hasError) {
                    // Names are copied exactly as typed, without trimming, unlike email and phone.
                    viewModel.request.firstname = firstName.value
                    viewModel.request.lastname = lastName.value
                    // Surrounding spaces are dropped and letters lowercased, so " MiXeD " is
                    // stored as "mixed".
                    viewModel.request.email = email.value.trim().lowercase()
                    // The picker code is joined to the trimmed number with no separator, so "+44"
                    // and " 123 456 " give "+44123 456"; spaces inside the number are kept.
                    viewModel.request.mobile = viewModel.relationship.value + phone.value.trim()
                    // Unit and community come from preferenceHelper rather than from anything
                    // entered on this screen.
                    viewModel.request.unit_name = viewModel.preferenceHelper.userProperty
                    viewModel.request.unit_id = viewModel.preferenceHelper.userPropertyId
                    viewModel.request.community_name = viewModel.preferenceHelper.getCommunityName()
                    viewModel.request.community_id = viewModel.preferenceHelper.getCommunityId()

                    // The analytics event is logged before the request is launched, so it is
                    // recorded whatever the request's outcome.
                    viewModel.analytics.logEvent(
                        "Invite Household",
                        "Invite to iCommunity"
                    )

                    // Launching in viewModelScope ties the request to the view model rather than
                    // to this composition, so it keeps running if the screen leaves composition
                    // and is cancelled only when the view model is cleared.
                    viewModel.viewModelScope.launch {
                        viewModel.sendSecondaryMemberRequest()
                    }
                }
            },
            modifier = Modifier
                .wrapContentWidth()
                .padding(16.dp)
                .align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.dp, ButtonBorder),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AddMemberButtonBackground,
                contentColor = ButtonContent
            )
        ) {
            Text(stringResource(R.string.an_add_member))
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // fillMaxSize inside the Column takes up the remaining height, and linking the Proceed
        // button's bottom to this parent places it 16dp above the bottom of that area.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val proceed = createRef()

            // Proceed navigates at once, as Skip does, without checking whether any member was
            // added.
            Button(
                onClick = {
                    navigate()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .constrainAs(proceed) {
                        start.linkTo(parent.start, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                        bottom.linkTo(parent.bottom, 16.dp)
                    },
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, ButtonBorder),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ProceedButtonBackground,
                    contentColor = ButtonContentColor
                )
            ) {
                Text(stringResource(R.string.an_proceed_dots))
            }
        }
    }
}
