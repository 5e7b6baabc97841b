/*
 * Builds the contact form as a single lazy-list item. It shows a success banner, text fields for
 * topic, message, detail, body and note, optional topic and subject dropdowns, and a send button.
 * All data lives in MutableState holders passed in by the caller, and each field writes its typed
 * text straight into its own state. Each validation Pair is read back: its Boolean drives the
 * field's error outline and a fading message, and its String is that message's text. Nothing here
 * validates or submits; the button only hands ContactUsAction.Send to the caller's callback, and
 * keyboard Next actions move focus down the fields in column order.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu
import com.garnolio.icommunity.presentation.ui.help_center.ContactUsAction
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor

/**
 * Extension on LazyListScope, so the caller places it inside a lazy list's content block; it
 * returns the result of item, which adds exactly one item holding the whole form. Every value
 * arrives as MutableState, so reading .value in the body makes this item recompose whenever the
 * caller or a callback changes any of those states. Every Pair parameter follows one shape: first
 * is the show-error flag, second is the text displayed under the field.
 */
fun LazyListScope.contactUsItemContent(
    validationState: MutableState<Boolean>,
    topicTextState: MutableState<String>,
    topicValidation: MutableState<Pair<Boolean, String>>,
    isAlternateLayout: Boolean,
    TopicExpandedState: MutableState<Boolean>,
    TopicIndexState: MutableState<Int>,
    TopicItemList: ArrayList<String>,
    onTopicSelectedCallback: (Int) -> Unit,
    SubjectExpandedState: MutableState<Boolean>,
    SubjectIndexState: MutableState<Int>,
    SubjectItemsState: MutableState<ArrayList<String>>,
    onSubjectSelectedCallback: (Int) -> Unit,
    subjectValidation: MutableState<Pair<Boolean, String>>,
    messageTextState: MutableState<String>,
    messageValidation: MutableState<Pair<Boolean, String>>,
    onActionCallback: (ContactUsAction) -> Unit,
    DetailTextState: MutableState<String>,
    detailValidation: MutableState<Pair<Boolean, String>>,
    BodyTextState: MutableState<String>,
    bodyValidation: MutableState<Pair<Boolean, String>>,
    NoTextNoteState: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    detailErrorState: MutableState<String>,
    bodyErrorState: MutableState<String>,
    noteErrorState: MutableState<String>
) = item {

    Column(modifier = Modifier.fillMaxSize()) {

        // A Spacer has no content, so padding alone sets its size: top = 22.dp gives a 22dp gap
        // above the banner.
        Spacer(modifier = Modifier.padding(top = 22.dp))

        // Shows the success text only while validationState is true; the caller owns flipping it.
        // It fades in from 40% opacity and out over 250 ms, the same enter and exit pair every
        // error message below uses.
        AnimatedVisibility(
            visible = validationState.value,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(text = stringResource(id = R.string.message_sent_successfully))
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Each keystroke overwrites topicTextState. The field is single-line, so Next on the
        // keyboard moves focus down to the next focusable field instead of inserting a newline.
        OutlinedTextField(
            value = topicTextState.value,
            onValueChange = { topicTextState.value = it },
            modifier = Modifier
                .padding(start = 14.dp, end = 14.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = { Text(stringResource(id = R.string.topic)) },
            isError = topicValidation.value.first,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black
            )
        )

        // Visibility and text both come from topicValidation, so setting first to false hides the
        // message even if second still holds old text.
        AnimatedVisibility(
            visible = topicValidation.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(text = topicValidation.value.second)
        }

        // padding(8.dp) on an empty Spacer adds 8dp on every side, so this gap is 16dp tall, twice
        // the height(8.dp) spacers further down.
        Spacer(modifier = Modifier.padding(8.dp))

        // Dropdowns and the subject error line appear only when both conditions hold. For example,
        // isAlternateLayout false with a matching APP_ID, or isAlternateLayout true with any
        // APP_ID, skips the whole block, and the message field then follows the topic error line
        // directly.
        if (!isAlternateLayout && FlavorParams.APP_ID != ApplicationID.Emaar.appID) {

            // Expanded flag and selected index are read from state, while choosing an entry only
            // forwards its index to onTopicSelectedCallback. The selection therefore shows only
            // once the caller updates TopicIndexState; dismissing closes the menu here by setting
            // TopicExpandedState to false.
            ShowDropdownMenu(
                expanded = TopicExpandedState.value,
                selectedIndex = TopicIndexState.value,
                items = TopicItemList,
                onSelect = { onTopicSelectedCallback(it) },
                onDismissRequest = { TopicExpandedState.value = false }
            ) {
                // Trailing content for the topic dropdown shows whatever text detailErrorState
                // currently holds.
                Text(text = detailErrorState.value)
            }

            // With TopicIndexState at -1, the subject menu below renders closed even if
            // SubjectExpandedState is true. Once a topic index such as 0 is stored, the stored
            // expanded flag takes effect again, since the guard never resets it.
            Spacer(modifier = Modifier.padding(8.dp))

            // The subject list stays closed until a topic has been picked
            ShowDropdownMenu(
                expanded = if (TopicIndexState.value == -1) false else SubjectExpandedState.value,
                selectedIndex = SubjectIndexState.value,
                items = SubjectItemsState.value,
                onSelect = { onSubjectSelectedCallback(it) },
                onDismissRequest = { SubjectExpandedState.value = false }
            ) {
                // Trailing content for the subject dropdown shows bodyErrorState's text. Items
                // come from SubjectItemsState, so assigning a new list to that state redraws the
                // menu with the new entries.
                Text(text = bodyErrorState.value)
            }

            // Sits inside the conditional block, so subjectValidation is never shown while the
            // dropdowns are hidden, even if its flag is true.
            AnimatedVisibility(
                visible = subjectValidation.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = subjectValidation.value.second)
            }

            Spacer(modifier = Modifier.padding(8.dp))
        }

        // Mirrors the topic field but fills the width; its error flag and text come from
        // messageValidation.
        OutlinedTextField(
            value = messageTextState.value,
            onValueChange = { messageTextState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = { Text(stringResource(id = R.string.message)) },
            isError = messageValidation.value.first,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black
            )
        )

        AnimatedVisibility(
            visible = messageValidation.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(text = messageValidation.value.second)
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // Both branches render the same detail field bound to DetailTextState and
        // detailValidation; only the non-alternate branch adds a leading slot. This choice depends
        // on isAlternateLayout alone, not on APP_ID, so a matching APP_ID with isAlternateLayout
        // false hides the dropdowns yet still shows the leading text.
        if (isAlternateLayout) {
            // Requests the Phone keyboard type for detail input; Next still hands focus downward.
            OutlinedTextField(
                value = DetailTextState.value,
                onValueChange = { DetailTextState.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(stringResource(id = R.string.detail_request)) },
                isError = detailValidation.value.first,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = Color.Black
                )
            )
        } else {
            // leadingIcon here holds a Text, so noteErrorState's string appears at the field's
            // start edge, inside its outline.
            OutlinedTextField(
                value = DetailTextState.value,
                onValueChange = { DetailTextState.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(stringResource(id = R.string.detail_request)) },
                leadingIcon = { Text(text = noteErrorState.value) },
                isError = detailValidation.value.first,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = Color.Black
                )
            )
        }

        // Shared by both branches above, so the detail error appears whichever detail field was
        // rendered.
        AnimatedVisibility(
            visible = detailValidation.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(text = detailValidation.value.second)
        }

        // height(8.dp) gives exactly 8dp, half the padding-based gaps above.
        Spacer(modifier = Modifier.height(8.dp))

        // Writes to BodyTextState and requests the Email keyboard type. Like the fields above it
        // is single-line, so Next moves focus on instead of adding a line.
        OutlinedTextField(
            value = BodyTextState.value,
            onValueChange = { BodyTextState.value = it },
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = { Text(stringResource(id = R.string.describe_request_content)) },
            isError = bodyValidation.value.first,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black
            )
        )

        // Driven by bodyValidation the same way as the other error lines: the flag toggles
        // visibility and the string is shown.
        AnimatedVisibility(
            visible = bodyValidation.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(text = bodyValidation.value.second)
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Last field in the focus chain. It is multi-line within a fixed 100dp height and uses
        // Done, which hides the soft keyboard; the safe call skips hiding when keyboardController
        // is null. It reads no validation state, so it never shows an error outline or message.
        OutlinedTextField(
            value = NoTextNoteState.value,
            onValueChange = { NoTextNoteState.value = it },
            modifier = Modifier
                .height(100.dp)
                .padding(start = 16.dp, end = 16.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            placeholder = { Text(stringResource(id = R.string.Note)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() }
            ),
            singleLine = false,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Passes only ContactUsAction.Send to onActionCallback and reads no field, so whatever
        // handles that action must take its input from the same states the fields wrote. This
        // composable never clears those states after sending.
        Button(
            onClick = { onActionCallback(ContactUsAction.Send) },
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.dp, ButtonBorderColor),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ButtonBackgroundColor,
                contentColor = ButtonContentColor
            )
        ) {
            Text(stringResource(R.string.send))
        }

        // Closing 8dp gap keeps the button off the bottom edge of the item.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
