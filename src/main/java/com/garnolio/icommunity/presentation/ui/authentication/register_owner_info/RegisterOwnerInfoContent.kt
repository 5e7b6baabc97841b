/*
 * Draws the owner registration form as one column. It holds a logo, a disabled step slider and a
 * form-wide error, then the name, email and confirm-email fields, a country code and phone row,
 * and the date-of-birth, password and confirm-password fields, followed by three gender buttons,
 * the terms row and a proceed button. The text fields share one colour set, and the full-width
 * ones share one side padding. Each hands typing to a handler built from its own state and the
 * view model, and its keyboard action to a handler that also gets the form-wide banner state and
 * its error state. The two confirm fields combine two error flags, so either one colours the field
 * while each keeps its own message. Proceed is enabled only while the terms box is ticked.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.pre.R
import resource.Resource
import java.util.Calendar
import java.util.Date

/**
 * The owner registration form. Every value and error lives in the state holders passed in, which
 * belong to the view model; the field handlers of this package validate a field when its keyboard
 * action fires and clear its error while the user types. Each error pair holds whether to show
 * the error and the message to show.
 */
@Composable
fun RegisterOwnerInfoContent(
    isGenderPickState: MutableState<Boolean>,
    emailState: MutableState<String>,
    emailErrorState: MutableState<Pair<Boolean, String>>,
    emailMatchErrorState: MutableState<Pair<Boolean, String>>,
    confirmEmailState: MutableState<String>,
    confirmEmailErrorState: MutableState<Pair<Boolean, String>>,
    phoneState: MutableState<String>,
    phoneErrorState: MutableState<Pair<Boolean, String>>,
    dateOfBirthState: MutableState<String>,
    dateOfBirthErrorState: MutableState<Pair<Boolean, String>>,
    passwordState: MutableState<String>,
    isFirstLoadState: MutableState<Boolean>,
    passwordErrorState: MutableState<Pair<Boolean, String>>,
    passwordMatchErrorState: MutableState<Pair<Boolean, String>>,
    confirmPasswordState: MutableState<String>,
    tableTermsState: MutableState<Boolean>,
    confirmPasswordErrorState: MutableState<Pair<Boolean, String>>,
    genderErrorState: MutableState<Pair<Boolean, String>>,
    firstNameState: MutableState<String>,
    firstNameErrorState: MutableState<Pair<Boolean, String>>,
    viewModel: RegisterOwnerInfoViewModel,
    focusManager: FocusManager,
    lastNameState: MutableState<String>,
    lastNameErrorState: MutableState<Pair<Boolean, String>>,
    calendar: Calendar,
    activity: FragmentActivity,
    minimumDate: Date,
    maximumDate: Date,
    keyboardController: SoftwareKeyboardController?,
    label: MutableState<Resource<CommunityDetails>?>,
    uriHandler: UriHandler
) {
    // Show-password flags for the two password fields, kept with remember and not in the view
    // model, so both start hidden and go back to hidden when this composable leaves the
    // composition or the activity is recreated.
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    // One colour set for every text field: a transparent background and a black cursor, with all
    // other colours left at the Material defaults.
    val fieldColors = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = Color.Transparent,
        cursorColor = Color.Black
    )
    // Full width with 14 dp on each side; split rows use 14 dp on their outer edges and 4 dp
    // between items, so their outer edges line up with the fields that use this modifier.
    val fieldModifier = Modifier
        .fillMaxWidth()
        .padding(start = 14.dp, end = 14.dp)

    // Children stack top to bottom in the order written, and the column does no scrolling of its
    // own. The step slider after the logo keeps the default 0 to 1 range with steps = 1, which
    // gives three positions (0, 0.5 and 1), so value 1f holds the thumb at the far end.
    Column(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.hello),
            contentDescription = "Welcome logo",
            modifier = Modifier
                .size(200.dp)
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillHeight
        )
        // A disabled slider marks the last step of the registration.
        Slider(
            value = 1f,
            onValueChange = NoOpFloatCallback,
            modifier = Modifier.padding(start = 14.dp, end = 14.dp),
            enabled = false,
            steps = 1,
            colors = SliderDefaults.colors(disabledThumbColor = MaterialTheme.colors.primary)
        )

        // The form-wide error, shown after a field failed its check.
        AnimatedVisibility(
            visible = isGenderPickState.value,
            modifier = Modifier.fillMaxWidth(),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            // The banner's visibility is isGenderPickState, the same state every field's keyboard
            // handler below receives. It fades in from 40% alpha and fades out over 250 ms.
            GeneralErrorText(this)
        }
        Spacer(modifier = Modifier.padding(8.dp))

        Row(modifier = Modifier.fillMaxWidth()) {
            // Both name columns take weight 1, so they split the row in half, and each error text
            // sits in the same column as its field so it appears directly under it.
            Column(modifier = Modifier.weight(1f)) {
                // The field passes its state and the view model to its change handler. It passes
                // the view model, the banner state, its own error state and the focus manager to
                // its Next handler, and the other Next fields below are wired the same way.
                OutlinedTextField(
                    value = firstNameState.value,
                    onValueChange = FirstNameChange(firstNameState, viewModel),
                    modifier = Modifier.padding(start = 14.dp, end = 4.dp),
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = ComposableSingletons.firstNamePlaceholder,
                    isError = firstNameErrorState.value.first,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(
                        onNext = FirstNameFocusChange(viewModel, isGenderPickState, firstNameErrorState, focusManager)
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = fieldColors
                )
                AnimatedVisibility(visible = firstNameErrorState.value.first) {
                    // Called inside the AnimatedVisibility block, so it appears and disappears
                    // with the first-name error flag.
                    RegisterOwnerInfoFirstNameErrorText(firstNameErrorState)
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                OutlinedTextField(
                    value = lastNameState.value,
                    onValueChange = LastNameChangeHandler(lastNameState, viewModel),
                    modifier = Modifier.padding(start = 4.dp, end = 14.dp),
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = ComposableSingletons.lastNamePlaceholder,
                    isError = lastNameErrorState.value.first,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(
                        onNext = LastNameActionHandler(viewModel, isGenderPickState, lastNameErrorState, focusManager)
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = fieldColors
                )
                AnimatedVisibility(visible = lastNameErrorState.value.first) {
                    RegisterOwnerInfoLastNameErrorText(lastNameErrorState)
                }
            }
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // Email keyboard with Next. Its error pair's first value colours the field and shows the
        // message row below it.
        OutlinedTextField(
            value = emailState.value,
            onValueChange = EmailChangeHandler(emailState, viewModel),
            modifier = fieldModifier,
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = ComposableSingletons.emailPlaceholder,
            isError = emailErrorState.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = EmailActionHandler(viewModel, isGenderPickState, emailErrorState, focusManager)
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = fieldColors
        )
        AnimatedVisibility(visible = emailErrorState.value.first) {
            RegisterOwnerInfoEmailErrorText(emailErrorState)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // Two error sources mark this field, confirmEmailErrorState and emailMatchErrorState, so a
        // mismatch alone still colours it. Each source has its own message row below, and when
        // both are set both rows show, the confirm-email error first.
        OutlinedTextField(
            value = confirmEmailState.value,
            onValueChange = ConfirmEmailChangeHandler(confirmEmailState, viewModel),
            modifier = fieldModifier,
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = ComposableSingletons.confirmEmailPlaceholder,
            isError = confirmEmailErrorState.value.first || emailMatchErrorState.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = ConfirmEmailActionHandler(viewModel, isGenderPickState, confirmEmailErrorState, focusManager)
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = fieldColors
        )
        AnimatedVisibility(visible = confirmEmailErrorState.value.first) {
            RegisterOwnerInfoErrorLambda(confirmEmailErrorState)(this)
        }
        AnimatedVisibility(visible = emailMatchErrorState.value.first) {
            RegisterOwnerInfoErrorLambda(emailMatchErrorState)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The country code picker sits beside the phone number it prefixes.
        Row(modifier = Modifier.fillMaxWidth()) {
            // The country code picker takes its own width, and the phone field, weighted 1, fills
            // the rest of the row.
            Column(modifier = Modifier.padding(start = 14.dp)) {
                CountryCodePickerView(viewModel)
            }
            // KeyboardType.Phone only chooses which soft keyboard is offered; it doesn't limit the
            // characters the field receives.
            OutlinedTextField(
                value = phoneState.value,
                onValueChange = PhoneChangeHandler(phoneState, viewModel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp, end = 14.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = ComposableSingletons.phonePlaceholder,
                isError = phoneErrorState.value.first,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = NextKeyboardAction(viewModel, isGenderPickState, phoneErrorState, focusManager)
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = fieldColors
            )
        }
        AnimatedVisibility(visible = phoneErrorState.value.first) {
            RegisterOwnerInfoErrorLambda(phoneErrorState)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The date is only picked from the date dialog; tapping the field opens it.
        OutlinedTextField(
            value = dateOfBirthState.value,
            onValueChange = DateOfBirthChanged(dateOfBirthState, viewModel),
            modifier = fieldModifier.clickable(
                onClick = DatePickerLauncher(calendar, activity, minimumDate, maximumDate, dateOfBirthState, viewModel)
            ),
            enabled = false,
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = ComposableSingletons.dateOfBirthPlaceholder,
            isError = dateOfBirthErrorState.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = DateOfBirthFocusChanged(viewModel, isGenderPickState, dateOfBirthErrorState, focusManager)
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = fieldColors
        )
        // The date field above is disabled, so it takes no keyboard input. Its clickable modifier
        // passes the calendar, activity, minimum and maximum dates, the date state and the view
        // model to DatePickerLauncher. This row shows the date error while its flag is set.
        AnimatedVisibility(visible = dateOfBirthErrorState.value.first) {
            DateOfBirthErrorText(dateOfBirthErrorState)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The text is masked by PasswordVisualTransformation unless passwordVisible is true, and
        // the trailing toggle built from that same state switches it.
        OutlinedTextField(
            value = passwordState.value,
            onValueChange = PasswordChanged(passwordState, viewModel),
            modifier = fieldModifier,
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = ComposableSingletons.passwordPlaceholder,
            trailingIcon = { PasswordVisibilityToggle(passwordVisible)() },
            isError = passwordErrorState.value.first,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = PasswordFocusChanged(viewModel, isGenderPickState, passwordErrorState, focusManager)
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = fieldColors
        )
        AnimatedVisibility(visible = passwordErrorState.value.first) {
            RegisterOwnerInfoErrorLambda(passwordErrorState)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // Done rather than Next, since this is the last text field. Its Done handler gets the
        // keyboard controller, where the other fields' handlers get the focus manager. Either
        // confirmPasswordErrorState or passwordMatchErrorState colours the field.
        OutlinedTextField(
            value = confirmPasswordState.value,
            onValueChange = ConfirmPasswordChanged(confirmPasswordState, viewModel),
            modifier = fieldModifier,
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = ComposableSingletons.confirmPasswordPlaceholder,
            trailingIcon = { ConfirmPasswordVisibilityToggle(confirmPasswordVisible)() },
            isError = confirmPasswordErrorState.value.first || passwordMatchErrorState.value.first,
            visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = ConfirmPasswordFocusChanged(viewModel, isGenderPickState, confirmPasswordErrorState, keyboardController)
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = fieldColors
        )
        // Each of the two errors keeps its own message row, so when both flags are set both
        // messages show, the confirm-password error above the mismatch.
        AnimatedVisibility(visible = confirmPasswordErrorState.value.first) {
            ConfirmPasswordErrorText(confirmPasswordErrorState)(this)
        }
        AnimatedVisibility(visible = passwordMatchErrorState.value.first) {
            RegisterOwnerInfoErrorLambda(passwordMatchErrorState)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The gender heading text, from a string resource, inset 16 dp on each side where the
        // fields use 14 dp.
        Text(
            text = stringResource(R.string.register_owner_gender_placeholder),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2
        )
        // The three gender buttons share the row equally through weight 1 each; each passes the
        // view model to its own click handler and to its own label content.
        Row(modifier = Modifier.fillMaxWidth()) {
            OutlinedButton(
                onClick = MaleGenderClick(viewModel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 14.dp, end = 4.dp),
                shape = RoundedCornerShape(16.dp)
            ) { MaleGenderButtonContent(viewModel) }
            OutlinedButton(
                onClick = FemaleGenderClick(viewModel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp, end = 4.dp),
                shape = RoundedCornerShape(16.dp)
            ) { FemaleGenderButtonContent(viewModel) }
            OutlinedButton(
                onClick = OtherGenderClick(viewModel),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp, end = 14.dp),
                shape = RoundedCornerShape(16.dp)
            ) { OtherGenderButtonContent(viewModel) }
        }
        // One message for the whole gender row, shown while the gender error flag is set.
        AnimatedVisibility(visible = genderErrorState.value.first) {
            RegisterOwnerInfoErrorLambda(genderErrorState)(this)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The terms must be accepted before proceed is enabled.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The checkbox writes tableTermsState directly, and that value alone decides whether
            // proceed is enabled.
            Checkbox(
                checked = tableTermsState.value,
                onCheckedChange = { tableTermsState.value = it },
                modifier = Modifier.padding(start = 8.dp)
            )
            // Gets label, the community details resource, together with the view model and
            // uriHandler, so the terms text can use the loaded details and open links.
            TermsAndPolicyText(viewModel, label, uriHandler)
        }
        Spacer(modifier = Modifier.padding(8.dp))

        // Enabled only while tableTermsState is true. A 0 dp border in the primary colour and a
        // primary background make the outlined button look filled, and the click goes to the
        // action built by ProceedClickAction for the view model.
        OutlinedButton(
            onClick = ProceedClickAction(viewModel),
            enabled = tableTermsState.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.dp, MaterialTheme.colors.primary),
            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = MaterialTheme.colors.primary),
            content = ComposableSingletons.submitButtonContent
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
