/*
 * Renders a screen where the user types a verification code and submits it to the view model. The
 * text and its error flag live in state holders owned by the view model. This composable reads and
 * writes both holders, so any change recomposes the field, the fading error message and the button
 * logic together. Typing clears the error, and pressing the button either raises the error or
 * hands the trimmed code to the view model. The text column and the submit button share one
 * full-screen box, with the button pinned to the bottom edge.
 */
package com.garnolio.icommunity.presentation.ui.main.community.verifyCommunity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppTheme
import theme.Cn_4A69E2
import theme.Cn_E5E5E5

/**
 * Draws the whole screen from the view model's code and error state. Validation beyond "not empty"
 * is left to the view model's request method.
 */
@Composable
fun VerifyCommunityView(
    viewModel: VerifyCommunityViewModel
) {
    val focusRequester = remember { FocusRequester() }
    // Used only by the keyboard's Done action to take focus off the field.
    val focusManager = LocalFocusManager.current

    // remember keeps the holder reference obtained on first composition, so writes go straight
    // into the view model's state rather than into a local copy.
    val authenticationCode = remember { viewModel.verifyCode }
    // This shared error flag drives the field's error styling and the visibility of the message
    // below it. The button can set it and typing clears it.
    val isError = remember { viewModel.isVerifyCodeError }

    // The box lets the button be placed at the bottom centre over the same area as the column,
    // independent of the column's height.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 100.dp)
        ) {
            // KeyboardType.Number only asks for a numeric keyboard and does not filter what is
            // entered. This field therefore accepts any characters within the length limit.
            OutlinedTextField(
                value = authenticationCode.value,
                onValueChange = {
                    // Input longer than 16 characters is ignored
                    if (it.length <= 16) {
                        // An accepted edit is stored and clears any earlier error at once. A
                        // rejected edit such as a 17-character paste leaves both the old text and
                        // the error flag unchanged.
                        authenticationCode.value = it
                        isError.value = false
                    }
                },
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 4.dp, end = 8.dp)
                    .focusRequester(focusRequester),
                enabled = true,
                readOnly = false,
                textStyle = TextStyle(color = AppTheme.colors.textPrimary),
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = Cn_4A69E2,
                    unfocusedBorderColor = Cn_E5E5E5
                ),
                isError = isError.value,
                placeholder = {
                    Text(
                        text = stringResource(R.string.verify_community_authentication_code)
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                singleLine = true,
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            // The message fades in from 40% opacity with the default timing and fades out over 250
            // ms. It keeps its space only while it is visible.
            AnimatedVisibility(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                visible = isError.value,
                enter = fadeIn(
                    initialAlpha = 0.4f
                ),
                exit = fadeOut(
                    animationSpec = tween(
                        durationMillis = 250
                    )
                )
            ) {
                // Shows a fixed error string. It does not describe why the code was refused.
                Text(
                    text = stringResource(R.string.register_owner_info_general_error),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.subtitle2,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }
            Spacer(
                modifier = Modifier.height(50.dp)
            )
            // The three informational texts are centred, and their horizontal padding grows from
            // 32 dp to 50 dp.
            Text(
                text = stringResource(R.string.verify_community_register_thanks),
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp)
                    .align(Alignment.CenterHorizontally),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.subtitle1,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            Text(
                text = stringResource(R.string.verify_community_start_authorization),
                modifier = Modifier
                    .padding(start = 50.dp, end = 50.dp)
                    .align(Alignment.CenterHorizontally),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body1,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier.height(10.dp)
            )
            Text(
                text = stringResource(R.string.verify_community_start_authorization_continue),
                modifier = Modifier
                    .padding(start = 50.dp, end = 50.dp)
                    .align(Alignment.CenterHorizontally),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body1,
                textAlign = TextAlign.Center
            )
        }
        // Fills the width minus 14 dp on each side and sits 20 dp above the bottom of the box,
        // drawn over the column if the two meet.
        Button(
            shape = RoundedCornerShape(30.dp),
            modifier = Modifier
                .fillMaxWidth()
                .then(Modifier.padding(14.dp, 0.dp, 14.dp, 20.dp))
                .align(Alignment.BottomCenter),
            border = BorderStroke(0.dp, AppTheme.colors.primary),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.primary,
                contentColor = AppTheme.colors.textPrimary
            ),
            onClick = {
                if (authenticationCode.value.isNotEmpty()) {
                    // Clears any leftover error before sending, so the message hides while the
                    // request runs.
                    isError.value = false
                    // The emptiness check above uses the raw text, but the view model receives it
                    // trimmed. For example, " 1234 " is sent as "1234".
                    val code: String = authenticationCode.value.trim()
                    // Whatever result the view model produces for this request is not read here.
                    // Only the error flag it may set is shown on this screen.
                    viewModel.validateCommunityVerifyCodeRequest(code)
                } else isError.value = true
            },
            content = {
                Text(stringResource(R.string.verify_community_submit))
            }
        )
    }
}
