/*
 * Builds the delivery-details form of a service request as a single Compose list item. The class
 * holds one MutableState per field, field error and picker. Its invoke reads those states to draw,
 * in order: the service header, the contact fields, a date and time section, instructions,
 * attachments, a voice-note strip, terms and a submit button. Text fields write input straight
 * into their states. Each Pair<Boolean, String> error state decides whether a red message fades in
 * under its field. The selected service's type chooses between dropdown date and time slots,
 * security date and time buttons, or no date section, and it also gates the security disclaimer.
 * Most button clicks go to handler objects built from the view and the relevant states, so those
 * handlers work on the same states the form reads.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.RequestsAndPermissionsTypes
import com.garnolio.pre.R
import java.util.Calendar
import java.util.Locale
import theme.BorderColor
import theme.ButtonContentColor
import theme.CardBackgroundColor
import theme.HintColor
import theme.LightButtonColor
import theme.PrimaryBorderColor
import theme.PrimaryColor
import theme.SecondaryTextColor
import theme.UploadButtonColor

/**
 * The states are nullable, but every state read with !! must be non-null before composition, or a
 * NullPointerException is thrown. The date, time, dateError and timeError states are only read in
 * the schedule branch. The security error states are only read in the security branch. So a
 * request of one type may leave the other type's states null.
 */
