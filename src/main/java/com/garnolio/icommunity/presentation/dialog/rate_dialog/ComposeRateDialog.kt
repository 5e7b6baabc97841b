/*
 * Shows a modal rating dialog with an optional centred message, an editable rating row from
 * ComposeRateView, a comment field and a submit button. The chosen rating and the comment live in
 * remembered state: the submit button passes both to onClickSubmit, and dismissal resets both
 * before calling onDismiss. A global layout listener on the host view compares the visible window
 * frame with the root height to tell whether the soft keyboard is gone. If it is gone while the
 * comment field has focus, it clears that focus, which covers keyboard closes that bypass the Done
 * action.
 */
package com.garnolio.icommunity.presentation.dialog.rate_dialog

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonTextColor

/**
 * A null message skips the message text entirely. onClickSubmit receives the rating as last
 * reported by the rating row, or 0 if the user never picked one, together with the comment text as
 * typed.
 */
@Composable
fun ComposeRateDialog (
    message: String? = null,
    onDismiss: () -> Unit,
    onClickSubmit: (rate: Int, comment: String) -> Unit
) {


    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    // This is only changed by ComposeRateView's onRatingChanged callback and by dismissal. Its
    // value survives recomposition but not removal of the dialog from composition.
    var rateValue by remember { mutableStateOf(0) }
    var comment by remember { mutableStateOf("") }
    // This is written by the comment field's onFocusChanged handler and read by the layout
    // listener. It is a plain local rather than Compose state, so writing it never triggers
    // recomposition.
    var focused = false

    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver

    // The effect is keyed on the observer, so the listener is registered again if the view's tree
    // observer changes. It fires on every global layout pass, including the ones caused by the
    // keyboard opening or closing.
    DisposableEffect(viewTreeObserver) {
        // Drops the text field focus once the keyboard has been hidden
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // This treats a gap of up to 15% of the root height below the visible frame as "no
            // keyboard". Example: a root height of 2000 px with rect.bottom 1800 gives a gap of
            // 200, which is at most 300, so the keyboard counts as hidden. With rect.bottom 1200
            // the gap is 800, so it counts as shown.
            val keyboardHidden = screenHeight - rect.bottom <= screenHeight * 0.15
            // Both conditions are required, so layout passes while the field is unfocused, or
            // while the keyboard is up, leave focus alone.
            if (keyboardHidden && focused) {
                focusManager.clearFocus()
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener( listener )
        // Removing the listener on disposal keeps it from running against this dialog's focus
        // manager after the dialog leaves composition.
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Both fields are cleared before the callback runs, so a dialog that stays in composition
    // reopens with no rating and an empty comment.
    AlertDialog(
        onDismissRequest = {
            comment = ""
            rateValue = 0
            onDismiss()
        },

        buttons = {
            LazyColumn {
                // The single item holds the whole body, so the body scrolls as one block when the
                // dialog has too little height.
                item {
                    Column {
                        Spacer(modifier = Modifier.padding(8.dp))
                        message?.let {
                            Text(
                                text = it,
                                modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.subtitle1
                            )
                        }
                        Spacer(modifier = Modifier.padding(8.dp))

                        Column(
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp)
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally)
                        ) {
                            // The row always starts at 0. Its later selections reach the dialog
                            // only through onRatingChanged, which keeps rateValue in sync.
                            ComposeRateView(
                                rating = 0,
                                isEditable = true,
                                showText = false,
                                arrangement = Arrangement.Center,
                                onRatingChanged = { rateValue = it },
                            )
                        }
                        Spacer(modifier = Modifier.padding(8.dp))

                        // The field's height is bounded to 70–80 dp. The Done key clears focus
                        // through the focus manager, which is the keyboard-driven counterpart of
                        // the layout listener above.
                        OutlinedTextField(
                            value = comment, onValueChange = { comment = it },
                            modifier = Modifier.fillMaxWidth()
                                .heightIn(min = 70.dp, max = 80.dp)
                                .padding(start = 16.dp, end = 16.dp)
                                .focusRequester(focusRequester)
                                .onFocusChanged {
                                focused = it.isFocused
                            },
                            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                            placeholder = { Text(text = "") },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            shape = RoundedCornerShape(16.dp),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                backgroundColor = Color.Transparent,
                                cursorColor = Color.Blue
                            )
                        )
                        Spacer(modifier = Modifier.padding(16.dp))

                        // Submitting hands over the current values without resetting them or
                        // dismissing the dialog, so closing it after a submit is up to the caller.
                        Button(onClick = {
                            onClickSubmit(rateValue, comment)
                        },
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(0.dp),
                            border = BorderStroke(0.dp, ButtonBorderColor),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = ButtonBackgroundColor,
                                contentColor = ButtonTextColor
                            )
                        ) { Text(text = "") }
                    }
                }
            }
        },
        modifier = Modifier.fillMaxWidth().padding(0.dp),
        shape = RoundedCornerShape(20.dp),
        )

}
