/*
 * Builds the delivery details order form in Compose, reading every value from the view model held
 * by the view and writing user edits straight back into that view model's MutableState fields.
 * Each field's error is a Pair whose Boolean shows the message and whose String is the text, and
 * ErrorLine fades that message under the field. The dropdowns, voice note control, image row,
 * payment block and submit button hand their clicks to helper classes built from the view and the
 * relevant states. The private helpers TextInput, ErrorLine, SectionDivider and fieldColors keep
 * every field's spacing, colours and keyboard behaviour the same. The constructor's focus
 * requester and focus manager are shared by all fields.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.pre.R
import java.util.Calendar
import theme.AppColors

/**
 * Renders the delivery details form from the view model's states: unit, location, contact
 * fields, the preferred date and time menus, the extra details, the voice note, the picked
 * images, the payment method (credit-card vendors only) and the place-order button. Nothing is
 * drawn while the view has no view model.
 */
internal class DeliveryDetailsContent(
    private val detailsView: DeliveryDetailsView,
    private val calendar: Calendar,
    private val focusRequester: FocusRequester,
    private val focusManager: FocusManager,
) {

    // Lays out the whole form as one column.
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The elvis return makes the whole item compose to nothing until the view holds a view
        // model, so every read below can use a non-null viewModel.
        val viewModel = detailsView.viewModel ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 8.dp)
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.delivery_details),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.h6
            )

            Spacer(modifier = Modifier.height(8.dp))
            // The unit number is shown read-only.
            OutlinedTextField(
                value = viewModel.selectedUnit?.unitNo.orEmpty(),
                onValueChange = {},
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                enabled = true,
                readOnly = true,
                textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                shape = RoundedCornerShape(18),
                colors = fieldColors()
            )

            // An empty Spacer with padding(8.dp) pads all four sides, so this gap is 16 dp tall,
            // twice the height(8.dp) spacers used elsewhere.
            Spacer(modifier = Modifier.padding(8.dp))

            // True when the unit has no usable coordinates: the member is asked to set the
            // location first; otherwise the location row offers to edit it.
            val hasNoLocation = remember(viewModel.selectedUnit) {
                // The remember is keyed on selectedUnit, so the flag is recomputed only when that
                // value changes. A null unit makes both safe calls null, and null counts as blank,
                // so no selected unit shows the add-location button. For example, longitude "35.2"
                // with latitude "" also gives true.
                viewModel.selectedUnit?.longitude.isNullOrBlank() ||
                    viewModel.selectedUnit?.latitude.isNullOrBlank()
            }
            // This block and the next use opposite conditions, so exactly one of the add-location
            // button and the location row is shown, and the switch between them animates.
            AnimatedVisibility(
                visible = hasNoLocation,
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp)
            ) {
                // The lambda object is built and then called with this AnimatedVisibilityScope as
                // its receiver.
                AddLocationButtonContentLambda(detailsView)(this)
            }
            AnimatedVisibility(
                visible = !hasNoLocation,
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp)
            ) {
                AnimatedVisibilityContent(detailsView)
            }

            SectionDivider()

            // The phone field gets its result state, so it can turn red and show a message. The
            // alternate name and number below pass null and never show an error.
            TextInput(
                state = viewModel.phoneState,
                error = viewModel.phoneResultState,
                label = { PhoneLabelLambda() },
                keyboardType = KeyboardType.Phone
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Email is laid out inline rather than through TextInput. orEmpty shows an empty field
            // when the value is null, and typing writes the new text back into the same state.
            val email = viewModel.emailState
            OutlinedTextField(
                value = email.value.orEmpty(),
                onValueChange = { email.value = it },
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                label = { EmailLabelLambda() },
                isError = viewModel.emailResultState.value.first,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = fieldColors()
            )
            // Email's error line is drawn here because the inline field does not go through
            // TextInput.
            ErrorLine(viewModel.emailResultState)
            Spacer(modifier = Modifier.height(8.dp))
            TextInput(
                state = viewModel.alternateNameState,
                error = null,
                label = { AlternateNameLabelLambda() },
                keyboardType = KeyboardType.Text
            )
            Spacer(modifier = Modifier.height(8.dp))
            TextInput(
                state = viewModel.alternateNumberState,
                error = null,
                label = { AlternateNumberLabelLambda() },
                keyboardType = KeyboardType.Phone
            )

            SectionDivider()

            // Preferred date: a menu of the vendor's delivery dates, or a date picker when the
            // vendor has none. Index 0 of every list is the placeholder prompt.
            val dateExpanded = viewModel.dateDropdownExpandedState
            // The date menu gets its expanded flag, timeSlotIndexState as the selected index and
            // the localized dates as the items. The state holders themselves go to the toggle and
            // select handlers so those can change them. The last lambda closes the menu on
            // dismiss.
            ShowExposedDropdownMenuBox(
                dateExpanded.value,
                viewModel.timeSlotIndexState.value,
                viewModel.localizedDatesState.value,
                ToggleDatePanelWhenDatesExist(dateExpanded, detailsView),
                OnDateIndexSelected(viewModel.timeSlotIndexState, dateExpanded, viewModel.preferredDateState, detailsView),
                { dateExpanded.value = false }
            ) {
                // DateButton is constructed and invoked at once as the anchor of the menu, and it
                // gets the calendar used for the picker.
                DateButton(detailsView, dateExpanded, calendar, viewModel.preferredDateState, viewModel.timeSlotIndexState)()
            }
            ErrorLine(viewModel.dateResultState)
            Spacer(modifier = Modifier.padding(8.dp))

            // Preferred time: opens only once time slots exist for the chosen date.
            val timeExpanded = viewModel.timeDropdownExpandedState
            // The time menu is wired like the date menu but uses its own expanded flag,
            // timeIndexState and the time slots list.
            ShowExposedDropdownMenuBox(
                timeExpanded.value,
                viewModel.timeIndexState.value,
                viewModel.timeSlotsState.value,
                ToggleWhenTimeSlotsAvailable(timeExpanded, detailsView),
                OnTimeSlotSelected(viewModel.timeIndexState, timeExpanded, viewModel.preferredTimeState, detailsView),
                { timeExpanded.value = false }
            ) {
                // ButtonRowContent is invoked as the time menu's anchor and shows
                // preferredTimeState.
                ButtonRowContent(detailsView, timeExpanded, viewModel.preferredTimeState)()
            }
            ErrorLine(viewModel.timeResultState)

            SectionDivider()

            // The extra details are multi-line and fixed at 250 dp high. Done clears focus.
            val description = viewModel.descriptionState
            // This is the only field given the constructor's focusRequester, so a requestFocus on
            // it lands here. Without singleLine, the text wraps inside the fixed height.
            OutlinedTextField(
                value = description.value,
                onValueChange = { description.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp)
                    .padding(start = 8.dp, end = 8.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Start),
                label = { ExtraDetailsLabelLambda() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                shape = RoundedCornerShape(16.dp),
                colors = fieldColors()
            )

            SectionDivider()

            // Voice note: one control steps through record, stop, play and stop playback.
            Surface(
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                shape = RoundedCornerShape(16.dp),
                contentColor = AppColors.outlineColor,
                border = BorderStroke(1.dp, AppColors.outlineColor)
            ) {
                // The icon is a fixed size, the progress bar has weight(1f), and the time label is
                // last, so the bar takes whatever width the other two leave.
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The click goes to RecordClickAction. The icon is chosen from the recording,
                    // playing and paused flags passed just below.
                    IconButton(onClick = RecordClickAction(detailsView)) {
                        Row {
                            // The content object is invoked with this RowScope as its receiver.
                            RecordButtonIconContent(
                                viewModel.isRecordingState,
                                viewModel.isPlayingState,
                                viewModel.isPausedState
                            )(this)
                        }
                    }
                    // Progress is read from progressState on every recomposition, so the bar moves
                    // as the view model updates that value.
                    LinearProgressIndicator(
                        progress = viewModel.progressState.value,
                        modifier = Modifier.weight(1f).padding(start = 8.dp, end = 8.dp)
                    )
                    Text(
                        text = viewModel.timeLabelState.value,
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            // The limit text comes from the view model's resourceProvider rather than
            // stringResource, so it is resolved through that provider.
            Text(
                text = viewModel.resourceProvider.getString(R.string.services_delivery_details_voice_note_limit),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 12.dp),
                color = AppColors.hintTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )

            // Images: the add button opens the chooser (camera or gallery) until six are picked.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Clicking only sets attachmentDialogState to true, and the chooser reacts to that
                // state. The button stays disabled while maxImagesReachedState is true.
                OutlinedButton(
                    onClick = { viewModel.attachmentDialogState.value = true },
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp)
                        .fillMaxWidth(),
                    enabled = !viewModel.maxImagesReachedState.value,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(0.dp, AppColors.hintTextColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppColors.secondaryButtonColor,
                        contentColor = AppColors.buttonContentColor
                    ),
                    content = { OutlinedButtonLabelContent(detailsView)(this) }
                )
                // Like the voice note hint, this caption is resolved through the view model's
                // resourceProvider.
                Text(
                    text = viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 12.dp),
                    color = AppColors.hintTextColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
                // Reading the reset flag here recomposes the previews when an image is added or
                // removed (the lists themselves are changed in place).
                viewModel.needsResetState.value
                // The row's items come from ImageRowLazyRowContent, built from attachmentsState
                // and the view. It is placed after the needsResetState read above, so it is
                // rebuilt whenever that flag changes.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = ImageRowLazyRowContent(viewModel.attachmentsState, detailsView)
                )
            }

            // Credit-card vendors let the member choose cash or card.
            AnimatedVisibility(
                visible = viewModel.selectedVendor?.creditCardDelivery == true,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The payment block is built from the payment error state, the chosen method state
                // and the view, and then invoked in the AnimatedVisibilityScope. The == true test
                // hides it when there is no selected vendor.
                PaymentMethodContentLambda(
                    viewModel.paymentResultState,
                    viewModel.paymentMethodState,
                    detailsView
                )(this)
            }

            Spacer(modifier = Modifier.height(8.dp))
            // The button is always enabled. SubmitOrderAction receives isRecordingState together
            // with the view, so it can check whether a recording is running when the order is
            // placed.
            OutlinedButton(
                onClick = SubmitOrderAction(viewModel.isRecordingState, detailsView),
                modifier = Modifier.fillMaxWidth(),
                enabled = true,
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, AppColors.primaryButtonBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primaryButtonColor,
                    contentColor = AppColors.buttonContentColor
                ),
                content = { PlaceOrderLabelLambda(this) }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

    /** A single-line field bound to [state], with its error line when [error] is given. */
    @Composable
    private fun TextInput(
        state: MutableState<String>,
        error: MutableState<Pair<Boolean, String>>?,
        label: @Composable () -> Unit,
        keyboardType: KeyboardType
    ) {
        // Next on the keyboard moves focus to the field below, which chains the single-line inputs
        // in screen order.
        OutlinedTextField(
            value = state.value,
            onValueChange = { state.value = it },
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
            label = label,
            isError = error?.value?.first == true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = fieldColors()
        )
        // With a null error the field is never marked as an error and no message row is composed.
        if (error != null) ErrorLine(error)
    }

    /** The message of [error], faded in while its flag is set. */
    @Composable
    private fun ErrorLine(error: MutableState<Pair<Boolean, String>>) {
        // The message fades in from 0.4 alpha with the default spec and fades out over 250 ms. It
        // keeps reading error.value.second, so whatever message is current stays visible while the
        // flag clears.
        AnimatedVisibility(
            visible = error.value.first,
            modifier = Modifier.fillMaxWidth(),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(
                text = error.value.second,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }
    }

    /**
     * padding(12.dp) on an empty Spacer gives a 24 dp gap above the divider, while height(12.dp)
     * gives only 12 dp below it.
     */
    @Composable
    private fun SectionDivider() {
        Spacer(modifier = Modifier.padding(12.dp))
        Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * The focused and unfocused borders use the same outline colour, so focusing a field does not
     * change its border. The background is fixed white rather than taken from the theme.
     */
    @Composable
    private fun fieldColors() = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = Color.White,
        focusedBorderColor = AppColors.outlineColor,
        unfocusedBorderColor = AppColors.outlineColor
    )
}
