/*
 * Shows a screen where the user types an authentication code and submits it to
 * AutoAuthenticationCodeViewModel for validation. The text field and the empty-code error line
 * read and write state holders owned by the view model, so what is typed and whether the error
 * shows are kept there, not in this composable. Content runs top to bottom: logo, prompt, fading
 * error line, code field, and a button pinned to the bottom. Pressing the button either reveals
 * the error when the code is empty, or hides it, logs an analytics event and asks the view model
 * to validate the code.
 */
package com.garnolio.icommunity.presentation.ui.authentication.auto_authentication_code

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor

/**
 * Takes the view model as its only input and keeps no state of its own beyond a focus requester;
 * every value it shows or edits goes through the view model's holders.
 */
@Composable
fun AutoAuthenticationCodeView(viewModel:AutoAuthenticationCodeViewModel){
    // Remembered so the same requester stays attached to the code field's modifier across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // Used by the keyboard's Done action to drop focus from the field, which dismisses the soft
    // keyboard.
    val focusManager = LocalFocusManager.current
    // remember hands back the view model's own holder on every recomposition, so writing
    // codeText.value in the field and reading it in the button handler touch the same object.
    val codeText = remember {viewModel.codeState}
    // Acts as the error flag: true means the last button press found an empty code, which makes
    // the AnimatedVisibility below show its message.
    val isVerifying =  remember { viewModel.isVerifyingState }
    val statusText = remember {viewModel.statusState}
    val isResending = remember { viewModel.isResendingState }

    Column(
        modifier = Modifier.fillMaxSize()
    ){
        Image(
            painter = painterResource(R.drawable.hello),
            contentDescription = "Welcome logo",
            modifier = Modifier
                .size(200.dp)
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillHeight
        )

        // A Spacer with no size of its own, so its 50dp top padding is what produces the vertical
        // gap; the same pattern is used for the later gaps.
        Spacer(modifier = Modifier.padding(top = 50.dp))

        Text(
            text = stringResource(R.string.auth_code_text),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.surface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(modifier = Modifier.padding(top = 50.dp))
        // Error message shown when the confirm button is pressed with an empty code
        AnimatedVisibility(
            isVerifying.value,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        )
        {
            Text(
                text = stringResource(R.string.register_owner_info_general_error),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                    )
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primaryVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
        // Keeps 8dp between the error line and the field so the field does not jump against the
        // message when it fades in.
        Spacer(modifier = Modifier.padding(top = 8.dp))
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,)) {
            // onValueChange stores the whole new string as is, so codeText always matches the
            // visible text; weight(1f) lets the field fill the row's width after its own
            // horizontal padding.
            androidx.compose.material.OutlinedTextField(
                value = codeText.value, onValueChange = {
                    codeText.value = it
                },
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f, fill = true)
                    .align(Alignment.CenterVertically)
                    .padding(start = 4.dp, end = 8.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = MaterialTheme.colors.surface),
                placeholder = {
                    Text(text = stringResource(R.string.auth_code_text))
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }),
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )

            )
        }
        Spacer(modifier = Modifier.padding(top = 50.dp))
        // fillMaxSize takes all the height left in the column, which lets the bottom constraint
        // place the button at the foot of the screen.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            val (button) = createRefs()
            // Sample trace: with an empty field, the error flag turns true and no request is made;
            // with "1234", the flag turns false, the event is logged, and
            // validateAuthenticationCodeRequest receives "1234".
            Button(
                onClick = {
                    if (codeText.value.isNotEmpty()) {
                        // Clearing the flag first hides any earlier error before the request
                        // starts.
                        isVerifying.value = false
                        // The code is read into a local before logging and validation, so both
                        // steps in this handler work on the same string.
                        val code = codeText.value
                        viewModel.analytics.logEvent("Use Confirmation code", "Authentication")
                        viewModel.validateAuthenticationCodeRequest(code)
                    } else {
                        isVerifying.value = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .constrainAs(button) {
                        // Anchors the button 24dp above the layout's bottom; together with the
                        // start and end links, its horizontal space comes from these 16dp margins
                        // plus the 14dp padding.
                        bottom.linkTo(parent.bottom, margin = 24.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    },
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, ButtonBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ButtonBackgroundColor,
                    contentColor = ButtonContentColor
                )
            ) {
                Text(
                    text = stringResource(id = R.string.resend_text),
                    color = colorResource(id = R.color.black),
                    style = MaterialTheme.typography.button,
                )
            }
        }
    }
}
