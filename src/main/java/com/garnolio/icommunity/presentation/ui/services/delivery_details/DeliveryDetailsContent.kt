package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.presentation.components.DropDownListExt
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import java.util.Calendar
import theme.AppColors

/**
 * Renders the delivery details form from the state holders passed in. The composable never creates
 * its own state, so the caller must give every holder read with !! a non-null value before the
 * first composition, or it will throw.
 */
internal class DeliveryDetailsContent(
    private val unitVisible: MutableState<Boolean?>,
    private val detailsView: DeliveryDetailsView,
    private val firstLine: MutableState<String?>,
    private val firstLineError: MutableState<Pair<Boolean, String>?>,
    private val secondLine: MutableState<String?>,
    private val secondLineError: MutableState<Pair<Boolean, String>?>,
    private val thirdLine: MutableState<String?>,
    private val focusRequester: FocusRequester,
    private val fourthLine: MutableState<String?>,
    private val dropDownExpanded: MutableState<Boolean?>,
    private val selectedIndex: MutableState<Int?>,
    private val options: MutableState<List<String>?>,
    private val optionError: MutableState<Pair<Boolean, String>?>,
    private val secondDropDownExpanded: MutableState<Boolean?>,
    private val secondSelectedIndex: MutableState<Int?>,
    private val secondOptions: MutableState<List<String>?>,
    private val secondOptionError: MutableState<Pair<Boolean, String>?>,
    private val noteText: MutableState<String?>,
    private val focusManager: FocusManager,
    private val hintOne: MutableState<String?>,
    private val flagOne: MutableState<Boolean?>,
    private val calendar: Calendar,
    private val dateText: MutableState<String?>,
    private val dateExpanded: MutableState<Boolean?>,
    private val photos: MutableState<ArrayList<Bitmap>?>,
    private val language: MutableState<Language?>,
    private val elevation: MutableState<Float?>,
    private val voiceNote: MutableState<String?>,
    private val flagTwo: MutableState<Boolean?>,
    private val flagThree: MutableState<Boolean?>,
    private val flagFour: MutableState<Boolean?>,
    private val flagFive: MutableState<Boolean?>,
    private val flagSix: MutableState<Boolean?>,
    private val creditCardError: MutableState<Pair<Boolean, String>?>,
    private val creditCardText: MutableState<String?>,
) {

    // Lays out the whole form as one column: unit header, location, contact fields, two dropdowns,
    // note, voice note, photos, optional card number and the order button.
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 8.dp)
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // unitVisible is read with !!, so a null value throws instead of hiding the header.
            AnimatedVisibility(
                visible = unitVisible.value!!,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(text = stringResource(R.string.delivery_details))
            }

            Spacer(modifier = Modifier.height(8.dp))
            // The unit number is shown read-only. A null view model, selected unit or unit number
            // throws here, so a unit must be selected before this content is composed.
            OutlinedTextField(
                value = detailsView.viewModel?.selectedUnit?.unitNo!!,
                onValueChange = {},
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                enabled = true,
                readOnly = true,
                textStyle = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
                shape = RoundedCornerShape(18),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = AppColors.outlineColor,
                    unfocusedBorderColor = AppColors.outlineColor
                )
            )

            Spacer(modifier = Modifier.padding(8.dp))

            // True when the unit has no usable coordinates
            val isMFHouseVal = remember {
                detailsView.viewModel?.selectedUnit?.longitude.isNullOrBlank() ||
                    detailsView.viewModel?.selectedUnit?.latitude.isNullOrBlank()
            }

            // isMFHouseVal is remembered without keys, so it is computed once per composition.
            // Changing the selected unit's coordinates later does not switch between this label
            // and the coordinates text.
            AnimatedVisibility(
                visible = isMFHouseVal,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            ) {
                Text(text = stringResource(R.string.common_address))
            }

            // Shown only when both latitude and longitude are non-blank, so this never prints a
            // half-empty pair. For latitude "1.5" and longitude "2.5" the text is "1.5, 2.5".
            AnimatedVisibility(
                visible = !isMFHouseVal,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            ) {
                // A null view model or unit yields an empty string through orEmpty instead of the
                // text "null, null".
                Text(
                    text = detailsView.viewModel?.selectedUnit
                        ?.let { "${it.latitude}, ${it.longitude}" }
                        .orEmpty()
                )
            }

            Spacer(modifier = Modifier.padding(12.dp))
            Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
            Spacer(modifier = Modifier.height(12.dp))

            // firstLine and firstLineError must both be non-null. isError and the visibility below
            // use !! on the error pair's flag.
            OutlinedTextField(
                value = firstLine.value!!,
                onValueChange = { firstLine.value = it },
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.pass_your_phone_number)) },
                isError = firstLineError.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = AppColors.outlineColor,
                    unfocusedBorderColor = AppColors.outlineColor
                )
            )

            // The message text falls back to empty, but the pair itself is read with !!, so
            // clearing an error means setting it to (false, ...), not to null.
            AnimatedVisibility(
                visible = firstLineError.value!!.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = firstLineError.value?.second.orEmpty(),
                    color = MaterialTheme.colors.error
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            // Same contract as the phone field: secondLine and secondLineError must be non-null.
            // Next moves focus down to the following field.
            OutlinedTextField(
                value = secondLine.value!!,
                onValueChange = { secondLine.value = it },
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.email)) },
                isError = secondLineError.value?.first!!,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = AppColors.outlineColor,
                    unfocusedBorderColor = AppColors.outlineColor
                )
            )

            AnimatedVisibility(
                visible = secondLineError.value!!.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = secondLineError.value?.second.orEmpty(),
                    color = MaterialTheme.colors.error
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            // This field has no error state, so any text, including empty, is accepted as typed.
            OutlinedTextField(
                value = thirdLine.value!!,
                onValueChange = { thirdLine.value = it },
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.replacement_person_name_label)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = AppColors.outlineColor,
                    unfocusedBorderColor = AppColors.outlineColor
                )
            )

            Spacer(modifier = Modifier.height(8.dp))
            // Done clears focus, which closes the keyboard, instead of moving on.
            OutlinedTextField(
                value = fourthLine.value!!,
                onValueChange = { fourthLine.value = it },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.alternate_number)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = AppColors.outlineColor,
                    unfocusedBorderColor = AppColors.outlineColor
                )
            )

            Spacer(modifier = Modifier.padding(12.dp))
            Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
            Spacer(modifier = Modifier.padding(12.dp))

            // The first five arguments are, in order: expanded, selected index, options, toggle,
            // select. All three states are read with !!, so they must be initialised before
            // composition.
            DropDownListExt(
                dropDownExpanded.value!!,
                selectedIndex.value!!,
                options.value!!,
                { dropDownExpanded.value = !dropDownExpanded.value!! },
                { index: Int ->
                    selectedIndex.value = index
                    dropDownExpanded.value = false
                    // Picking an option empties hintOne, so the hint text shown in the anchor
                    // disappears once a choice is made.
                    hintOne.value = ""
                },
                { dropDownExpanded.value = false }
            ) {
                Text(text = hintOne.value.orEmpty())
            }

            // Unlike the text fields, the flag is read with ?.first!!, so a null pair and a null
            // flag both throw.
            AnimatedVisibility(
                visible = optionError.value?.first!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = optionError.value?.second.orEmpty(),
                    color = MaterialTheme.colors.error
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // Second dropdown, with the same argument order and non-null requirements as the first
            // one.
            DropDownListExt(
                secondDropDownExpanded.value!!,
                secondSelectedIndex.value!!,
                secondOptions.value!!,
                { secondDropDownExpanded.value = !secondDropDownExpanded.value!! },
                { index: Int ->
                    secondSelectedIndex.value = index
                    secondDropDownExpanded.value = false
                    // Picking an option empties dateText, which is the text this dropdown's anchor
                    // displays.
                    dateText.value = ""
                },
                { secondDropDownExpanded.value = false }
            ) {
                Text(text = dateText.value.orEmpty())
            }

            AnimatedVisibility(
                visible = secondOptionError.value?.first!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = secondOptionError.value?.second.orEmpty(),
                    color = MaterialTheme.colors.error
                )
            }

            Spacer(modifier = Modifier.padding(12.dp))
            Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
            Spacer(modifier = Modifier.height(12.dp))

            // The note is multi-line, with no singleLine, and is fixed at 250 dp high. Done clears
            // focus rather than inserting a newline through the IME action.
            OutlinedTextField(
                value = noteText.value!!,
                onValueChange = { noteText.value = it },
                modifier = Modifier
                    .height(250.dp)
                    .padding(start = 8.dp, end = 8.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start
                ),
                placeholder = { Text(text = stringResource(R.string.extra_note_label)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = AppColors.outlineColor,
                    unfocusedBorderColor = AppColors.outlineColor
                )
            )

            Spacer(modifier = Modifier.padding(12.dp))
            Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
            Spacer(modifier = Modifier.height(12.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Recording is started through the details view with the current view model. The
                // button stays disabled while isRecording is true. A null isRecording throws.
                OutlinedButton(
                    onClick = {
                        detailsView.startRecording(detailsView.viewModel)
                    },
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp, bottom = 0.dp)
                        .fillMaxWidth(),
                    enabled = !detailsView.viewModel?.isRecording?.value!!,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(0.dp, AppColors.hintTextColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppColors.secondaryButtonColor,
                        contentColor = AppColors.buttonContentColor
                    ),
                    content = {
                        Text(
                            text = detailsView.viewModel?.resourceProvider
                                ?.getString(R.string.voice_note)
                                .orEmpty()
                        )
                    }
                )
                // Both the view model and its resource provider must be present. The string is
                // read with !!, unlike the button label above, which falls back to empty.
                Text(
                    text = detailsView.viewModel?.resourceProvider?.getString(
                        R.string.post_create_maximum_indicator
                    )!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    color = AppColors.hintTextColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
                Spacer(modifier = Modifier.padding(top = 8.dp))
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Photos are drawn in list order. An empty list renders an empty row, but a
                    // null list throws.
                    items(photos.value!!) { photo ->
                        Image(
                            bitmap = photo.asImageBitmap(),
                            contentDescription = null
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.padding(8.dp))
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                shape = RoundedCornerShape(16.dp),
                contentColor = AppColors.outlineColor,
                border = BorderStroke(1.dp, AppColors.outlineColor),
                content = {
                    Column(
                        modifier = Modifier.padding(8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The five flags are passed straight through as AudioPlayer's conditions,
                        // in order: flagTwo through flagSix become the first through fifth
                        // condition.
                        AudioPlayer(
                            language = language,
                            elevation = elevation,
                            voiceNote = voiceNote,
                            detailsView = detailsView,
                            firstCondition = flagTwo,
                            secondCondition = flagThree,
                            thirdCondition = flagFour,
                            fourthCondition = flagFive,
                            fifthCondition = flagSix
                        )
                    }
                }
            )
            // The same non-null requirement applies as for the maximum indicator above: a missing
            // resource provider throws.
            Text(
                text = detailsView.viewModel?.resourceProvider?.getString(
                    R.string.services_delivery_details_voice_note_limit
                )!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 12.dp)
                    .align(Alignment.CenterHorizontally),
                color = AppColors.hintTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // Shown only when creditCardDelivery is exactly true. A null vendor or null flag hides
            // the field.
            AnimatedVisibility(
                visible = detailsView.viewModel?.selectedVendor?.creditCardDelivery == true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, end = 8.dp)
            ) {
                // The value falls back to empty, so a null creditCardText is allowed here, unlike
                // the other text fields.
                OutlinedTextField(
                    value = creditCardText.value.orEmpty(),
                    onValueChange = { input ->
                        if (!input.matches("[0-9]+".toRegex())) {
                            // "[0-9]+" must match the whole input and needs at least one digit.
                            // "12a" and an empty string set the error, while "0042" clears it.
                            // Leading zeros are accepted.
                            creditCardError.value = Pair(
                                true,
                                detailsView.viewModel?.resourceProvider
                                    ?.getString(R.string.credit_card_number_must_be_digits_error)
                                    .orEmpty()
                            )
                            // The input is stored even when it is invalid, so the field shows
                            // exactly what was typed and the error flag explains it.
                            creditCardText.value = input
                        } else {
                            // A valid input resets the error to (false, "") rather than null,
                            // keeping the pair non-null for readers elsewhere.
                            creditCardError.value = Pair(false, "")
                            creditCardText.value = input
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isError = creditCardError.value?.first == true,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            // flagThree is set to false before placeOrder runs. AudioPlayer's third condition is
            // therefore already false whenever placeOrder reads it.
            OutlinedButton(
                onClick = {
                    flagThree.value = false
                    detailsView.placeOrder()
                },
                modifier = Modifier,
                enabled = true,
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, AppColors.primaryButtonBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primaryButtonColor,
                    contentColor = AppColors.buttonContentColor
                ),
                content = { Text(text = stringResource(R.string.place_order)) }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
