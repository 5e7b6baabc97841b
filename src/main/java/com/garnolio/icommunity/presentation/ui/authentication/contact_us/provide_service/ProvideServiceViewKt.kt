/*
 * Renders the contact-us form for offering a service and passes all of its input through
 * ProvideServiceViewModel. Each field reads and writes a state object remembered from the view
 * model, so the text typed here is what the submit handler later copies out of the view model.
 * Each field error is a Pair: its first part flags the error, and its second part is the message
 * shown beneath the field. For the six single-line fields, typing a non-empty value clears that
 * error, and the keyboard's Next action validates the field and moves focus on only when it
 * passes. The submit button clears viewModel.errors and reruns five validators. Only when the list
 * then holds no true entry does it fill viewModel.request and call onTriggerEvent.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.provide_service

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import oh.ToolbarUtils.isValidEmail

/**
 * The ExperimentalComposeUiApi opt-in is needed because LocalSoftwareKeyboardController is read
 * below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProvideServiceView(
    viewModel: ProvideServiceViewModel,
) {
    // Each remember block holds the view model's own state object, because remember returns the
    // object the lambda yields. So name and viewModel.name are the same object, and a write
    // through one is seen through the other. The lookup runs once and is reused on recomposition.
    val name = remember {
        viewModel.name
    }
    val businessType = remember {
        viewModel.businessType
    }
    val title = remember {
        viewModel.title
    }
    val phone = remember {
        viewModel.phone
    }
    val email = remember {
        viewModel.email
    }
    val location = remember {
        viewModel.location
    }
    val message = remember {
        viewModel.message
    }
    // loading decides whether the general error text shows above the fields. Each field's Next
    // handler sets it to that field's error flag. A non-empty edit in any of the six single-line
    // fields sets it back to false.
    val loading = remember {
        viewModel.loading
    }
    // In each error Pair, the first part is true while the field is invalid and drives both
    // isError and its caption's visibility. The second part is the caption text. Pair(false, "")
    // is the cleared state.
    val nameError = remember {
        viewModel.nameError
    }
    val businessTypeError = remember {
        viewModel.businessTypeError
    }
    val titleError = remember {
        viewModel.titleError
    }
    val phoneError = remember {
        viewModel.phoneError
    }
    val emailError = remember {
        viewModel.emailError
    }
    val locationError = remember {
        viewModel.locationError
    }
    val messageError = remember {
        viewModel.messageError
    }
    // The focus manager is used only by the Next handlers, to step to the following field once the
    // current one passes its check.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The lazy list has a single item that holds the whole form in one Column, so the heading,
    // fields and button scroll together as one block.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        item {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.contact_us_provide_service),
                    modifier = Modifier
                        .padding(start = 32.dp, end = 32.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.onSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3
                )
                Divider(modifier = Modifier.padding(top = 22.dp))
                // Shows the general error text while loading.value is true. It fades in from 40%
                // opacity and fades out over 250 ms, the same animation every field caption below
                // uses.
                AnimatedVisibility(
                    visible = loading.value,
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
                Spacer(modifier = Modifier.height(10.dp))
                // Name field. Its text lives in viewModel.name, and submit copies it into
                // request.name.
                OutlinedTextField(
                    modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                    value = name.value,
                    onValueChange = {
                        name.value = it
                        if (it.isNotEmpty()) {
                            // Only a non-empty edit clears errors. Deleting the text down to empty
                            // leaves any shown error in place until the next edit that has text.
                            // Both the banner flag and this field's own error are reset, so one
                            // keystroke here hides the general error even while another field is
                            // still flagged.
                            viewModel.loading.value = false
                            viewModel.nameError.value = Pair(false, "")
                        }
                    },
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.input_name),
                            style = TextStyle(fontStyle = FontStyle.Italic)
                        )
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Black
                    ), isError = nameError.value.first,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            viewModel.validateName()
                            loading.value = nameError.value.first
                            if (!viewModel.nameError.value.first) {
                                // Reached only when nameError's flag is false after validateName.
                                // An invalid name therefore keeps focus in this field, while the
                                // banner, set just above from the same flag, becomes visible.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                    )
                )
                // Caption under the name field, visible exactly while nameError.value.first is
                // true and showing nameError.value.second. Resetting to Pair(false, "") fades it
                // out, so its empty text is never on screen.
                AnimatedVisibility(
                    visible = nameError.value.first,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250))
                ) {
                    Text(
                        text = nameError.value.second,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The business type field follows the name field's pattern: a non-empty edit
                // clears businessTypeError and the banner flag, and Next runs
                // validateBusinessType. Submit copies the text into request.business_type.
                OutlinedTextField(
                    modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                    value = businessType.value,
                    onValueChange = {
                        businessType.value = it
                        if (it.isNotEmpty()) {
                            viewModel.loading.value = false
                            viewModel.businessTypeError.value = Pair(false, "")
                        }
                    },
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.input_business_type),
                            style = TextStyle(fontStyle = FontStyle.Italic)
                        )
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Black
                    ), isError = businessTypeError.value.first,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            viewModel.validateBusinessType()
                            loading.value = businessTypeError.value.first
                            if (!viewModel.businessTypeError.value.first) {
                                // Focus advances only when validateBusinessType left the error
                                // flag false; otherwise the cursor stays here and the banner
                                // shows.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                    )
                )
                // Shows businessTypeError's message while its flag is true, with the same fade
                // timing as the other captions.
                AnimatedVisibility(
                    visible = businessTypeError.value.first,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250))
                ) {
                    Text(
                        text = businessTypeError.value.second,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Title field. Submit copies its text into request.position, not into a field
                // called title.
                OutlinedTextField(
                    modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                    value = title.value,
                    onValueChange = {
                        title.value = it
                        if (it.isNotEmpty()) {
                            viewModel.loading.value = false
                            // Clearing titleError here does not rerun validateTitle. The field
                            // only stops showing as an error until Next or submit checks it again.
                            viewModel.titleError.value = Pair(false, "")
                        }
                    },
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.input_position),
                            style = TextStyle(fontStyle = FontStyle.Italic)
                        )
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Black
                    ), isError = titleError.value.first,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            viewModel.validateTitle()
                            loading.value = titleError.value.first
                            if (!viewModel.titleError.value.first) {
                                // Moves on only when validateTitle reported no error for the
                                // current text.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                    )
                )
                // Caption for titleError, visible while its first part is true.
                AnimatedVisibility(
                    visible = titleError.value.first,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250))
                ) {
                    Text(
                        text = titleError.value.second,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Phone field. KeyboardType.Phone only changes which soft keyboard is offered and
                // does not restrict the characters that reach onValueChange. What counts as a
                // valid number is left to validatePhone. Submit copies the text into
                // request.contact_number.
                OutlinedTextField(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    value = phone.value,
                    onValueChange = {
                        phone.value = it
                        if (it.isNotEmpty()) {
                            viewModel.loading.value = false
                            viewModel.phoneError.value = Pair(false, "")
                        }
                    },
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.input_contact_number),
                            style = TextStyle(fontStyle = FontStyle.Italic)
                        )
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Black
                    ), isError = phoneError.value.first,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            viewModel.validatePhone()
                            loading.value = phoneError.value.first
                            if (!viewModel.phoneError.value.first) {
                                // Reached only when validatePhone left phoneError's flag false.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                    )
                )
                // Caption for phoneError, visible while its flag is true.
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
                Spacer(modifier = Modifier.height(8.dp))
                // Email field. Unlike the others, its Next handler validates inline and does not
                // call a view model validator. It writes the result straight into
                // viewModel.emailError.
                OutlinedTextField(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    value = email.value,
                    onValueChange = {
                        email.value = it
                        if (it.isNotEmpty()) {
                            viewModel.loading.value = false
                            viewModel.emailError.value = Pair(false, "")
                        }
                    },
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.input_email),
                            style = TextStyle(fontStyle = FontStyle.Italic)
                        )
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Black
                    ), isError = emailError.value.first,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            val emailValue = viewModel.email
                            val resourceProvider = viewModel.resourceProvider
                            // Empty input and malformed addresses get different messages
                            val result = if (emailValue.value.isEmpty()) {
                                // Empty text gets the "required" message. A whitespace-only string
                                // such as "  " is not empty, so it takes the else branch and is
                                // judged by isValidEmail on its trimmed form.
                                Pair(true, resourceProvider.getString(R.string.register_owner_email_required))
                            } else {
                                val normalized = emailValue.value.lowercase()
                                if (isValidEmail(normalized.trim())) {
                                    Pair(false, "")
                                } else {
                                    Pair(true, resourceProvider.getString(R.string.register_owner_email_format))
                                }
                            }
                            viewModel.emailError.value = result
                            viewModel.errors.add(viewModel.emailError.value.first)
                            loading.value = emailError.value.first
                            if (!viewModel.emailError.value.first) {
                                // This handler also appends the error flag to viewModel.errors.
                                // The submit handler clears that list before validating, so
                                // entries added here never reach the submit check. Focus moves on
                                // only when the inline result was Pair(false, "").
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                    )
                )
                // Shows whichever of the two email messages the Next handler stored, while
                // emailError's flag is true.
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
                Spacer(modifier = Modifier.height(8.dp))
                // Location field. It shares the Email keyboard type with the field above. Submit
                // copies its text into request.location.
                OutlinedTextField(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    value = location.value,
                    onValueChange = {
                        location.value = it
                        if (it.isNotEmpty()) {
                            viewModel.loading.value = false
                            // As with the other fields, only a non-empty edit resets locationError
                            // and the banner flag.
                            viewModel.locationError.value = Pair(false, "")
                        }
                    },
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.input_location),
                            style = TextStyle(fontStyle = FontStyle.Italic)
                        )
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Black
                    ), isError = locationError.value.first,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            viewModel.validateLocation()
                            loading.value = locationError.value.first
                            if (!viewModel.locationError.value.first) {
                                // Reached only when validateLocation left locationError's flag
                                // false.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                    )
                )
                // Caption for locationError, visible while its flag is true.
                AnimatedVisibility(
                    visible = locationError.value.first,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250))
                ) {
                    Text(
                        text = locationError.value.second,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The description box is multi-line and fixed at 150 dp tall. It has no error
                // state, IME action or validator, and its edits do not touch the banner flag. Any
                // text, including empty, is copied into request.description on submit.
                OutlinedTextField(
                    modifier = Modifier
                        .height(150.dp)
                        .padding(start = 16.dp, end = 16.dp),
                    value = message.value,
                    onValueChange = {
                        message.value = it
                    },
                    textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.input_description),
                            style = TextStyle(fontStyle = FontStyle.Italic)
                        )
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Black
                    ),
                    singleLine = false,
                    keyboardOptions = KeyboardOptions(),
                    keyboardActions = KeyboardActions()
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Submit button. Its onClick resets viewModel.errors and then calls validateName,
                // validateBusinessType, validateTitle, validatePhone and validateLocation in that
                // order. Each of these can update its own field error and caption as well.
                Button(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(0.dp, ButtonBorderColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ButtonBackgroundColor,
                        contentColor = ButtonContentColor
                    ),
                    onClick = {
                        val validationErrors = viewModel.errors
                        validationErrors.clear()
                        viewModel.validateName()
                        viewModel.validateBusinessType()
                        viewModel.validateTitle()
                        viewModel.validatePhone()
                        viewModel.validateLocation()
                        // Each validation adds true to the list when its field is invalid
                        if (!validationErrors.any { it }) {
                            // Runs only when no entry in the list is true, for example when all
                            // five validators added false. request is the view model's object, so
                            // every field is set on it before onTriggerEvent is called. Title maps
                            // to position, phone to contact_number and message to description.
                            val request = viewModel.request
                            // Every request built by this form carries the fixed type
                            // "provider_service".
                            request.type = "provider_service"
                            request.name = viewModel.name.value
                            request.business_type = viewModel.businessType.value
                            request.position = viewModel.title.value
                            request.email = viewModel.email.value
                            request.contact_number = viewModel.phone.value
                            request.location = viewModel.location.value
                            request.description = viewModel.message.value
                            // onTriggerEvent takes no arguments, so the values it works with are
                            // the ones just stored on viewModel.request.
                            viewModel.onTriggerEvent()
                        }
                    }
                ) {
                    // The button label reuses the heading's string resource,
                    // contact_us_provide_service.
                    Text(
                        text = stringResource(R.string.contact_us_provide_service),
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The trailing spacer keeps 8 dp below the button at the end of the scrolled
                // content.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
