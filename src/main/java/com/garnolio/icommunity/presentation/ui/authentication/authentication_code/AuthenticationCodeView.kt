/*
 * Shows the screen where the user enters an authentication code and sends it for validation. The
 * typed code is a state object owned by the view model. The empty-code flag is kept locally in
 * this composable. Proceed checks only that the code is not empty. If it is not, the flag is
 * cleared, an analytics event is logged and validateAuthenticationCodeRequest is called with the
 * text exactly as typed. If it is empty, the flag is set, which fades in the error text and puts
 * the field in its error style.
 */
package com.garnolio.icommunity.presentation.ui.authentication.authentication_code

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.pre.R
import theme.AppColors

/**
 * The code entry form: the code field with its hint, the error shown for an empty code, and the
 * proceed button that sends the code for validation.
 */
@Composable
fun AuthenticationCodeView(viewModel: AuthenticationCodeViewModel) {
    // Used by the keyboard's Done action to take focus off the code field.
    val focusManager = LocalFocusManager.current
    // This is the view model's own state object, so what is typed outlives recomposition.
    val authenticationCode = remember { viewModel.authenticationCode }
    // Shows the error text while an empty code was submitted.
    val isEmptyCodeError = remember { mutableStateOf(false) }

    // The form is one non-scrolling column, and the proceed button's ConstraintLayout fills the
    // height left below the field.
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
        Spacer(modifier = Modifier.padding(top = 24.dp))
        Text(
            text = stringResource(R.string.auth_code_text),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(modifier = Modifier.padding(top = 24.dp))
        // The error flag is held by a local remember, so it starts false whenever this composable
        // enters composition, while the code text lives on in the view model. The error text fades
        // in from 0.4 alpha and fades out over 250 ms.
        AnimatedVisibility(
            isEmptyCodeError.value,
            modifier = Modifier.fillMaxWidth(),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            // The empty-code message uses the register_owner_info_general_error string.
            Text(
                text = stringResource(R.string.register_owner_info_general_error),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
        Spacer(modifier = Modifier.padding(top = 8.dp))
        // A single-line field with a number keyboard. Apart from being non-empty, the text is not
        // checked here.
        OutlinedTextField(
            value = authenticationCode.value,
            onValueChange = {
                authenticationCode.value = it
                // Typing a code hides the empty-code error.
                if (it.isNotEmpty()) {
                    // Clearing the field back to empty does not bring the error back. Only
                    // pressing proceed with an empty field sets it.
                    isEmptyCodeError.value = false
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = `lambda-1`,
            isError = isEmptyCodeError.value,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black
            )
        )
        Spacer(modifier = Modifier.padding(top = 24.dp))
        // The button is linked to the parent's bottom with a 24 dp margin, so it sits at the
        // bottom of the remaining space instead of directly under the field.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val button = createRef()
            // The button is always enabled. The empty check inside the click decides between
            // sending the code and showing the error.
            OutlinedButton(
                onClick = {
                    if (authenticationCode.value.isNotEmpty()) {
                        isEmptyCodeError.value = false
                        // The event is logged on every press with a non-empty code, before the
                        // request is made, so repeated presses log repeated events.
                        viewModel.analytics.logEvent("Use Confirmation code", "Authentication")
                        // The code is passed untrimmed, so any spaces typed are sent too.
                        viewModel.validateAuthenticationCodeRequest(authenticationCode.value)
                    } else {
                        // Shows the error text and the field's error style until something is
                        // typed.
                        isEmptyCodeError.value = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .constrainAs(button) {
                        bottom.linkTo(parent.bottom, margin = 24.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    },
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, AppColors.buttonBorder),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = AppColors.Primary,
                    contentColor = AppColors.buttonContent
                ),
                content = `lambda-2`
            )
        }
    }
}
