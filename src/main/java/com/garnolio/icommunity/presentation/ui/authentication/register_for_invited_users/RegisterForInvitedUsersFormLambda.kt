/*
 * Builds a registration form for an invited user as a composable lambda that must run with a
 * LazyItemScope receiver. The first and last name fields and one more field are shown read-only,
 * while the phone, birth date, password and confirmation fields write straight into MutableState
 * holders passed in by the caller. Gender choice and submission go through the view model. Each
 * validation state is a Pair whose first value flags an error and whose second holds the message.
 * The form only reads these pairs: it uses the flag to colour a field, to show the message beneath
 * it and to stop the keyboard's Next action from moving focus. Every state is read inside the
 * lambda, so a change to any of them recomposes the form.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.garnolio.pre.R
import androidx.compose.ui.platform.UriHandler
import theme.AccentBorderColor
import theme.AccentColor
import theme.ButtonContentColor
import theme.FormSurfaceColor
import theme.UnselectedBorderColor
import theme.UnselectedButtonColor

/**
 * Returns the form rather than drawing it, so the function itself is not composable; the lambda it
 * returns is, and it captures every parameter. No state is created or remembered here, so the
 * caller owns all of it and must keep the same MutableState instances across recompositions, or
 * typed text and validation results would be lost. The validation pairs are never written here:
 * something outside this function, such as the view model's proceedClick, must set them for errors
 * to appear.
 */
