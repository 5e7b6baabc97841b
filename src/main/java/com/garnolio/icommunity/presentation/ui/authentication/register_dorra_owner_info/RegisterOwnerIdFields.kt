/*
 * Lays out the Dorra owner registration screen as one column: a logo, a form-wide error banner,
 * then the name, email, mobile, date-of-birth and password fields, three gender buttons, the
 * consent checkboxes and a proceed button. Each text field reads its text from a MutableState
 * passed in by the caller. Each field also hands its change and keyboard events to handlers built
 * from those same states and the view model, so the only form state this composable keeps is the
 * two password visibility flags. Each error state is a pair whose first value drives both the
 * field's error colouring and an animated message below it. Proceed is enabled only while the
 * terms box is ticked.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.pre.R
import resource.Resource

/**
 * The Dorra owner registration form. The name and mobile come from the owner-id check and are
 * shown as they are; the remaining values and errors live in the view model's state holders passed
 * in, and the field handlers of this package clear or check them as the user types and moves on.
 */
@Composable
fun RegisterOwnerIdFields(
    showPasswordFlag: MutableState<Boolean>,
    firstName: MutableState<String>,
    email: MutableState<String>,
    emailError: MutableState<Pair<Boolean, String>>,
    mobileError: MutableState<Pair<Boolean, String>>,
    mobile: MutableState<String>,
    dateOfBirth: MutableState<String>,
    dateOfBirthError: MutableState<Pair<Boolean, String>>,
    password: MutableState<String>,
    termsAccepted: MutableState<Boolean>,
    passwordError: MutableState<Pair<Boolean, String>>,
    passwordMatchError: MutableState<Pair<Boolean, String>>,
    confirmPassword: MutableState<String>,
    newsletterAccepted: MutableState<Boolean>,
    confirmPasswordError: MutableState<Pair<Boolean, String>>,
    genderError: MutableState<Pair<Boolean, String>>,
    response: MutableState<Resource<CommunityDetails>?>,
    viewModel: RegisterOwnerInfoViewModel,
    focusManager: FocusManager,
    activity: FragmentActivity,
    platformController: SoftwareKeyboardController?
) {
    // Read from the composition and passed to both terms texts so they can open their links.
    val uriHandler = LocalUriHandler.current
    // Show-password flags for the two password fields, kept with remember and not in the view
    // model, so both start hidden and go back to hidden when this composable leaves the
    // composition or the activity is recreated.
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    // Full width with 14 dp on each side; rows that split the width use 14 dp on their outer edges
    // and 4 dp between items, so their edges line up with the fields using this modifier.
    val fieldModifier = Modifier
        .fillMaxWidth()
        .padding(start = 14.dp, end = 14.dp)

    Column(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.drawable.hello),
            contentDescription = "Welcome logo",
            modifier = Modifier
                .size(200.dp)
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillHeight
        )
        // The form-wide error, shown after a field failed its check.
        AnimatedVisibility(visible = showPasswordFlag.value, modifier = Modifier.fillMaxWidth()) {
            // GeneralErrorText() returns content that needs the AnimatedVisibility scope, so it is
            // invoked at once with this; most error texts below follow the same pattern.
            GeneralErrorText()(this)
        }
        Spacer(modifier = Modifier.padding(8.dp))

        // Disabled, so the name is shown but can't be focused or edited here; unlike the other
        // fields it has no placeholder and no error state.
        OutlinedTextField(
            value = firstName.value,
            onValueChange = TextStateUpdater(firstName),
            modifier = fieldModifier,
            enabled = false,
            singleLine = true,
            shape = RoundedCornerShape(16.dp)
        )
        Spacer(modifier = Modifier.padding(4.dp))

        // Next moves on from the email; its Next handler gets the view model, the form-wide banner
        // state, the email error and the focus manager, while typing goes to the handler built
        // from the email state and the view model.
        OutlinedTextField(
            value = email.value,
            onValueChange = ValidationResetHandler(email, viewModel),
            modifier = fieldModifier,
            placeholder = emailPlaceholderLambda,
            isError = emailError.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = KeyboardDoneAction(viewModel, showPasswordFlag, emailError, focusManager)),
            singleLine = true,
            shape = RoundedCornerShape(16.dp)
        )
        // Shown only while the email error flag is set; the second value of the pair is the
        // message.
        AnimatedVisibility(visible = emailError.value.first) {
            ErrorStateText(emailError)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The mobile comes from the owner-id check, next to the country code it is sent with.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The country code content takes its own width, and the mobile field's weight of 1
            // gives it the rest of the row.
            Column(modifier = Modifier.padding(start = 14.dp)) {
                OwnerIdViewContent(viewModel)()
            }
            // Disabled like the name, yet it can still be marked as an error through mobileError,
            // whose message appears below the whole row rather than under the field alone.
            OutlinedTextField(
                value = mobile.value,
                onValueChange = OwnerIdTextChangeListener(mobile),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp, end = 14.dp),
                enabled = false,
                isError = mobileError.value.first,
                singleLine = true,
                shape = RoundedCornerShape(16.dp)
            )
        }
        AnimatedVisibility(visible = mobileError.value.first) {
            MessageStateText(mobileError)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The date is only picked from the date dialog; tapping the field opens it.
        OutlinedTextField(
            value = dateOfBirth.value,
            onValueChange = DateOfBirthTextChanged(dateOfBirth, viewModel),
            modifier = fieldModifier.clickable(onClick = DateFieldClickHandler(activity, dateOfBirth, viewModel)),
            enabled = false,
            placeholder = dateOfBirthPlaceholderLambda,
            isError = dateOfBirthError.value.first,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = DateOfBirthFocusLost(viewModel, showPasswordFlag, dateOfBirthError, focusManager)),
            singleLine = true,
            shape = RoundedCornerShape(16.dp)
        )
        // ValidationMessageContent already yields content that takes the AnimatedVisibility scope,
        // so it is passed straight in as the content argument instead of being wrapped in a block.
        AnimatedVisibility(visible = dateOfBirthError.value.first, content = ValidationMessageContent(dateOfBirthError))
        Spacer(modifier = Modifier.padding(4.dp))

        // The text is masked by PasswordVisualTransformation unless passwordVisible is true; the
        // trailing toggle is built from that same state, so tapping it flips the masking on the
        // next recomposition.
        OutlinedTextField(
            value = password.value,
            onValueChange = PasswordTextChanged(password, viewModel),
            modifier = fieldModifier,
            placeholder = passwordPlaceholderLambda,
            trailingIcon = PasswordVisibilityToggle(passwordVisible),
            isError = passwordError.value.first,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = PasswordFocusLost(viewModel, showPasswordFlag, passwordError, focusManager)),
            singleLine = true,
            shape = RoundedCornerShape(16.dp)
        )
        AnimatedVisibility(visible = passwordError.value.first, content = OtherValidationMessageContent(passwordError))
        Spacer(modifier = Modifier.padding(4.dp))

        // Done rather than Next, since this is the last text field. isError is true when either
        // confirmPasswordError or passwordMatchError is set, so a mismatch alone still colours the
        // field.
        OutlinedTextField(
            value = confirmPassword.value,
            onValueChange = PasswordInputChanged(confirmPassword, viewModel),
            modifier = fieldModifier,
            placeholder = confirmPasswordPlaceholderLambda,
            trailingIcon = PasswordVisibilityButton(confirmPasswordVisible),
            isError = confirmPasswordError.value.first || passwordMatchError.value.first,
            visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = ConfirmPasswordFocusLost(viewModel, showPasswordFlag, confirmPasswordError, focusManager)),
            singleLine = true,
            shape = RoundedCornerShape(16.dp)
        )
        // Each of the two errors has its own message row, so when both flags are set both messages
        // show, the confirm-password error above the mismatch.
        AnimatedVisibility(visible = confirmPasswordError.value.first) {
            ErrorStateText(confirmPasswordError)(this)
        }
        AnimatedVisibility(visible = passwordMatchError.value.first) {
            ErrorStateText(passwordMatchError)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The three gender buttons share the row equally through weight 1 each; the first two take
        // their labels from content built on the view model, and the third from
        // OwnerIdPlaceholderLabel.
        Row(modifier = Modifier.fillMaxWidth()) {
            OutlinedButton(
                onClick = MaleOptionSelected(viewModel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 14.dp, end = 4.dp),
                shape = RoundedCornerShape(16.dp),
                content = MaleOptionContent(viewModel)
            )
            OutlinedButton(
                onClick = FemaleOptionSelected(viewModel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp, end = 4.dp),
                shape = RoundedCornerShape(16.dp),
                content = FemaleOptionContent(viewModel)
            )
            OutlinedButton(
                onClick = OtherGenderOptionSelected(viewModel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp, end = 14.dp),
                shape = RoundedCornerShape(16.dp)
            ) { OwnerIdPlaceholderLabel(viewModel)(this) }
        }
        // One message for the whole gender row, shown while the genderError flag is set.
        AnimatedVisibility(visible = genderError.value.first) {
            ErrorStateText(genderError)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The terms box writes termsAccepted directly, and that value alone decides whether
        // proceed is enabled.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = termsAccepted.value, onCheckedChange = { termsAccepted.value = it })
            RegisterTermsText(viewModel, uriHandler)()
        }
        // The community's own terms, once its details are loaded.
        if (response.value?.data?.content?.termsURL != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = newsletterAccepted.value, onCheckedChange = { newsletterAccepted.value = it })
                CommunityTermsText(response, viewModel, uriHandler)()
            }
        }
        Spacer(modifier = Modifier.padding(8.dp))

        // Enabled only while termsAccepted is true. On click the soft keyboard is hidden first,
        // when a controller is present, and then the action built by ProceedClick for the view
        // model is invoked at once.
        OutlinedButton(
            onClick = {
                platformController?.hide()
                ProceedClick(viewModel)()
            },
            enabled = termsAccepted.value,
            modifier = fieldModifier,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = MaterialTheme.colors.primary),
            content = proceedButtonLambda
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
