/*
 * Draws a form where the user picks a district, then a community within it, enters a phone number
 * with a country code, and submits a request built from those choices. The form's values and flags
 * live in the view model; the composable caches those state objects and writes to them directly
 * from click, select and keyboard callbacks. Choosing a district resets the community choice, the
 * community list is built from the chosen district's index, and the country picker keeps the
 * dialling code in viewModel.email. Submit checks that both indexes are set and the phone is
 * non-empty, stores a SignUpRequestModel on the view model and only then fires
 * ForgotEmailEvent.ForgetEmail.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_email

import android.view.LayoutInflater
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.hbb20.CountryCodePicker
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu
import com.garnolio.pre.R
import theme.DropdownBorderColor
import theme.DropdownContentColor
import theme.SubmitBackgroundColor
import theme.SubmitBorderColor
import theme.SubmitContentColor

@Composable
fun ForgotEmailView(viewModel: ForgotEmailViewModel) {
    // Each remember caches the state object the view model holds at first composition, so reads of
    // .value below recompose this view and writes land in the view model. As the code below uses
    // them, dErrorState shows the general error banner, isCommunityState is flipped by the
    // district button, and phoneValidState is flipped by the community button.
    val dErrorState = remember { viewModel.isDistrictLoading }
    val districtState = remember { viewModel.districts }
    val dQueryState = remember { viewModel.districtQuery }
    val dIndexState = remember { viewModel.selectedDistrictIndex }
    val isCommunityState = remember { viewModel.isCommunityLoading }
    val cQueryState = remember { viewModel.communityQuery }
    val cIndexState = remember { viewModel.selectedCommunityIndex }
    val phoneValidState = remember { viewModel.isPhoneValid }
    val phoneNumberState = remember { viewModel.phone }
    val phoneErrorState = remember { viewModel.phoneError }
    // Attached to the phone field; the Done handler moves and clears focus through focusManager
    // instead.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Image(
            painter = painterResource(id = R.drawable.app_logo),
            contentDescription = "logo",
            modifier = Modifier
                .width(200.dp)
                .height(200.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit
        )

        // An empty Spacer with 8dp padding on every side takes 16dp of the column's height.
        Spacer(modifier = Modifier.padding(8.dp))
        // The banner fades in from 40% opacity and fades out over 250 ms whenever dErrorState
        // changes; an incomplete submit or a failed phone check sets it, and picking a community
        // or typing a phone number clears it.
        AnimatedVisibility(
            visible = dErrorState.value,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(
                text = stringResource(id = R.string.register_owner_info_general_error),
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
        Spacer(modifier = Modifier.padding(10.dp))

        /*Drop down menu for district*/
        val onDistrictSelected: (idx: Int) -> Unit = {
            dIndexState.value = it
            isCommunityState.value = false
            dQueryState.value = viewModel.getDistrictNames()[it]
            cQueryState.value = viewModel.resourceProvider.getString(R.string.register_community)
            cIndexState.value = -1
            phoneValidState.value = false
        }
        // Receives the flag the button flips, the selected index, the district names, the select
        // callback and a lambda that clears the flag; the same dIndexState position later reads
        // districtState's cities, so the two lists must be in the same order.
        ShowDropdownMenu(
            isCommunityState.value,
            dIndexState.value,
            viewModel.getDistrictNames(),
            onDistrictSelected,
            { isCommunityState.value = false }
        ) {
            OutlinedButton(
                onClick = { isCommunityState.value = !isCommunityState.value },
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, DropdownBorderColor),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = MaterialTheme.colors.background,
                    contentColor = DropdownContentColor
                )
            ) {
                // Shows the chosen district name, or whatever dQueryState held before any choice.
                Text(
                    text = dQueryState.value,
                    modifier = Modifier.padding(8.dp).fillMaxWidth(0.9f),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.button
                )
                Icon(
                    Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // Reads the community name from the list for the currently selected district, so a
        // district must already be set; it also hides the error banner.
        val onCommunitySelected: (idx: Int) -> Unit = {
            cIndexState.value = it
            phoneValidState.value = false
            val communities = viewModel.getCommunityNames(dIndexState.value)
            cQueryState.value = communities[it]
            viewModel.isDistrictLoading.value = false
        }
        // The community list stays closed until a district has been chosen
        ShowDropdownMenu(
            dIndexState.value != -1 && phoneValidState.value,
            cIndexState.value,
            viewModel.getCommunityNames(dIndexState.value),
            onCommunitySelected,
            { phoneValidState.value = false }
        ) {
            OutlinedButton(
                onClick = { phoneValidState.value = !phoneValidState.value },
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, DropdownBorderColor),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = MaterialTheme.colors.background,
                    contentColor = DropdownContentColor
                )
            ) {
                Text(
                    text = cQueryState.value,
                    modifier = Modifier.padding(8.dp).fillMaxWidth(0.9f),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.button
                )
                Icon(
                    Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // On the keyboard's Done key the phone is validated and the banner mirrors the first
        // element of phoneError; focus moves on only when that element is false, and is cleared in
        // either case.
        val kbActions = KeyboardActions(
            onDone = {
                viewModel.validatePhone()
                dErrorState.value = phoneErrorState.value.first
                if (!viewModel.phoneError.value.first)
                    focusManager.moveFocus(FocusDirection.Next)

                focusManager.clearFocus()
            }
        )

        // Each edit stores the raw text; a non-empty value hides the banner and resets phoneError
        // to (false, ""), which also turns off isError, while clearing the field keeps any earlier
        // error showing.
        OutlinedTextField(
            value = phoneNumberState.value,
            onValueChange = {
                phoneNumberState.value = it
                if (it.isNotEmpty()) {
                    // Writes the same state object as dErrorState, since that was remembered from
                    // this field.
                    viewModel.isDistrictLoading.value = false
                    viewModel.phoneError.value = Pair(false, "")
                }
            },
            modifier = Modifier.fillMaxWidth()
                .padding(start = 14.dp, top = 0.dp, end = 14.dp, bottom = 0.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = { Text(text = stringResource(id = R.string.register_phone_number)) },
            leadingIcon = {
                AndroidView(
                    factory = {
                        val view: View =
                            LayoutInflater.from(it).inflate(R.layout.country_picker, null, false)
                        val codePicker =
                            view.findViewById<CountryCodePicker>(R.id.countryCodePicker)
                        codePicker.setOnCountryChangeListener {
                            // Stores the code with its plus sign in viewModel.email; the
                            // assignment below seeds the same value when the view is created, so
                            // the default country is used even if the user never changes it.
                            viewModel.email.value = codePicker.selectedCountryCodeWithPlus
                        }
                        viewModel.email.value = codePicker.selectedCountryCodeWithPlus
                        view
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )

            },
            isError = phoneErrorState.value.first,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = kbActions,
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black
            )
        )

        // Holds only the submit button, pinned to the start, end and bottom of its parent with
        // 16dp margins on top of the button's own 8dp side padding.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (button) = createRefs()
            // If either index is still -1 or the phone is empty, the click only shows the banner
            // and sends nothing.
            OutlinedButton(
                onClick = {
                    val districtIndex = dIndexState.value
                    val communityIndex = cIndexState.value
                    val phone = phoneNumberState.value
                    if (districtIndex == -1 || communityIndex == -1 || phone.isEmpty())
                        dErrorState.value = true
                    else {
                        // Reads the district by the same index the names list used; the safe calls
                        // leave district, and then its id and name, null if any step of the
                        // response is absent.
                        val district = districtState.value?.data?.cities?.get(districtIndex)
                        // Picks the community by index within that district's list, matching what
                        // getCommunityNames returned for dIndexState.
                        val community = district?.communities?.get(communityIndex)
                        // The request is built and the event sent only when validatePhone()
                        // returns false; otherwise the click does nothing further here.
                        if (!viewModel.validatePhone()) {
                            // mobile joins the country code with the trimmed phone text, for
                            // example "+91" and " 9876543210 " give "+919876543210"; only leading
                            // and trailing whitespace is removed.
                            viewModel.signUpRequestModel = SignUpRequestModel(
                                mobile = viewModel.email.value + phoneNumberState.value.trim(),
                                communityId = community?.id, communityName = community?.name,
                                districtId = district?.id, districtName = district?.name
                            )
                            // ForgetEmail is sent only after signUpRequestModel has been stored, so
                            // whatever handles it can read the request.
                            viewModel.onTriggerEvent(ForgotEmailEvent.ForgetEmail)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .constrainAs(button) {
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    },
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, SubmitBorderColor),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = SubmitBackgroundColor,
                    contentColor = SubmitContentColor
                )
            ) { Text(text = stringResource(id = R.string.submit)) }
        }

    }

}