class DeliveryDetailsItemContent(
    private val view: DeliveryDetailsView,
    private val mobileNumber: MutableState<String>?,
    private val mobileNumberError: MutableState<Pair<Boolean, String>>?,
    private val email: MutableState<String>?,
    private val emailError: MutableState<Pair<Boolean, String>>?,
    private val dateExpanded: MutableState<Boolean>?,
    private val dateSelectedIndex: MutableState<Int>?,
    private val dateOptions: MutableState<List<String>>?,
    private val dateError: MutableState<Pair<Boolean, String>>?,
    private val timeExpanded: MutableState<Boolean>?,
    private val timeSelectedIndex: MutableState<Int>?,
    private val timeOptions: MutableState<List<String>>?,
    private val timeError: MutableState<Pair<Boolean, String>>?,
    private val securityDateError: MutableState<Pair<Boolean, String>>?,
    private val securityTimeError: MutableState<Pair<Boolean, String>>?,
    private val focusRequester: FocusRequester,
    private val instructions: MutableState<String>?,
    private val instructionsError: MutableState<Pair<Boolean, String>>?,
    private val focusManager: FocusManager,
    private val selectedDate: MutableState<String>?,
    private val datePickerVisible: MutableState<Boolean>?,
    private val calendar: Calendar,
    private val selectedTime: MutableState<String>?,
    private val timePickerVisible: MutableState<Boolean>?,
    private val securityDate: MutableState<String>?,
    private val securityTime: MutableState<String>?,
    private val attachmentsError: MutableState<Pair<Boolean, String>>?,
    private val bitmaps: MutableState<ArrayList<Bitmap>>?,
    private val language: MutableState<Language>?,
    private val voiceNoteProgress: MutableState<Float>?,
    private val voiceNotePath: MutableState<String>?,
    private val voiceRecording: MutableState<Boolean>?,
    private val voiceNoteRecorded: MutableState<Boolean>?,
    private val voiceNotePlaying: MutableState<Boolean>?,
    private val voiceNotePaused: MutableState<Boolean>?,
    private val voiceNoteDeleted: MutableState<Boolean>?
) {
    // Draws the whole form top to bottom in one Column. Every state is read during composition, so
    // writing any of them, such as typing in the email field, makes Compose recompose the parts
    // that read it.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Every modifier chain below starts from this plain Modifier. Modifiers are immutable, so
        // padding added in one chain never carries over into another.
        val modifier = Modifier

        // The 8dp side padding here adds to the 8dp on most children, putting most fields 16dp in
        // from the item's edges.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 8.dp),
        ) {
            // A Spacer with padding(8.dp) on every side measures 16dp each way, so in this Column
            // it is a 16dp vertical gap. The same pattern with 4, 6 and 12dp gives gaps of 8, 12
            // and 24dp.
            Spacer(modifier = modifier.padding(8.dp))

            // The English title is shown only when the stored language code equals English's code.
            // If any link before code is null, the left side is null and the comparison takes the
            // else branch.
            Text(
                text = if (view.viewModel?.preferenceHelper?.selectedLanguage?.code
                    == Language.ENGLISH.code
                ) {
                    view.viewModel?.selectedService?.title ?: ""
                } else {
                    // The non-English branch falls back from titleAr to title and then to an empty
                    // string, so Text never receives null.
                    view.viewModel?.selectedService?.titleAr
                        ?: view.viewModel?.selectedService?.title ?: ""
                },
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h6,
            )

            // Applies the same language rule to the vendor, read from vendorFlow's current value
            // when composing. It is set in the secondary text colour under the service title.
            Text(
                text = if (view.viewModel?.preferenceHelper?.selectedLanguage?.code
                    == Language.ENGLISH.code
                ) {
                    view.viewModel?.vendorFlow?.value?.title ?: ""
                } else {
                    view.viewModel?.vendorFlow?.value?.titleAr
                        ?: view.viewModel?.vendorFlow?.value?.title ?: ""
                },
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                color = SecondaryTextColor,
                textAlign = TextAlign.Justify,
                style = MaterialTheme.typography.subtitle1,
            )

            Spacer(modifier = modifier.padding(4.dp))

            // Shows the service description, or nothing when the view model, the service or the
            // description is null.
            Text(
                text = view.viewModel?.selectedService?.description ?: "",
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Justify,
                style = MaterialTheme.typography.body2,
            )

            Spacer(modifier = modifier.padding(6.dp))
            // Visible only when the service has at least one attached document. A null list counts
            // as size 0 and stays hidden. DeliveryDetailsAnimatedContent sits inside this block,
            // so it appears only alongside documents.
            AnimatedVisibility(
                visible = (view.viewModel?.selectedService?.attachedDocuments?.size ?: 0) > 0,
                modifier = modifier.padding(start = 8.dp, end = 8.dp),
            ) {
                Column {
                    // Coil's AsyncImage loads each document's url into a 160dp square, cropped to
                    // fill. The images stack vertically because they are in a Column, not a row.
                    view.viewModel?.selectedService?.attachedDocuments
                        ?.forEach { document ->
                            AsyncImage(
                                document.url,
                                contentDescription = null,
                                modifier = modifier.size(160.dp),
                                contentScale = ContentScale.Crop,
                            )
                        }
                    DeliveryDetailsAnimatedContent(view)
                }
            }
            Spacer(modifier = modifier.padding(6.dp))
            Divider(modifier = modifier.padding(start = 8.dp, end = 8.dp))

            Spacer(modifier = modifier.padding(12.dp))
            // Shows the unit number from unitFlow's current value. readOnly together with an
            // onValueChange that does nothing lets the field take focus but never change. A
            // missing unit shows a single space.
            OutlinedTextField(
                value = view.viewModel?.unitFlow?.value?.unitNo ?: " ",
                onValueChange = {},
                modifier = modifier.padding(start = 8.dp, end = 8.dp),
                enabled = true,
                readOnly = true,
                textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                shape = RoundedCornerShape(18.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = BorderColor,
                    unfocusedBorderColor = BorderColor,
                ),
            )

            Spacer(modifier = modifier.padding(8.dp))
            // Every keystroke is stored in mobileNumber as typed, with no filtering.
            // KeyboardType.Phone only chooses the soft keyboard layout. Next moves focus to the
            // next field down, which is the email field.
            OutlinedTextField(
                value = mobileNumber?.value ?: "",
                onValueChange = { mobileNumber?.value = it },
                modifier = modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = {
                    Text(text = stringResource(R.string.services_delivery_details_mobile_number))
                },
                isError = mobileNumberError?.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = BorderColor,
                    unfocusedBorderColor = BorderColor,
                ),
            )
            // In an error pair, first toggles this message and second is its text. The message
            // fades in from 40% opacity and fades out over 250ms. align(Alignment.Start) pins it
            // to the Column's start edge. mobileNumberError must be non-null because of the !!.
            AnimatedVisibility(
                visible = mobileNumberError!!.value.first,
                modifier = modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250)),
            ) {
                // After the !! above, the compiler smart-casts this private val to non-null, so
                // .second is read here without another check.
                Text(text = mobileNumberError.value.second, color = MaterialTheme.colors.error)
            }

            Spacer(modifier = modifier.padding(8.dp))
            // Works like the mobile field but with the Email keyboard. Next moves on down to the
            // next focusable field.
            OutlinedTextField(
                value = email?.value ?: "",
                onValueChange = { email?.value = it },
                modifier = modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = {
                    Text(text = stringResource(R.string.services_delivery_details_email))
                },
                isError = emailError?.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = BorderColor,
                    unfocusedBorderColor = BorderColor,
                ),
            )
            // Uses the same (show, message) pattern and fade timings as the mobile number error.
            // emailError must be non-null.
            AnimatedVisibility(
                visible = emailError!!.value.first,
                modifier = modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250)),
            ) {
                Text(text = emailError.value.second, color = MaterialTheme.colors.error)
            }

            Spacer(modifier = modifier.padding(12.dp))
            Divider(modifier = modifier.padding(start = 8.dp, end = 8.dp))
            Spacer(modifier = modifier.padding(12.dp))

            // The type is lowercased with Locale.ROOT, so the comparison does not depend on the
            // device locale's case rules. A type that differs from SCHEDULE's value only in letter
            // case still takes the schedule branch. A null type throws because of the !!.
            val serviceType = view.viewModel?.selectedService?.type!!.lowercase(Locale.ROOT)
            // Schedule requests pick a date and a time from dropdown menus. A type matching
            // neither branch skips the whole date and time section, including its trailing
            // divider.
            if (serviceType == RequestsAndPermissionsTypes.SCHEDULE.value.lowercase(Locale.ROOT)) {
                // The expanded flag, the selected index and the option list are passed as plain
                // values read here, so a change to any of them recomposes this call. The dismiss
                // lambda is remembered per dateExpanded instance, so recompositions reuse one
                // lambda object. Dismissing only closes the menu and leaves the selection as it
                // was.
                ShowDropdownMenu(
                    dateExpanded?.value!!,
                    dateSelectedIndex?.value!!,
                    dateOptions?.value!!,
                    TimeSlotSelectedHandler(dateSelectedIndex, dateExpanded, selectedDate, view),
                    remember(dateExpanded) { { dateExpanded.value = false } },
                ) {
                    // The anchor toggles the menu, or opens a date picker when the service has no
                    // dates; a pick writes selectedDate, which the anchor shows.
                    DateFieldContent(view, dateExpanded, calendar, selectedDate!!, dateSelectedIndex)
                }
                // The date error uses the same fade pattern. dateError must be non-null whenever
                // the service is a schedule type.
                AnimatedVisibility(
                    visible = dateError?.value?.first!!,
                    modifier = modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250)),
                ) {
                    Text(text = dateError.value.second, color = MaterialTheme.colors.error)
                }
                Spacer(modifier = modifier.padding(8.dp))

                // Mirrors the date menu, using the time states and TimeSelectedHandler.
                // DeliveryDetailsButton(view, timeExpanded, selectedTime) builds the anchor
                // object, and the trailing () composes it.
                ShowDropdownMenu(
                    timeExpanded?.value!!,
                    timeSelectedIndex?.value!!,
                    timeOptions?.value!!,
                    TimeSelectedHandler(timeSelectedIndex, timeExpanded, selectedTime, view),
                    remember(timeExpanded) { { timeExpanded.value = false } },
                ) {
                    // Shows selectedTime, which a pick writes, like the date label.
                    DeliveryDetailsButton(view, timeExpanded, selectedTime)()
                }
                // Shows the time slot error with the same fade timings. timeError must be non-null
                // for schedule types.
                AnimatedVisibility(
                    visible = timeError?.value?.first!!,
                    modifier = modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250)),
                ) {
                    Text(text = timeError.value.second, color = MaterialTheme.colors.error)
                }
                Spacer(modifier = modifier.padding(12.dp))
                Divider(modifier = modifier.padding(start = 8.dp, end = 8.dp))
                Spacer(modifier = modifier.padding(12.dp))
            } else if (serviceType == RequestsAndPermissionsTypes.SECURITY.value) {
                // Security requests get two buttons instead of menus. The OpenDatePicker object,
                // built from the view, the shared calendar and securityDate, is passed directly as
                // the click function. The label shows securityDate's text, or nothing while that
                // state is null.
                Button(
                    onClick = OpenDatePicker(view, calendar, securityDate),
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(18.dp),
                    border = BorderStroke(1.dp, BorderColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LightButtonColor,
                        contentColor = MaterialTheme.colors.onSurface,
                    ),
                    contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
                ) {
                    Text(text = securityDate?.value.orEmpty())
                }
                // The security date error must be non-null in this branch. Its message fades like
                // the others.
                AnimatedVisibility(
                    visible = securityDateError?.value?.first!!,
                    modifier = modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250)),
                ) {
                    Text(text = securityDateError.value.second, color = MaterialTheme.colors.error)
                }
                Spacer(modifier = modifier.padding(8.dp))

                // The second button's click is an EndDatePickerAction built from securityTime and
                // the view. The label below shows that same securityTime state.
                Button(
                    onClick = EndDatePickerAction(securityTime, view),
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(18.dp),
                    border = BorderStroke(1.dp, BorderColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LightButtonColor,
                        contentColor = MaterialTheme.colors.onSurface,
                    ),
                    contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
                ) {
                    Text(text = securityTime?.value.orEmpty())
                }
                // Shows the security time error with the same fade timings. securityTimeError must
                // be non-null in this branch.
                AnimatedVisibility(
                    visible = securityTimeError?.value?.first!!,
                    modifier = modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250)),
                ) {
                    Text(text = securityTimeError.value.second, color = MaterialTheme.colors.error)
                }
                Spacer(modifier = modifier.padding(12.dp))
                Divider(modifier = modifier.padding(start = 8.dp, end = 8.dp))
                Spacer(modifier = modifier.padding(12.dp))
            }

            // The instructions field is 250dp tall and not singleLine, so text wraps over several
            // lines. The focusRequester lets code holding it move focus here. Done clears focus
            // from the whole screen. instructions must be non-null, and after that onValueChange
            // uses it through a smart cast.
            OutlinedTextField(
                value = instructions?.value!!,
                onValueChange = { instructions.value = it },
                modifier = modifier
                    .fillMaxWidth()
                    .height(250.dp)
                    .padding(start = 8.dp, end = 8.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Start),
                placeholder = {
                    Text(text = stringResource(R.string.services_delivery_details_delivery_instructions_label))
                },
                isError = instructionsError?.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = BorderColor,
                    unfocusedBorderColor = BorderColor,
                ),
            )
            // Shows the instructions error under the field. instructionsError is dereferenced with
            // !!, so it must be non-null.
            AnimatedVisibility(
                visible = instructionsError!!.value.first,
                modifier = modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250)),
            ) {
                Text(text = instructionsError.value.second, color = MaterialTheme.colors.error)
            }
            Spacer(modifier = modifier.padding(12.dp))
            Divider(modifier = modifier.padding(start = 8.dp, end = 8.dp))

            Spacer(modifier = modifier.padding(12.dp))
            // The section heading is kept to one line and cut with an ellipsis when it is too long
            // for the width.
            Text(
                text = stringResource(R.string.upload_attachments),
                modifier = modifier.padding(start = 12.dp, end = 12.dp),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.h6,
            )

            Spacer(modifier = modifier.padding(8.dp))
            // Centres the upload button, the limit caption, the error and the preview row
            // horizontally.
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Setting the view model's showImageDialog flag to true opens the image dialog,
                // wherever that flag is observed. The button is disabled while loadingFlag is
                // true. loadingFlag's value must be non-null because of the !!.
                Button(
                    onClick = { view.viewModel?.showImageDialog?.value = true },
                    modifier = modifier
                        .padding(start = 12.dp, end = 12.dp, bottom = 0.dp)
                        .fillMaxWidth(),
                    enabled = !view.viewModel?.loadingFlag?.value!!,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(0.dp, HintColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = UploadButtonColor,
                        contentColor = ButtonContentColor,
                    ),
                ) {
                    // The label comes from the view model's resourceProvider rather than
                    // stringResource. It falls back to empty text when the view model or the
                    // provider is null.
                    Text(
                        text = view.viewModel?.resourceProvider
                            ?.getString(R.string.upload_attachments).orEmpty()
                    )
                }

                // Shows the attachment limit caption from resourceProvider. It requires the view
                // model, the provider and the string to be non-null because of the !!.
                Text(
                    text = view.viewModel?.resourceProvider
                        ?.getString(R.string.post_create_maximum_indicator)!!,
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    color = HintColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption,
                )
                // Shows the attachments error under the caption. attachmentsError must be
                // non-null, and its message fades like the others.
                AnimatedVisibility(
                    visible = attachmentsError?.value?.first!!,
                    modifier = modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250)),
                ) {
                    Text(text = attachmentsError.value.second, color = MaterialTheme.colors.error)
                }
                Spacer(modifier = modifier.padding(top = 8.dp))

                // Previews of the images picked for upload
                LazyRow(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Iterates the picked bitmaps, or an empty list when the state is null. Each
                    // Bitmap is wrapped with asImageBitmap each time its item composes and shown
                    // as a 160dp cropped square in a sideways-scrolling row.
                    items(bitmaps?.value.orEmpty()) { bitmap ->
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = modifier.size(160.dp),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }

            Spacer(modifier = modifier.padding(8.dp))
            // The voice-note strip sits inside a rounded 1dp border using BorderColor, which is
            // also its content colour.
            Surface(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                shape = RoundedCornerShape(16.dp),
                contentColor = BorderColor,
                border = BorderStroke(1.dp, BorderColor),
            ) {
                // Draws nothing at all if voiceNoteRecorded, voiceNotePlaying or voiceNotePaused
                // is null.
                VoiceNoteRecorder()
            }
            // Shows the voice-note limit caption under the strip. The view model, the provider and
            // the string must be non-null because of the !!.
            Text(
                text = view.viewModel?.resourceProvider
                    ?.getString(R.string.services_delivery_details_voice_note_limit)!!,
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 12.dp)
                    .align(Alignment.CenterHorizontally),
                color = HintColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
            Spacer(modifier = modifier.padding(8.dp))

            // Checks the type a second time, here lowercasing both sides with Locale.ROOT. A
            // matching security type adds the disclaimer card above the terms.
            if (view.viewModel?.selectedService?.type!!.lowercase(Locale.ROOT)
                == RequestsAndPermissionsTypes.SECURITY.value.lowercase(Locale.ROOT)
            ) {
                // The disclaimer card is flat, with elevation 0, and only as tall as its text. The
                // text is empty when the view model or the provider is null.
                Card(
                    modifier = modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(16.dp),
                    backgroundColor = CardBackgroundColor,
                    elevation = 0.dp,
                ) {
                    Text(
                        text = view.viewModel?.resourceProvider
                            ?.getString(R.string.create_requests_and_permission_security_disclaimer)
                            .orEmpty(),
                    )
                }
            }

            // Constructs the terms section from the view, and the trailing () composes it.
            DeliveryDetailsTermsContent(view)()
            Spacer(modifier = modifier.padding(12.dp))
            // The click is a DeliveryDetailsSubmitClick built from voiceNoteRecorded and the view.
            // The button is enabled regardless of the error states or loadingFlag.
            Button(
                onClick = DeliveryDetailsSubmitClick(voiceNoteRecorded, view),
                modifier = modifier.fillMaxWidth(),
                enabled = true,
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, PrimaryBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = PrimaryColor,
                    contentColor = ButtonContentColor,
                ),
            ) {
                Text(text = stringResource(R.string.services_delivery_details_submit))
            }
            Spacer(modifier = modifier.padding(8.dp))
        }
    }

    /**
     * The voice-note strip: the record/stop/play control, the progress bar and the elapsed time.
     * The states are the view model's recorder states passed in by the view (in its order:
     * progress, time text, record-ready, recording, playing, play-paused, playback-active), so the
     * submit button sees the same flags. Tapping the control moves the recorder one step on.
     */
    @Composable
    private fun VoiceNoteRecorder() {
        // The local names are used as they stand: isRecording holds voiceNoteRecorded. An early
        // return draws no row when any of the three is missing.
        val isRecording = voiceNoteRecorded ?: return
        val isPlaying = voiceNotePlaying ?: return
        val isPaused = voiceNotePaused ?: return
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tap hands control to DeliveryDetailsViewToggleRecordingClick, built with the
            // view.
            IconButton(onClick = DeliveryDetailsViewToggleRecordingClick(view)) {
                // Builds the icon object from the playing, paused and recorded flags. with(...) {
                // invoke() } calls its invoke inside a Row, so whatever it draws is laid out
                // horizontally.
                Row { with(DeliveryDetailsViewRecordIcon(isPlaying, isPaused, isRecording)) { invoke() } }
            }
            // Progress is a fraction where 0 is empty and 1 is full, and it defaults to 0 when the
            // state is null. weight(1f) gives the bar all the width left between the button and
            // the text.
            LinearProgressIndicator(
                progress = voiceNoteProgress?.value ?: 0f,
                modifier = Modifier.weight(1f).padding(start = 8.dp, end = 8.dp)
            )
            // Shows voiceNotePath's current text, or nothing when that state is null.
            Text(
                text = voiceNotePath?.value.orEmpty(),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
