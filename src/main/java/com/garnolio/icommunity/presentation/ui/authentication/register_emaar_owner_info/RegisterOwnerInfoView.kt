/*
 * Shows part of an owner registration form as a Compose LazyColumn whose fields read and write
 * state holders owned by the view model. Each error holder is a Pair whose first value decides
 * whether an AnimatedVisibility message appears and whose second value is the message text. Typing
 * a non-empty value, or picking a date, clears that field's error right away. Pressing the
 * keyboard Next action runs the view model's validator and moves focus onward only if the field's
 * error flag is still false.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.dialog.showDatePicker

/**
 * The opt-in is needed because LocalSoftwareKeyboardController is read below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RegisterOwnerInfoView(
    viewModel: RegisterOwnerInfoViewModel,
    navController: NavController,
    activity: FragmentActivity
) {
    /** Form field data */
    val firstName = remember { viewModel.firstName }
    // Each remember keeps the view model's own holder object rather than a copy of its value.
    // Writes such as dob.value therefore land in the view model, and the viewModel.x references
    // used in the callbacks point to the same objects.
    val lastName = remember { viewModel.lastName }
    val accountId = remember { viewModel.accountId }
    val email = remember { viewModel.email }
    val dob = remember { viewModel.dateOfBirth }
    val phone = remember { viewModel.phone }
    val password = remember { viewModel.password }
    val confirmPassword = remember { viewModel.confirmPassword }
    val hasAcceptedTerms = remember { viewModel.hasAcceptedTerms }
    val isNotifyEnabled = remember { viewModel.isNotifyEnabled }
    val isMale = remember { viewModel.isMale }
    val isFemale = remember { viewModel.isFemale }
    val isOther = remember { viewModel.isOther }
    val isTenantChecked = remember { viewModel.isTenantSelected }

    /** Validations */
    val firstNameError = remember { viewModel.firstNameError }
    // Every error holder has the shape Pair(isShown, message), so Pair(false, "") hides the
    // message below its field.
    val lastNameError = remember { viewModel.lastNameError }
    val accountIdError = remember { viewModel.accountIdError }
    val emailError = remember { viewModel.emailError }
    val countryCodeError = remember { viewModel.countryCodeError }
    val phoneError = remember { viewModel.phoneError }
    val dobError = remember { viewModel.dateOfBirthError }
    val passwordError = remember { viewModel.passwordError }
    val confirmPasswordError = remember { viewModel.confirmPasswordError }
    val passwordMatchError = remember { viewModel.passwordMatchError }
    val genderError = remember { viewModel.genderError }

    // Remembered alongside the form state but not read in the layout below.
    val communityDetails = remember { viewModel.communityDetails }

    // These locals are read from the composition and are used inside the callbacks, where no
    // composition context exists.
    val focusManager: FocusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val uriHandler = LocalUriHandler.current
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Column {
                // The phone error is shown at the top of this block, above the date field, and
                // fades in and out as its flag changes.
                AnimatedVisibility(visible = phoneError.value.first) {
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

                // The date of birth can be typed directly or picked from a dialog, and both paths
                // write the same dob holder.
                OutlinedTextField(
                    value = dob.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The picker callback receives the chosen date as a string and applies
                            // the same clearing rules as typing.
                            showDatePicker(activity, {
                                dob.value = it
                                // An empty result leaves any existing error in place, so
                                // cancelling or clearing never hides a message that is already
                                // shown.
                                if (it.isNotEmpty()) {
                                    viewModel.isTenantSelected.value = false
                                    viewModel.dateOfBirthError.value = Pair(false, "")
                                }
                            })
                        },
                    keyboardActions = KeyboardActions(onNext = {
                        viewModel.validateDateOfBirth()
                        isTenantChecked.value = dobError.value.first
                        if (!viewModel.dateOfBirthError.value.first) {
                            // On a failed validation focus stays on this field, which keeps the
                            // error text beneath it next to the input that caused it.
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                    }),
                    onValueChange = {
                        dob.value = it
                        if (it.isNotEmpty()) {
                            // Any non-empty edit resets the tenant flag and hides the error. For
                            // example, an error of Pair(true, msg) becomes Pair(false, "") after
                            // one typed character.
                            viewModel.isTenantSelected.value = false
                            viewModel.dateOfBirthError.value = Pair(false, "")
                        }
                    }
                )

                // The date error sits directly under its field and uses the same layout as the
                // phone error.
                AnimatedVisibility(visible = dobError.value.first) {
                    Text(
                        text = dobError.value.second,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }

                // Toggles whether the password is shown in plain text
                val passwordVisible = remember { mutableStateOf(false) }
                // The password field is hidden by default and shown in plain text when the
                // trailing button flips passwordVisible.
                OutlinedTextField(
                    value = password.value,
                    keyboardActions = KeyboardActions(onNext = {
                        viewModel.validatePassword()
                        isTenantChecked.value = passwordError.value.first
                        if (!viewModel.passwordError.value.first) {
                            // Focus advances only when validatePassword left the error flag false.
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                    }),
                    onValueChange = {
                        password.value = it
                        if (it.isNotEmpty()) {
                            // Clearing to an empty string skips this block, so the error state
                            // stays as it was.
                            viewModel.isTenantSelected.value = false
                            viewModel.passwordError.value = Pair(false, "")
                            // The match check runs on every non-empty edit, so a mismatch message
                            // can appear or disappear while the user types, not only on Next.
                            viewModel.validatePasswordMatch()
                        }
                    },
                    visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                        }
                    }
                )
            }
        }
    }
}
