/*
 * Shows a modal dialog in which the user picks a new end date, then confirms or cancels it. The
 * chosen date is held as text in local Compose state, and that state is only written by the date
 * picker's callback. The positive button checks this text before passing it to
 * onPositiveActionClick. A blank value instead sets an error pair, whose flag turns on the field's
 * error outline and fades in a message under it. The dialog never hides itself: the caller's
 * callbacks decide what happens on confirm, cancel and dismiss, and the caller must stop composing
 * it.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentActivity
import com.garnolio.pre.R
import theme.NegativeButtonBorderColor
import theme.PositiveButtonBackgroundColor
import theme.PositiveButtonBorderColor
import theme.PositiveButtonContentColor
import java.util.Date

/**
 * When message is not null, it is shown below a fixed explanatory string. The activity is only
 * forwarded to showDatePicker. Each callback is invoked as is, and no local state is reset after
 * it runs.
 */
@Composable
fun ExtendTenancyDateDialog(
    message: String?,
    date: Date?,
    activity: FragmentActivity,
    onDismiss: () -> Unit,
    onPositiveActionClick: (String) -> Unit,
    onNegativeActionClick: () -> Unit,
) {
    // Holds the string that the picker's callback delivers. remember keeps it across
    // recompositions, but it starts again from an empty string whenever the dialog leaves
    // composition and comes back.
    var inputState by remember { mutableStateOf("") }
    // The first item of the pair switches the error display on or off, and the second item is the
    // text shown. It starts as false to "", so nothing is flagged until the positive button is
    // pressed with a blank value.
    var errorState by remember { mutableStateOf(false to "") }
    // stringResource is a composable call and cannot run inside the onClick lambda, so the text is
    // resolved here during composition and captured for later use.
    val requiredMessage = stringResource(id = R.string.required)

    // Setting usePlatformDefaultWidth to false lets fillMaxWidth with 24dp side padding decide the
    // width instead of the platform's default dialog width. All content goes into the buttons
    // slot, so the title and text slots stay unused.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 24.dp, end = 24.dp),
        shape = RoundedCornerShape(16.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        buttons = {
            Column {
                LazyColumn {
                    item {
                        Column(
                            modifier = Modifier
                                .padding(8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.manage_users_end_date_dialog_title),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                                color = MaterialTheme.colors.onSecondary,
                                style = MaterialTheme.typography.body1,
                                textAlign = TextAlign.Center
                            )

                            // The fixed text and the message are joined by " \n", so the message
                            // always starts on its own line below the fixed sentence.
                            message?.let {
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                                    text = stringResource(id = R.string.manage_users_end_date_dialog_text) + " \n" + message,
                                    color = MaterialTheme.colors.onSecondary,
                                    style = MaterialTheme.typography.body2,
                                    textAlign = TextAlign.Center
                                )
                            }

                            // The field itself is disabled; tapping it opens the date picker instead
                            OutlinedTextField(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                                    .clickable {
                                        // minDate is built with Date() at the moment of the tap,
                                        // so the earliest date allowed is the time of that click,
                                        // not the time the dialog opened. The callback stores
                                        // whatever string comes back. A non-empty string clears
                                        // any error, while an empty one leaves errorState as it
                                        // was.
                                        showDatePicker(
                                            activity = activity,
                                            useMinDate = true,
                                            minDate = Date(),
                                            onDateSelected = {
                                                inputState = it
                                                if (it.isNotEmpty()) {
                                                    // Setting the flag to false makes the
                                                    // AnimatedVisibility below fade the error text out
                                                    // and removes the red outline from the field.
                                                    errorState = false to ""
                                                }
                                            }
                                        )
                                    },
                                value = inputState,
                                onValueChange = {
                                    inputState = it
                                    if (it.isNotEmpty()) {
                                        // Follows the same rule as the picker callback: a
                                        // non-empty value clears the error, and an empty value
                                        // keeps it.
                                        errorState = false to ""
                                    }
                                },
                                enabled = false,
                                textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                                placeholder = { Text(stringResource(id = R.string.manage_users_end_date_dialog_hint)) },
                                isError = errorState.first,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Next
                                ),
                                singleLine = true,
                                shape = RoundedCornerShape(16.dp),
                                colors = TextFieldDefaults.outlinedTextFieldColors(
                                    backgroundColor = Color.Transparent,
                                    cursorColor = Color.Blue
                                )
                            )

                            // Visibility follows errorState.first. The text fades in starting from
                            // 0.4 alpha and fades out over 250 ms, so the layout below shifts only
                            // when it enters or leaves.
                            AnimatedVisibility(
                                visible = errorState.first,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Start),
                                enter = fadeIn(initialAlpha = 0.4f),
                                exit = fadeOut(animationSpec = tween(durationMillis = 250))
                            ) {
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 16.dp, end = 16.dp)
                                        .wrapContentWidth(Alignment.CenterHorizontally),
                                    text = errorState.second,
                                    color = MaterialTheme.colors.error,
                                    style = MaterialTheme.typography.caption,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
                // Each button gets weight 1f, so the two share the row equally and each takes half
                // of the dialog's width.
                Row {
                    // Only forwards the click. The picked date and the error state are left
                    // untouched, so they stay as they were if the caller keeps the dialog shown.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = true)
                            .align(Alignment.CenterVertically),
                        shape = RoundedCornerShape(0.dp),
                        border = BorderStroke(0.dp, NegativeButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.secondaryVariant,
                            contentColor = MaterialTheme.colors.onPrimary
                        ),
                        onClick = {
                            onNegativeActionClick()
                        }
                    ) {
                        Text(
                            text = stringResource(id = R.string.manage_users_end_date_dialog_negative_btn)
                        )
                    }
                    // This is the only place where the input is checked and sent out, so
                    // confirming never happens without a click here.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = true)
                            .align(Alignment.CenterVertically),
                        shape = RoundedCornerShape(0.dp),
                        border = BorderStroke(0.dp, PositiveButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = PositiveButtonBackgroundColor,
                            contentColor = PositiveButtonContentColor
                        ),
                        onClick = {
                            if (inputState.isBlank()) {
                                // isBlank treats a string of only whitespace as missing, so " "
                                // shows the required message just as "" does.
                                errorState = true to requiredMessage
                            } else {
                                // Clears the error before the callback runs, so no stale message
                                // stays visible if the caller keeps the dialog on screen.
                                errorState = false to ""
                                // Passes on the exact string produced by showDatePicker, without
                                // parsing it, so its format is whatever the picker returns.
                                onPositiveActionClick(inputState)
                            }
                        }
                    ) {
                        Text(
                            text = stringResource(id = R.string.manage_users_end_date_dialog_positive_btn)
                        )
                    }
                }
            }
        }
    )
}
