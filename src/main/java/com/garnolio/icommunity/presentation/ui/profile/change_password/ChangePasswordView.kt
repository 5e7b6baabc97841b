/*
 * Renders the change-password form from state held in a ChangePasswordViewModel. The three
 * password fields read and write the model's MutableState values directly, so typing and
 * visibility toggles change the model and recompose the form. The save button runs the model's
 * four validate methods, then checks validationErrors for any true flag. Only when there is none
 * does it hand the old password and a ProfileRequest carrying the new one to onTriggerEvent. All
 * three fields share PasswordField and ErrorText, which show a message only while its Pair's first
 * value is true.
 */
package com.garnolio.icommunity.presentation.ui.profile.change_password

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.network.request.ProfileRequest
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.FieldBorderColor

/**
 * The change-password form: current, new and confirmed password, each with a visibility toggle and
 * its validation message. The viewModel must be set before Content() runs.
 */
class ChangePasswordView {
    /**
     * A plain nullable var: Content dereferences it with !!, so composing before assignment throws
     * a NullPointerException.
     */
    var viewModel: ChangePasswordViewModel? = null

    @Composable
    fun Content() {
        // Taken on each run of Content. Since viewModel is not snapshot state, assigning a
        // different model does not by itself recompose the form.
        val model = viewModel!!
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.padding(8.dp))
            // The three fields differ only in the state triple and label passed in. Each field has
            // its own error state, so a failing field shows its own message under itself.
            PasswordField(model.oldPassword, model.oldPasswordVisible, model.oldPasswordError, currentPasswordHintLambda)
            Spacer(modifier = Modifier.padding(8.dp))
            PasswordField(model.newPassword, model.newPasswordVisible, model.newPasswordError, newPasswordHintLambda)
            Spacer(modifier = Modifier.padding(8.dp))
            PasswordField(model.confirmPassword, model.confirmPasswordVisible, model.confirmPasswordError, confirmNewPasswordHintLambda)
            // The mismatch message is not any field's own error, so typing in a field does not
            // clear it. It changes only when passwordMatchError is written.
            ErrorText(model.passwordMatchError.value)
            Spacer(modifier = Modifier.padding(16.dp))
            // Every field is checked on each tap; the request goes out only when none of the
            // checks of this tap failed.
            Button(
                onClick = {
                    model.validationErrors.clear()
                    model.validateOldPassword()
                    model.validateNewPassword()
                    model.validateConfirmPassword()
                    model.validatePasswordMatch()
                    if (!model.validationErrors.contains(true)) {
                        // The old password goes as a separate argument, and the request body
                        // carries only new_pass. The confirmed password is used only by the checks
                        // and is never sent.
                        model.onTriggerEvent(
                            model.oldPassword.value,
                            ProfileRequest(new_pass = model.newPassword.value)
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                shape = RoundedCornerShape(18.dp),
                border = BorderStroke(0.dp, ButtonBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ButtonBackgroundColor,
                    contentColor = ButtonContentColor
                ),
                content = saveButtonLambda
            )
        }
    }

    /**
     * Holds no state of its own: it writes straight into the MutableStates it is given, so the
     * caller owns the text, visibility flag and error.
     */
    @Composable
    private fun PasswordField(
        text: MutableState<String>,
        visible: MutableState<Boolean>,
        error: MutableState<Pair<Boolean, String>>,
        hint: @Composable (() -> Unit)?
    ) {
        // Both isError and the message below read error.value.first, so the red outline and the
        // text appear and vanish together.
        OutlinedTextField(
            value = text.value,
            onValueChange = {
                text.value = it
                // Typing hides the message of the last save attempt.
                error.value = Pair(false, "")
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            label = hint,
            isError = error.value.first,
            singleLine = true,
            visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIcon = {
                IconButton(onClick = { visible.value = !visible.value }) {
                    // The icon follows the current flag: Visibility while the text is shown
                    // plainly, VisibilityOff while it is masked.
                    Icon(
                        imageVector = if (visible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                        contentDescription = null
                    )
                }
            },
            shape = RoundedCornerShape(18.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                focusedBorderColor = FieldBorderColor,
                unfocusedBorderColor = FieldBorderColor
            )
        )
        // Emitted right after the field inside the caller's Column, so each message sits directly
        // under its own field.
        ErrorText(error.value)
    }

    @Composable
    private fun ErrorText(error: Pair<Boolean, String>) {
        // Only the flag decides visibility. The message text is shown exactly as given, and it
        // stays in the Pair while hidden.
        AnimatedVisibility(visible = error.first) {
            Text(
                text = error.second,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
