/*
 * Builds a Compose screen where the user picks a community from a dropdown, types a phone number
 * next to a country-code picker, and submits a forgot-email request. Every piece of UI state comes
 * from mutable state holders owned by the view model, so writes made here and reads made by the
 * view model see the same values. Choosing a community or typing a non-empty number hides the
 * general error, and pressing Done or submit runs the view model's phone check. Submit needs a
 * selected community and a non-empty number before it builds a request from the country code plus
 * the trimmed number and fires the forget-email event.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_email_emaar

import android.view.LayoutInflater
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
import theme.DropdownBackgroundColor
import theme.DropdownBorderColor
import theme.SubmitBackgroundColor
import theme.SubmitBorderColor
import theme.SubmitContentColor

/**
 * The view model must already hold the state objects read below, and getEmaarCommunityNames must
 * list names in the same order as the communities in communitiesResponse, because one index is
 * used for both.
 */
@Composable
fun ForgotEmailView(
    viewModel:ForgotEmailEmaarViewModel,
) {

    // remember keeps the holder object itself across recompositions, so assigning .value here
    // changes the view model's own state. expandedCommunity is the showError holder under another
    // name and controls whether the error text shows.
    val expandedCommunity = remember { viewModel.showError }
    val selectedText = remember { viewModel.selectedText }
    val selectedItem = remember { viewModel.selectedItem }
    val expanded = remember { viewModel.expanded }
    // country is the phoneNumber holder, not a country value. The country code is kept separately
    // in countryCode.
    val country = remember { viewModel.phoneNumber }
    val phoneError = remember { viewModel.phoneError }
    // Attached to the phone field so that field can be targeted for focus.
    val focusRequesterCountry = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    Column(modifier = Modifier.fillMaxSize()){
        //Logo
        Image(
            painterResource(id = R.drawable.app_logo) ,
            contentDescription = "logo",
            modifier = Modifier
                .width(200.dp)
                .height(200.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillWidth
        )

        Spacer(modifier = Modifier.padding(8.dp))

        // The error text fades in starting from 0.4 alpha and fades out over 250 ms whenever
        // showError changes.
        AnimatedVisibility(
            visible = expandedCommunity.value,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            // One general message covers every failed check: no community, an empty number or an
            // invalid number.
            Text(
                text = stringResource(id= R.string.register_owner_info_general_error),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primaryVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }

        Spacer(modifier = Modifier.padding( 10.dp))

        // onSelect gets the item index, stores it, closes the menu, copies the name at that same
        // index into the button label and hides the error. For example, picking index 2 sets
        // selectedItem to 2 and the label to the third name.
        ShowDropdownMenu(
            expanded = expanded.value,
            selectedIndex = selectedItem.value,
            items = viewModel.getEmaarCommunityNames(),
            onSelect = {
                selectedItem.value = it
                expanded.value = false
                val host = viewModel
                selectedText.value = host.getEmaarCommunityNames()[it]
                host.showError.value = false
            },
            onDismissRequest =  {expanded.value = false},
            content = {
                OutlinedButton(
                    onClick = { expanded.value =! expanded.value },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp)
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, DropdownBorderColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = DropdownBackgroundColor,
                        contentColor = MaterialTheme.colors.surface
                    )
                ) {
                    // Shows whatever label selectedText holds, which is the view model's initial
                    // value until a community is picked.
                    Text(
                        text = selectedText.value,
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(.9f),
                        color = MaterialTheme.colors.surface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.button
                    )
                    // This arrow is only decorative, so it has no content description.
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = null,
                        tint = MaterialTheme.colors.surface)
                }
            }
        )

        Spacer(modifier = Modifier.padding( 8.dp))

        OutlinedTextField(
            value = country.value,
            onValueChange = {
                country.value = it
                if (it.isNotEmpty()){
                    // Errors are cleared only for non-empty input. Emptying the field leaves any
                    // current error in place.
                    viewModel.showError.value = false
                    viewModel.phoneError.value = Pair(false, "")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp)
                .focusRequester(focusRequesterCountry),
            textStyle = TextStyle(color = MaterialTheme.colors.surface),
            placeholder = { Text(text = "Phone number") },
            leadingIcon = {
                AndroidView({ context ->
                    val view = LayoutInflater.from(context).inflate(R.layout.country_picker, null, false)
                    // The picker is inflated from an XML layout inside the AndroidView factory.
                    // Its listener writes the new code, with its plus sign, each time the country
                    // changes.
                    val countryCodePicker = view.findViewById<CountryCodePicker>(R.id.countryCodePicker)
                    countryCodePicker.setOnCountryChangeListener {
                        viewModel.countryCode.value = countryCodePicker.selectedCountryCodeWithPlus
                    }
                    // Seeds countryCode with the picker's starting country, so submit has a code
                    // even if the user never changes it.
                    viewModel.countryCode.value = countryCodePicker.selectedCountryCodeWithPlus
                    view
                }, modifier = Modifier.align(Alignment.CenterHorizontally))
            },
            isError = phoneError.value.first,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    // Validates the number and shows the error state if it is invalid
                    viewModel.hasPhoneError()
                    expandedCommunity.value = phoneError.value.first
                    if (!viewModel.phoneError.value.first) {
                        // Focus moves on only when the number passed the check. clearFocus then
                        // runs in both cases, which also drops focus from the field.
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                    focusManager.clearFocus()
                }
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black
            )
        )

        // The layout holds a single reference, which is used to pin the submit button to the
        // parent's edges.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            val submitButton = createRef()

            OutlinedButton(
                onClick = {

                    if (viewModel.selectedItem.value != -1) {
                        // An empty number skips validation and goes to the else branch, which
                        // shows the general error.
                        if (viewModel.phoneNumber.value.isNotEmpty()) {
                            // The community is read from the response at the selected index. If
                            // the response, data or communities is null, community is null, and so
                            // is every value read from it.
                            val community = viewModel.communitiesResponse.value?.data?.communities
                                ?.get(viewModel.selectedItem.value)
                            // If the number fails this check, no request is built, and the general
                            // error is not set here as it is in the Done handler.
                            if (!viewModel.hasPhoneError()) {
                                val communityId = community?.id
                                val communityName = community?.name
                                val code = viewModel.countryCode.value
                                val phoneNo = viewModel.phoneNumber.value.trim()
                                // trim removes only leading and trailing whitespace. For example,
                                // "+971" and " 501234567 " give "+971501234567".
                                val mobileNo = code + phoneNo

                                // The request is stored on the view model before the event fires,
                                // so whatever handles the event can read it.
                                viewModel.signUpRequestModel = SignUpRequestModel(
                                    mobile = mobileNo,
                                    communityId = communityId,
                                    communityName = communityName
                                )

                                // This is the only place in the code shown that fires the
                                // forget-email event.
                                viewModel.onTriggerEvent(ForgotEmailEmaarEvent.ForgetEmailRequest)
                            }

                        } else {
                            // The number is empty, so the same general error is shown.
                            viewModel.showError.value = true
                        }
                    } else {
                        // selectedItem is still -1, so no community has been picked and the error
                        // is shown.
                        viewModel.showError.value = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .constrainAs(submitButton) {
                        // The 16 dp constraint margins on start and end are added to the 8 dp
                        // horizontal padding.
                        start.linkTo(parent.start, 16.dp)
                        top.linkTo(parent.top, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                    },
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, SubmitBorderColor),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = SubmitBackgroundColor,
                    contentColor = SubmitContentColor
                )
            ) {
                // The label is a literal string, not a string resource like the error text.
                Text("submit")
            }
        }
    }
}
