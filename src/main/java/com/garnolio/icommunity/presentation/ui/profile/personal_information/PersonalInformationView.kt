/*
 * Renders a profile form in Jetpack Compose whose values live in state holders on a
 * PersonalInformationViewModel. Email and community name are shown disabled. The mobile field
 * edits the view model's state directly. Date of birth is filled by a date picker dialog. The Save
 * button checks the phone format, then builds a ProfileRequest and passes it, with the stored user
 * id, to onTriggerEvent. Both activity and viewModel must be assigned before composition, because
 * the view model's values are force-unwrapped and the date picker reads activity.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.network.request.ProfileRequest
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import java.util.regex.Pattern
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.FieldBorderColor

/**
 * Holds its dependencies as mutable properties that the caller sets, rather than taking them as
 * composable parameters.
 */
class PersonalInformationView {

    /**
     * Only read inside the date-of-birth click handler, so a missing assignment fails at that
     * click with UninitializedPropertyAccessException rather than at composition.
     */
    lateinit var activity: FragmentActivity
    /**
     * Although nullable, a null value makes composition throw, since several of its values are
     * read with !! below.
     */
    var viewModel: PersonalInformationViewModel? = null

    @Composable
    fun PersonalInformationPreview() {
        // Calls the same composable inside the app theme, so it has the same requirement that
        // viewModel is already set.
        ICommunityTheme {
            PersonalInformationView()
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun PersonalInformationView() {
        // remember keeps the state holders captured on first composition, so later replacing
        // viewModel does not rebind these fields to the new holders.
        val phone = remember { viewModel?.mobile }
        // Throws NullPointerException on first composition if viewModel is null.
        val phoneError = remember { viewModel?.mobileError!! }
        val birthDate = remember { viewModel?.dateOfBirth }
        val aboutState = remember { viewModel?.about }

        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        // Shared sizes: 8dp gaps between fields, 16dp side insets, and 18dp field corner radius.
        val sizeMe = 8.dp
        val paddingMe = 16.dp
        val cornerMe = 18.dp

        Column(modifier = Modifier.fillMaxSize()) {
            // padding(8.dp) on an empty Spacer applies to every side, so each gap is 16dp tall.
            Spacer(modifier = Modifier.padding(sizeMe))
            // Disabled, so onValueChange never runs and the field only displays primaryEmail.
            OutlinedTextField(
                value = viewModel?.primaryEmail!!,
                onValueChange = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = paddingMe, end = paddingMe),
                enabled = false,
                readOnly = false,
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                label = { Text(stringResource(R.string.email_id)) },
                placeholder = { Text(stringResource(R.string.email_example_id)) },
                isError = false,
                singleLine = true,
                shape = RoundedCornerShape(cornerMe),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                )
            )
            Spacer(modifier = Modifier.padding(sizeMe))
            // Writes straight into the view model's mobile state, which the Save handler later
            // reads and validates.
            OutlinedTextField(
                value = phone?.value!!,
                onValueChange = { value ->
                    // Typing clears the previous validation message
                    if (value.length <= 14) {
                        // Input longer than 14 characters is dropped and the field keeps its
                        // previous text. 14 is the longest string the Save pattern accepts: '+'
                        // followed by 13 digits.
                        phone.value = value
                        phoneError.value = ""
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = paddingMe, end = paddingMe),
                readOnly = false,
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                label = { Text(stringResource(R.string.mobile)) },
                placeholder = { Text(stringResource(R.string.mobile_phone_caption)) },
                isError = false,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done, keyboardType = KeyboardType.Phone),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                singleLine = true,
                shape = RoundedCornerShape(cornerMe),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                )
            )
            // Shown only while mobileError is non-empty. Save sets it, and typing clears it. It
            // fades in from 0.4 alpha and fades out over 250 ms.
            AnimatedVisibility(
                visible = phoneError.value.length > 0,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = phoneError.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }
            Spacer(modifier = Modifier.padding(sizeMe))
            // Disabled display of the community name; there is no way to edit it here.
            OutlinedTextField(
                value = viewModel?.communityName!!,
                onValueChange = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = paddingMe, end = paddingMe),
                enabled = false,
                readOnly = false,
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                label = { Text(stringResource(R.string.community_name)) },
                placeholder = { Text(stringResource(R.string.community_name_caption)) },
                isError = false,
                singleLine = true,
                shape = RoundedCornerShape(cornerMe),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                )
            )
            Spacer(modifier = Modifier.padding(sizeMe))
            // Disabled, so the user cannot type a date. The value changes only through the date
            // picker set up in the clickable handler below.
            OutlinedTextField(
                value = birthDate?.value!!,
                onValueChange = { birthDate.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = paddingMe, end = paddingMe)
                    .clickable {
                        // When the build's APP_ID equals the Emaar app id, the tap does nothing
                        // and the loaded date of birth stays as it is.
                        if (FlavorParams.APP_ID != ApplicationID.Emaar.appID) {
                            // The picker needs the lateinit activity. Its callback writes the
                            // chosen value into the view model's dateOfBirth state, which this
                            // field shows and Save sends.
                            showDatePicker(
                                activity = activity,
                                onDateSelected = { d ->
                                    birthDate?.value = d
                                })
                        }
                    },
                enabled = false,
                readOnly = false,
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                label = { Text(stringResource(R.string.date_of_birth)) },
                placeholder = { Text(stringResource(R.string.date_of_birth_caption)) },
                isError = false,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done, keyboardType = KeyboardType.Phone),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                singleLine = true,
                shape = RoundedCornerShape(cornerMe),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                )
            )
            Spacer(modifier = Modifier.padding(sizeMe))
            // Fills the remaining height. The button is constrained to top and bottom with 8dp
            // margins, which centres it vertically, and to the end with a 16dp margin.
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                val button = createRef()

                Column(modifier = Modifier.constrainAs(button) {
                    top.linkTo(parent.top, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 8.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                }) {
                    Button(
                        onClick = { viewModel?.apply {
                            // toString() on a null value gives "null", not an empty string, so a
                            // null mobile skips this branch and fails the pattern check instead.
                            if (mobile.value.toString().isEmpty()) {
                                mobileError.value = resourceProvider.getString(R.string.register_owner_phone_required)
                            } else {
                                // Trimming first lets leading or trailing spaces pass. Inner
                                // spaces or dashes still fail.
                                val phoneRegex = mobile.value.toString().trim()
                                // Requires '+' then 12 or 13 digits and nothing else. For example,
                                // "+123456789012" (12 digits) passes, "+12345678901" (11 digits)
                                // fails, and "123456789012" without '+' fails.
                                val pattern = Pattern.matches("^[+][0-9]{12,13}\$", phoneRegex)
                                if (pattern) {
                                    // Clears any earlier message before submitting, so the error
                                    // text fades out.
                                    mobileError.value = ""
                                    // Takes about and dateOfBirth as they currently stand in the
                                    // view model; only mobile is trimmed before sending.
                                    val request = ProfileRequest(
                                        about = about.value,
                                        dateOfBirth = dateOfBirth.value,
                                        mobile = mobile.value?.trim()
                                    )
                                    // Throws if no user id is stored in preferences, so Save
                                    // assumes a signed-in user.
                                    val userId = preferenceHelper.userId!!
                                    // Submission only happens on this path, after the phone passes
                                    // both the empty check and the format check.
                                    onTriggerEvent(userId, request)
                                } else {
                                    // Sets the format message, which shows the error line under
                                    // the mobile field until the user types again.
                                    mobileError.value = resourceProvider.getString(R.string.register_owner_phone_format)
                                }
                            }
                        } },
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                        shape = RoundedCornerShape(18.dp),
                        border = BorderStroke(0.dp, ButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ButtonBackgroundColor,
                            contentColor = ButtonContentColor
                        ),
                        content = { Text(stringResource(R.string.btn_save)) }
                    )
                }
            }
        }
    }
}
