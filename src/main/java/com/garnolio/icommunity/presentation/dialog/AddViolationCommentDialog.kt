/*
 * Shows a Compose alert dialog that collects a violation comment and passes non-blank text to
 * onActionClick. The typed text and the error flag are remembered state. The OutlinedTextField
 * writes the text, and the button reads it, raising the error flag when the text is blank. A
 * global layout listener, registered through DisposableEffect, compares the root view height with
 * the current view height. When the gap passes the threshold and the text field has focus, it
 * forwards a back press to the composition's dispatcher. A dismiss request clears both states
 * before calling onDismiss.
 */
package com.garnolio.icommunity.presentation.dialog

import android.view.ViewTreeObserver
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.HintTextColor

/**
 * onDismiss runs only through the dialog's dismiss request. onActionClick receives the untrimmed
 * text, and the dialog does not hide itself afterwards, so the caller decides when to remove it.
 */
@Composable
fun AddViolationCommentDialog(
    onDismiss: () -> Unit,
    onActionClick: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester stays attached to the text field across recompositions.
    val focusRequester = remember { FocusRequester() }
    var textState by remember { mutableStateOf("") }
    // Set only by the button when the text is blank, and cleared on a valid submit or on dismiss;
    // it drives isError on the field.
    var showErrorState by remember {
        mutableStateOf(false)
    }
    // Plain local flag, updated by the text field's focus callback and read by the layout listener
    var hasFocus = false
    // checkNotNull throws IllegalStateException when no OnBackPressedDispatcherOwner is provided
    // to this composition, so the dialog must be hosted under one, such as a ComponentActivity.
    val onBackPressedDispatcher =
        checkNotNull(LocalOnBackPressedDispatcherOwner.current).onBackPressedDispatcher
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver
    // Keyed on the observer instance: if it changes, onDispose removes the old listener and a new
    // one is added, and leaving the composition also removes it, so the listener does not outlive
    // the dialog.
    DisposableEffect(viewTreeObserver) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Heights are in pixels: a root of 2000 and a view of 1700 gives a gap of 300, which
            // passes, while a gap of 150 does nothing.
            if (view.rootView.height - view.height > 200) {
                if (hasFocus)
                    // hasFocus is the value last written by onFocusChanged, and the listener fires
                    // on every global layout pass, so this can run more than once while the height
                    // condition holds.
                    onBackPressedDispatcher.onBackPressed()
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Shared reset path for onDismissRequest: clears the typed text and the error state, then
    // notifies the caller through onDismiss.
    val onAction = {
        textState = ""
        showErrorState = false
        onDismiss()
    }

    // title and text are null, so the whole dialog body, including the header texts and the field,
    // is built inside the buttons slot.
    AlertDialog(
        onDismissRequest = onAction,
        buttons = {
            LazyColumn() {
                // A single item holds the entire column, so the LazyColumn scrolls it as one block
                // when space is short.
                item {
                    Column(
                        modifier = Modifier
                            .padding(0.dp)
                    ) {
                        Spacer(modifier = Modifier.padding(8.dp))
                        AnimatedVisibility(
                            visible = true,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp)
                                .align(Alignment.CenterHorizontally),
                            enter = fadeIn(initialAlpha = 0.4f)
                        ) {
                            Text(
                                text = stringResource(R.string.violations_add_comment),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp)
                                    .wrapContentWidth(Alignment.CenterHorizontally),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.h6
                            )
                        }
                        Text(
                            text = stringResource(id = R.string.violations_add_comment_hint),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp),
                            color = HintTextColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2
                        )
                        Spacer(modifier = Modifier.padding(8.dp))
                        // Height is clamped between 70 and 80 dp. onFocusChanged keeps hasFocus in
                        // step with the field for the layout listener, and the Done key clears
                        // focus, which sets hasFocus back to false through the same callback.
                        OutlinedTextField(
                            value = textState,
                            onValueChange = { textState = it },
                            modifier = Modifier
                                .heightIn(min = 70.dp, max = 80.dp)
                                .padding(start = 16.dp, end = 16.dp)
                                .focusRequester(focusRequester)
                                .onFocusChanged { hasFocus = it.isFocused },
                            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                            placeholder = {
                                Text(text = stringResource(id = R.string.violations_add_comment))
                            },
                            isError = showErrorState,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = { focusManager.clearFocus() }
                            ),
                            shape = RoundedCornerShape(16.dp),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                backgroundColor = Color.White,
                                cursorColor = Color.Black
                            )
                        )
                        Spacer(modifier = Modifier.padding(8.dp))
                        // isBlank treats empty and whitespace-only text as missing, so "   " only
                        // sets the error, while " ok " is passed on as is, spaces included.
                        Button(
                            onClick = {
                                if (textState.isBlank()) {
                                    showErrorState = true
                                } else {
                                    showErrorState = false
                                    // Neither the text nor the dialog is cleared here; a later
                                    // dismiss request goes through onAction for that.
                                    onActionClick(textState)
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(0.dp),
                            border = BorderStroke(0.dp, MaterialTheme.colors.primary),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.primary
                            )
                        ) {
                            Text(text = stringResource(id = R.string.violations_add_comment))
                        }
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp),
        title = null,
        text = null,
        shape = RoundedCornerShape(16.dp)
    )
}