internal fun RegisterForInvitedUsersFormLambda(
    firstFieldVisible: MutableState<Boolean>,
    inputFieldText: MutableState<String>,
    secondFieldText: MutableState<String>,
    secondFieldValidation: MutableState<Pair<Boolean, String>>,
    thirdFieldText: MutableState<String>,
    thirdFieldValidation: MutableState<Pair<Boolean, String>>,
    fourthFieldText: MutableState<String>,
    fourthFieldSelected: MutableState<Boolean>,
    fourthFieldValidation: MutableState<Pair<Boolean, String>>,
    fifthFieldValidation: MutableState<Pair<Boolean, String>>,
    fifthFieldText: MutableState<String>,
    fifthFieldSelected: MutableState<Boolean>,
    sixthFieldValidation: MutableState<Pair<Boolean, String>>,
    genderValidation: MutableState<Pair<Boolean, String>>,
    viewModel: RegisterForInvitedUserViewModel,
    firstNameText: MutableState<String>,
    lastNameText: MutableState<String>,
    focusManager: FocusManager,
    fragmentManager: FragmentManager,
    navigator: UriHandler
): @Composable LazyItemScope.() -> Unit {
    // The lambda reads each state's value during composition, which subscribes it to those states.
    // Writing any of them, for example typing into a field or the view model flipping a gender
    // flag, recomposes this content.
    return {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Text(
                text = stringResource(id = R.string.register_for_invite_user_title),
                style = MaterialTheme.typography.h3,
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .align(Alignment.Start)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Visibility follows firstFieldVisible and uses the same fade-in from 0.4 alpha and
            // 250 ms fade-out as the error messages below.
            AnimatedVisibility(
                visible = firstFieldVisible.value,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Spacer(modifier = Modifier.height(0.dp))
            }
            // A Spacer with 10dp padding on all sides measures 20dp by 20dp, so this gap is 20dp
            // tall, not 10dp.
            Spacer(modifier = Modifier.padding(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Both name columns have weight 1, so they split the row's width equally. On a
                // 360dp row each column gets 180dp, and the 8dp and 4dp padding leaves 168dp for
                // the first-name field. The weight sets a fixed share, so the 0.5 fraction cannot
                // shrink a column below it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .weight(1f)
                        .padding(start = 8.dp, end = 4.dp)
                ) {
                    // The shown value comes from viewModel.firstName and not from firstNameText,
                    // so writing firstNameText does not change what appears here. Because enabled
                    // is false, the field takes no typing and its onValueChange is not reached
                    // through user input.
                    OutlinedTextField(
                        value = viewModel.firstName.value.toString(),
                        onValueChange = {
                            firstNameText.value = it
                        },
                        modifier = Modifier,
                        enabled = false,
                        textStyle = TextStyle(color = MaterialTheme.colors.primary),
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.White,
                            cursorColor = Color.Black
                        )
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .weight(1f)
                        .padding(start = 4.dp, end = 8.dp)
                ) {
                    // Unlike the first-name field, this one shows lastNameText, so the caller
                    // fills it by setting that state. It is disabled in the same way.
                    OutlinedTextField(
                        value = lastNameText.value,
                        onValueChange = {
                            lastNameText.value = it
                        },
                        modifier = Modifier,
                        enabled = false,
                        textStyle = TextStyle(color = MaterialTheme.colors.primary),
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.White,
                            cursorColor = Color.Black
                        )
                    )
                }
            }
            // The 8dp padding gives a 16dp gap.
            Spacer(modifier = Modifier.padding(8.dp))
            // Read-only, full-width field showing inputFieldText. Being disabled, it takes no user
            // edits either.
            OutlinedTextField(
                value = inputFieldText.value.toString(),
                onValueChange = {
                    inputFieldText.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                enabled = false,
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Phone input. It has no width modifier, so it keeps the text field's default minimum
            // width and sits at the column's start edge. Pressing Next moves focus to the field
            // below only while secondFieldValidation's flag is false. When the flag is true, focus
            // stays here so the user sees the error.
            OutlinedTextField(
                value = secondFieldText.value,
                onValueChange = {
                    secondFieldText.value = it
                },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = { Text(text = stringResource(id = R.string.register_phone_placeholder)) },
                isError = secondFieldValidation.value.first,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = {
                    if (!secondFieldValidation.value.first) focusManager.moveFocus(FocusDirection.Down)
                }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // Shows the phone error message only while its flag is true. The message fades in from
            // 0.4 alpha and fades out over 250 ms.
            AnimatedVisibility(
                visible = secondFieldValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = secondFieldValidation.value.second, color = MaterialTheme.colors.error)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Birth date field. It can be typed into like any other, and tapping it also opens a
            // date picker. Each tap builds a new picker, so nothing carries over between openings.
            OutlinedTextField(
                value = thirdFieldText.value,
                onValueChange = {
                    thirdFieldText.value = it
                },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .clickable {
                        // Picks the date with a dialog shown through the fragment manager
                        val datePicker = MaterialDatePicker.Builder.datePicker().build()
                        // Only the positive button writes a value: cancelling or dismissing the
                        // picker leaves thirdFieldText as it was. The stored text is the picker's
                        // header text, a display string rather than a parsed date, so any check on
                        // its format has to work with that display form.
                        datePicker.addOnPositiveButtonClickListener { thirdFieldText.value = datePicker.headerText }
                        // The null tag means the dialog is not registered under any name in the
                        // fragment manager.
                        datePicker.show(fragmentManager, null)
                    },
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = { Text(text = stringResource(id = R.string.register_birth_date_placeholder)) },
                isError = thirdFieldValidation.value.first,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = {
                    if (!thirdFieldValidation.value.first) focusManager.moveFocus(FocusDirection.Down)
                }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // Shows the birth date message while thirdFieldValidation's flag is true.
            AnimatedVisibility(
                visible = thirdFieldValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = thirdFieldValidation.value.second, color = MaterialTheme.colors.error)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Password field. It turns red when either its own flag or fifthFieldValidation's flag
            // is set, so an error shared by both password fields marks both. The Next key checks
            // only fourthFieldValidation, so the shared error does not block focus from moving on.
            OutlinedTextField(
                value = fourthFieldText.value,
                onValueChange = {
                    fourthFieldText.value = it
                },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = { Text(text = stringResource(id = R.string.register_password_placeholder)) },
                trailingIcon = {
                    IconButton(onClick = { fourthFieldSelected.value = !fourthFieldSelected.value }) {
                        // The lock button flips fourthFieldSelected. True shows the password as
                        // plain text; false masks it with PasswordVisualTransformation, which
                        // changes only how the text is drawn, not the value kept in
                        // fourthFieldText.
                        Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
                    }
                },
                isError = fourthFieldValidation.value.first || fifthFieldValidation.value.first,
                visualTransformation = if (fourthFieldSelected.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = {
                    if (!fourthFieldValidation.value.first) focusManager.moveFocus(FocusDirection.Down)
                }),
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // Only the password's own message appears under this field. The shared
            // fifthFieldValidation message is shown once, below the confirmation field.
            AnimatedVisibility(
                visible = fourthFieldValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = fourthFieldValidation.value.second, color = MaterialTheme.colors.error)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Confirmation field. Its text is kept in fifthFieldText, but its own error comes from
            // sixthFieldValidation, while fifthFieldValidation is the flag it shares with the
            // password field. Next is blocked only by sixthFieldValidation. Its lock button
            // toggles fifthFieldSelected separately, so one field can be masked while the other is
            // shown.
            OutlinedTextField(
                value = fifthFieldText.value,
                onValueChange = {
                    fifthFieldText.value = it
                },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.primary),
                placeholder = { Text(text = stringResource(id = R.string.register_confirm_password_placeholder)) },
                trailingIcon = {
                    IconButton(onClick = { fifthFieldSelected.value = !fifthFieldSelected.value }) {
                        Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
                    }
                },
                isError = sixthFieldValidation.value.first || fifthFieldValidation.value.first,
                visualTransformation = if (fifthFieldSelected.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = {
                    if (!sixthFieldValidation.value.first) focusManager.moveFocus(FocusDirection.Down)
                }),
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // The confirmation's own message comes first, directly under the field.
            AnimatedVisibility(
                visible = sixthFieldValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = sixthFieldValidation.value.second, color = MaterialTheme.colors.error)
            }
            // The shared password message comes after that. When both flags are true, the two
            // messages stack in this order.
            AnimatedVisibility(
                visible = fifthFieldValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = fifthFieldValidation.value.second, color = MaterialTheme.colors.error)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Heading above the three gender buttons.
            Text(
                text = stringResource(id = R.string.register_owner_gender_placeholder),
                style = MaterialTheme.typography.h4,
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.Start)
            )
            // The 4dp padding gives an 8dp gap.
            Spacer(modifier = Modifier.padding(4.dp))
            // All three buttons have weight 1, so each gets a third of the row. On a 360dp row
            // each button gets 120dp; after padding, the male and other buttons get 108dp and the
            // female button gets 112dp.
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each button only calls its select method on the view model and reads back its
                // own flag from there. Which flags end up true, and whether choosing one clears
                // the others, is decided by the view model. The highlight shows whatever the three
                // flags hold: a true flag gives the accent fill and border, a false one gives the
                // unselected colours.
                Button(
                    onClick = { viewModel.selectMale() },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 4.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, if (viewModel.maleSelected.value) AccentBorderColor else UnselectedBorderColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (viewModel.maleSelected.value) AccentColor else UnselectedButtonColor,
                        contentColor = ButtonContentColor
                    )
                ) {
                    Text(text = stringResource(id = R.string.register_gender_male))
                }
                // Like the male button, this reads only femaleSelected. The extra fillMaxWidth
                // does not widen it past its weighted third.
                Button(
                    onClick = { viewModel.selectFemale() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(start = 4.dp, end = 4.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, if (viewModel.femaleSelected.value) AccentBorderColor else UnselectedBorderColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (viewModel.femaleSelected.value) AccentColor else UnselectedButtonColor,
                        contentColor = ButtonContentColor
                    )
                ) {
                    Text(text = stringResource(id = R.string.register_gender_female))
                }
                Button(
                    onClick = { viewModel.selectOther() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(start = 4.dp, end = 8.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, if (viewModel.otherSelected.value) AccentBorderColor else UnselectedBorderColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (viewModel.otherSelected.value) AccentColor else UnselectedButtonColor,
                        contentColor = ButtonContentColor
                    )
                ) {
                    Text(text = stringResource(id = R.string.register_gender_other))
                }
            }
            // Shows genderValidation's message below the buttons while its flag is true.
            AnimatedVisibility(
                visible = genderValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = genderValidation.value.second, color = MaterialTheme.colors.error)
            }
            // The 8dp padding gives a 16dp gap.
            Spacer(modifier = Modifier.padding(8.dp))
            // Full-width panel in the form surface colour. Its height wraps the terms text, so a
            // longer string grows the panel instead of clipping it.
            Surface(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(16.dp),
                color = FormSurfaceColor
            ) {
                Text(
                    text = stringResource(id = R.string.register_terms),
                    modifier = Modifier.padding(8.dp)
                )
            }
            // Gap between the terms panel and the submit button.
            Spacer(modifier = Modifier.height(8.dp))
            // Submitting is left to viewModel.proceedClick(); this button runs no check of its own and
            // is never disabled, so validation has to happen there and be reported through the
            // validation states passed in.
            Button(
                onClick = { viewModel.proceedClick() },
                modifier = Modifier
                    .padding(start = 8.dp, end = 0.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, AccentBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AccentColor,
                    contentColor = ButtonContentColor
                )
            ) {
                // The padding is 8dp at the start and none at the end, and the padded box is what
                // gets centred. The visible button therefore sits 4dp right of the column's
                // centre.
                Text(
                    text = stringResource(id = R.string.register_button),
                )
            }
            // Bottom gap so the button does not touch the end of the list item.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
