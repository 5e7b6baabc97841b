/*
 * Renders a password-reset screen in Compose: a logo, two headings, an email field, an error line
 * that fades in and out, and a submit button. The screen keeps no state of its own; it reads and
 * writes the view model's state holders (isLoading, email, emailValidation) directly.
 * emailValidation is a pair: its first element flags an error and its second holds the message.
 * Validation goes through viewModel.validateEmail, and its outcome is read back from
 * emailValidation and emailValidityLog. Only when the log records no failure does the button fill
 * signInRequest and then call onTriggerEvent.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_password

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import theme.AppColors

/**
 * Takes the view model as its only input and draws everything in one top-aligned column that fills
 * the screen.
 */
@Composable
fun ForgotPasswordView(
    viewModel :ForgotPasswordViewModel
){
    // remember has no keys here, so each holder reference is captured once for the life of this
    // composition, and later reads go through that captured object; reading .value still
    // subscribes the screen to changes.
    val isLoading = remember { viewModel.isLoading }
    val email = remember { viewModel.email }
    val emailValidation = remember { viewModel.emailValidation }
    // This requester is attached to the email field and is created once per composition.
    val requester = remember { FocusRequester() }
    // The IME Next action uses this focus manager to move or clear focus.
    val focusManager  = LocalFocusManager.current
    Column (
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Image(
            painter = painterResource(id = R.drawable.app_logo), contentDescription = "logo",
            modifier = Modifier
                .width(200.dp)
                .height(200.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(id = R.string.reset_password),
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        Text(
            text = stringResource(id = R.string.reset_password_email),
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        Spacer(modifier = Modifier.padding(8.dp))
        // The field writes straight into email, and isError follows emailValidation.first. On the
        // IME Next action it validates, copies the error flag into isLoading, moves focus forward
        // only when there is no error, and then clears focus in either case.
        OutlinedTextField(
            value = email.value,
            onValueChange = { newValue ->
                email.value = newValue
                // typing again clears the previous validation error
                if(newValue.isNotEmpty()) {
                    // The reset only happens for non-empty input. Typing "a" clears the error and
                    // the loading flag, but deleting down to "" leaves both as they were.
                    viewModel.isLoading.value = false
                    viewModel.emailValidation.value = Pair(false, "")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp)
                .focusRequester(requester),
            enabled = true,
            readOnly = false,
            textStyle = TextStyle(
                color = MaterialTheme.colors.onBackground
            ),
            placeholder = {
                Text(
                    text = stringResource(id = R.string.register_owner_email_placeholder),
                    color = AppColors.placeholderText,
                    style = MaterialTheme.typography.overline
                )
            },
            isError = emailValidation.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                viewModel.validateEmail()
                isLoading.value = emailValidation.value.first
                if(!emailValidation.value.first) focusManager.moveFocus(FocusDirection.Next)
                focusManager.clearFocus()
            }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Black
            )
        )

        // Shown only while emailValidation.first is true. It fades in from 0.4 alpha and fades out
        // over 250 ms.
        AnimatedVisibility(
            visible = emailValidation.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(250))
        ) {
            // Shows emailValidation.second, the message the validation set.
            Text(
                text = emailValidation.value.second,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
        }

        // A ConstraintLayout holding a single button, which is constrained below.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The reference the button uses to anchor its constraints.
            val button = createRef()
            // The log is cleared before validating, so only entries from this click count.
            // Validation fails when any entry is true: a log of [false, true] blocks the submit,
            // while an empty log lets it through.
            OutlinedButton(onClick = {
                viewModel.emailValidityLog.clear()
                viewModel.validateEmail()
                val validationFailed = (viewModel.emailValidityLog.isNotEmpty()
                        && viewModel.emailValidityLog.any { x -> x })

                if(!validationFailed) {
                    viewModel.signInRequest.username = email.value.trim()
                    viewModel.signInRequest.email = email.value.trim()
                    viewModel.signInRequest.app_version = "4.1.6"
                    viewModel.signInRequest.platform = "android"
                    viewModel.signInRequest.app_id = FlavorParams.APP_ID

                    // Called only after every request field above has been set.
                    viewModel.onTriggerEvent()
                }
            },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .constrainAs(button) {
                        // These 16 dp margins to the parent's start, top and end add to the 8 dp
                        // horizontal padding on the button's modifier.
                        start.linkTo(parent.start, 16.dp)
                        top.linkTo(parent.top, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                    },
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, AppColors.buttonBorder),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.buttonBackground,
                    contentColor = AppColors.buttonContent
                )
            ) {
                // The button label uses the submit string, padded 8 dp inside the button.
                Text(text = stringResource(id = R.string.submit),
                    modifier = Modifier.padding(8.dp),
                    color = AppColors.submitText,
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}
