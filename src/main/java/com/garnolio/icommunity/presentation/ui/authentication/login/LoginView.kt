/*
 * Draws the login form and passes every user action out to the caller. Field text, the password
 * visibility switch and all error flags live in MutableState objects that the caller owns and
 * passes to LoginContent, so the caller and this view read and write the same values. Typing
 * writes the new text straight into its state and clears that field's error flag. Validation,
 * sign-in and every navigation link are plain callbacks, with one exception: after the email and
 * password validation callbacks run, the keyboard actions read the error flags to decide whether
 * to move or clear focus.
 */
package com.garnolio.icommunity.presentation.ui.authentication.login

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import app.ui.typography.AppTypography.arabicFontFamily
import theme.authenticationCodeTextColor
import app.ui.typography.AppTypography.englishFontFamily
import theme.noAccountTextColor
import theme.signInButtonBackgroundColor
import theme.signInButtonContentColor
import theme.signUpTextColor

/**
 * Holds the login screen composable. Field text, password visibility and error flags are
 * caller-owned MutableState parameters of LoginContent rather than values kept in this class.
 */
class LoginView {
    /**
    LoginContent is a composable function that displays the login screen of the application. The user
    can input their email and password to log in, and can also use the "Use authentication code" text
    to navigate to other screens. The "Sign up" text allows the user to navigate to the sign-up screen
    and the "Contact Us" text allows the user to reach the contact page.

    The function has several parameters that receive state values and event handlers as input and shows
    a LazyColumn containing the layout for the login screen.

    @param language a state containing the current language
    @param emailTextState a state containing the text of the email input field
    @param passwordTextState a state containing the text of the password input field
    @param passwordVisibility a state containing the visibility of the password input field
    @param loginErrorVisibility a state containing the visibility of the error message text
    @param emailTextStateError a state containing the error state of the email input field
    @param passwordTextStateError a state containing the error state of the password input field
    @param onLanguageChange a callback function to handle language change events
    @param onValidateEmail a callback function to handle email validation events
    @param onValidatePassword a callback function to handle password validation events
    @param onClickForgotPassword a callback function to handle forgot password clicks
    @param onClickForgotEmail a callback function to handle forgot email clicks
    @param onClickSignIn a callback function to handle sign in clicks
    @param onClickContinueAsGuest a callback function to handle continue as guest clicks
    @param onClickUseAuthenticationCode a callback function to handle use authentication code clicks
    @param onClickSignUp a callback function to handle sign up clicks
    @param onClickContactUs a callback function to handle contact us clicks
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun LoginContent(
        language: MutableState<Language>,
        emailTextState: MutableState<String>,
        passwordTextState: MutableState<String>,
        passwordVisibility: MutableState<Boolean>,
        loginErrorVisibility: MutableState<Boolean>,
        emailTextStateError: MutableState<Boolean>,
        passwordTextStateError: MutableState<Boolean>,
        onLanguageChange: () -> Unit,
        onValidateEmail: () -> Unit,
        onValidatePassword: () -> Unit,
        onClickForgotPassword: () -> Unit,
        onClickForgotEmail: () -> Unit,
        onClickSignIn: () -> Unit,
        onClickContinueAsGuest: () -> Unit,
        onClickUseAuthenticationCode: () -> Unit,
        onClickSignUp: () -> Unit,
        onClickContactUs: () -> Unit
    ) {
        val focusRequester = remember { FocusRequester() }
        // The focus manager handles keyboard actions: Next on the email field moves focus down to
        // the password field, and Done on the password field clears focus, which also closes the
        // keyboard.
        val focusManager = LocalFocusManager.current

        Box(modifier = Modifier.fillMaxSize()) {
            AnimatedVisibility(visible = false) {
                CircularProgressIndicator()
            }
            // The lazy list has a single item that holds the whole form. The form therefore
            // scrolls as one block when it is taller than the screen, for example while the
            // keyboard is open.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                content = {
                    item {
                        // The children are stacked top to bottom in this order: language link,
                        // logo, error message, email, password, forgot links, sign-in button,
                        // authentication code link, sign-up row and contact link.
                        Column(
                            Modifier.fillMaxSize()
                        ) {
                            // Tapping this text only calls onLanguageChange. Any change to the
                            // language state and to the strings shown is up to the caller. The
                            // text is aligned to the end edge of the column.
                            Text(
                                text = stringResource(id = R.string.language),
                                modifier = Modifier
                                    .padding(16.dp)
                                    .clickable { onLanguageChange() }
                                    .align(Alignment.End),
                                color = MaterialTheme.colors.primary,
                                fontFamily = if (language.value.equals("en")) englishFontFamily else arabicFontFamily,
                                style = MaterialTheme.typography.h5
                            )
                            // The logo is fixed at a 200 by 200 dp box and centred.
                            // ContentScale.Fit scales the drawable to fit inside that box without
                            // cropping it.
                            Image(
                                painter = painterResource(id = R.drawable.app_logo),
                                contentDescription = "logo",
                                modifier = Modifier
                                    .width(200.dp)
                                    .height(200.dp)
                                    .align(Alignment.CenterHorizontally),
                                contentScale = ContentScale.Fit
                            )
                            // An empty Box with 8 dp padding on every side works as a spacer: it
                            // takes 16 dp of height and adds nothing else.
                            Box(modifier = Modifier.padding(8.dp))
                            // The message shows while loginErrorVisibility is true. Only the
                            // caller sets that flag; nothing in this view sets it. On entry the
                            // message fades in from 0.4 alpha, and on exit it fades out over 250
                            // ms. Because the default expand and shrink are replaced by fades, the
                            // fields below jump to their new position instead of sliding.
                            AnimatedVisibility(
                                visible = loginErrorVisibility.value,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.CenterHorizontally),
                                enter = fadeIn(initialAlpha = 0.4f),
                                exit = fadeOut(animationSpec = tween(durationMillis = 250))
                            ) {
                                // The message spans the full width minus 16 dp on each side and is
                                // centred, so longer translations wrap inside that width.
                                Text(
                                    text = stringResource(id = R.string.incorrect_email_password),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 16.dp,
                                            end = 16.dp
                                        )
                                        .align(Alignment.CenterHorizontally),
                                    color = MaterialTheme.colors.error,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.caption
                                )
                            }
                            // This spacer uses 10 dp padding, so it takes 20 dp of height, a
                            // little more than the 16 dp spacers used elsewhere.
                            Box(modifier = Modifier.padding(10.dp))
                            // Every keystroke stores the new text and sets emailTextStateError to
                            // false, so the red error outline disappears as soon as the user
                            // edits. It returns only after the next validation.
                            OutlinedTextField(
                                value = emailTextState.value,
                                onValueChange = {
                                    emailTextState.value = it
                                    emailTextStateError.value = false
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 16.dp,
                                        end = 16.dp
                                    )
                                    .focusRequester(focusRequester),
                                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                                isError = emailTextStateError.value,
                                placeholder = emailPlaceholder,
                                leadingIcon = emailIcon,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Email,
                                    imeAction = ImeAction.Next
                                ),
                                keyboardActions = KeyboardActions(
                                    onNext = {
                                        onValidateEmail()
                                        if (!emailTextStateError.value)
                                            focusManager.moveFocus(FocusDirection.Down)
                                    }
                                ),
                                shape = RoundedCornerShape(16.dp),
                                colors = TextFieldDefaults.outlinedTextFieldColors(
                                    backgroundColor = Color.White,
                                    cursorColor = Color.Black
                                )
                            )
                            // This is a 16 dp gap between the email and password fields.
                            Box(modifier = Modifier.padding(8.dp))
                            // The password field works like the email field. Editing stores the
                            // text and clears passwordTextStateError. The Done action runs
                            // onValidatePassword and then reads the error flag straight
                            // afterwards, so focus is cleared only if the callback has left the
                            // flag false by the time it returns.
                            OutlinedTextField(
                                value = passwordTextState.value,
                                onValueChange = {
                                    passwordTextState.value = it
                                    passwordTextStateError.value = false
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 16.dp,
                                        end = 16.dp
                                    )
                                    .focusRequester(focusRequester),
                                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                                isError = passwordTextStateError.value,
                                placeholder = passwordPlaceholder,
                                leadingIcon = passwordIcon,
                                trailingIcon = {
                                    val visibilityIcon =
                                        if (passwordVisibility.value) Icons.Filled.Visibility else
                                            Icons.Filled.VisibilityOff
                                    IconButton(
                                        onClick = { passwordVisibility.value = !passwordVisibility.value }
                                    ) {
                                        // The eye icon reflects passwordVisibility. When the state
                                        // is true, the open-eye icon shows and the text is drawn
                                        // plainly. When it is false, PasswordVisualTransformation
                                        // masks every character. Tapping flips the state. Only the
                                        // display changes; passwordTextState keeps the real text.
                                        Icon(
                                            visibilityIcon,
                                            contentDescription = "password visibility icon button"
                                        )
                                    }
                                },
                                visualTransformation = if (passwordVisibility.value) VisualTransformation.None else PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Password,
                                    imeAction = ImeAction.Done
                                ),
                                keyboardActions = KeyboardActions(
                                    onDone = {
                                        onValidatePassword()
                                        if (!passwordTextStateError.value)
                                            focusManager.clearFocus()
                                    }
                                ),
                                shape = RoundedCornerShape(16.dp),
                                colors = TextFieldDefaults.outlinedTextFieldColors(
                                    backgroundColor = Color.White,
                                    cursorColor = Color.Black
                                )
                            )
                            // This is a 16 dp gap before the row of recovery links.
                            Box(modifier = Modifier.padding(8.dp))

                            // The two recovery links sit side by side in a centred row. Each link
                            // has 16 dp of padding on both sides, so there is 32 dp between them.
                            Row(Modifier.align(Alignment.CenterHorizontally)) {
                                // Padding comes before clickable in the modifier chain, so only
                                // the text itself responds to taps, not its 16 dp margins. The
                                // link just calls onClickForgotPassword.
                                Text(
                                    text = stringResource(id = R.string.forgot_password),
                                    modifier = Modifier
                                        .padding(start = 16.dp, end = 16.dp)
                                        .clickable {
                                            onClickForgotPassword()
                                        },
                                    color = MaterialTheme.colors.primary,
                                    style = MaterialTheme.typography.caption
                                )
                                // Like the link before it, this one calls only onClickForgotEmail,
                                // and only the text area is clickable.
                                Text(
                                    text = stringResource(id = R.string.forgot_email),
                                    modifier = Modifier
                                        .padding(start = 16.dp, end = 16.dp)
                                        .clickable {
                                            onClickForgotEmail()
                                        },
                                    color = MaterialTheme.colors.primary,
                                    style = MaterialTheme.typography.caption
                                )
                            }
                            // This is a 16 dp gap above the sign-in button.
                            Box(modifier = Modifier.padding(8.dp))
                            // The view runs no validation before sign-in. Checking the fields and
                            // showing loginErrorVisibility is left to onClickSignIn. Width comes
                            // from fillMaxWidth followed by 80 dp padding on each side. For
                            // example, on a 360 dp wide column the button is 360 − 160 = 200 dp
                            // wide. The button's inner content comes from signInButton.
                            Button(
                                onClick = {
                                    onClickSignIn()
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 80.dp,
                                        end = 80.dp
                                    )
                                    .align(Alignment.CenterHorizontally),
                                shape = RoundedCornerShape(16.dp),
                                border = BorderStroke(0.dp, MaterialTheme.colors.primary),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = signInButtonBackgroundColor,
                                    contentColor = signInButtonContentColor
                                ),
                                content = signInButton
                            )
                            // This is a 16 dp gap above the authentication code link.
                            Box(modifier = Modifier.padding(8.dp))
                            // This link has 10 dp of extra top padding on top of the spacer above
                            // it. Because the padding comes before clickable, only the centred
                            // text itself responds to taps, which call
                            // onClickUseAuthenticationCode.
                            Text(
                                text = stringResource(id = R.string.use_authentication_code),
                                modifier = Modifier
                                    .padding(top = 10.dp, start = 16.dp, end = 16.dp)
                                    .align(Alignment.CenterHorizontally)
                                    .clickable {
                                        onClickUseAuthenticationCode()
                                    },
                                color = authenticationCodeTextColor,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.button
                            )
                            // This is a 16 dp gap above the sign-up prompt.
                            Box(modifier = Modifier.padding(8.dp))
                            // The prompt text and the sign-up link form one centred row. The 1 dp
                            // end padding on the first text and the 1 dp start padding on the
                            // second leave a 2 dp gap, so they read as one phrase.
                            Row(Modifier.align(Alignment.CenterHorizontally)) {
                                // This prompt has no click handler. Tapping it does nothing, and
                                // only the sign-up word next to it navigates.
                                Text(
                                    text = stringResource(id = R.string.no_account),
                                    modifier = Modifier
                                        .padding(start = 16.dp, end = 1.dp),
                                    color = noAccountTextColor,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.button
                                )
                                // Only this text in the row is clickable, and it calls
                                // onClickSignUp.
                                Text(
                                    text = stringResource(id = R.string.sign_up),
                                    modifier = Modifier
                                        .padding(start = 1.dp, end = 16.dp)
                                        .clickable {
                                            onClickSignUp()
                                        },
                                    color = signUpTextColor,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.button
                                )
                            }
                            // This is a 16 dp gap above the contact link.
                            Box(modifier = Modifier.padding(8.dp))
                            // The modifier order is align, then padding, then clickable. The text
                            // is centred first and then inset by 16 dp on each side, and taps on
                            // the text itself call onClickContactUs.
                            Text(
                                text = stringResource(id = R.string.contact_us),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(start = 16.dp, end = 16.dp)
                                    .clickable {
                                        onClickContactUs()
                                    },
                                color = MaterialTheme.colors.primary,
                                style = MaterialTheme.typography.caption
                            )
                            // A spacer with 8 dp padding on every side adds 16 dp of empty space
                            // below the last link. This keeps the contact link away from the
                            // bottom edge when the list is scrolled to the end.
                            Spacer(Modifier.padding(8.dp))
                        }
                    }
                }
            )
        }
    }
}
