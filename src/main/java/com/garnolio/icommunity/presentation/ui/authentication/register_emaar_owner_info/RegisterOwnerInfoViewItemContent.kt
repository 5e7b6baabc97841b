/*
 * Renders the owner sign-up form as one lazy-list item: a header and progress slider, name and
 * email fields, phone, birth date, a password pair, a gender choice, policy and terms links, and a
 * sign-up button. The caller owns every text value and error flag as MutableState objects, and
 * Content reads and writes them. Validation elsewhere reports back through the Pair states: the
 * first element turns on the red outline and caption, and the second element is the caption text.
 * The gender choice, country code, link opening and submit go through RegisterOwnerInfoViewModel
 * instead. Content reads these State values, so Compose recomposes the affected parts whenever the
 * caller, the model or a text field writes to one.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.pre.R
import resource.Resource
import theme.Colors

/**
 * Holds no state of its own. It bundles references to caller-owned states, the model, the focus
 * manager, the activity and the URI handler, so Content can be called inside a lazy item with no
 * arguments. It must be built with the same MutableState objects the validator writes, or errors
 * set there never appear. Every Pair state follows one convention: Pair(true, message) shows a red
 * outline and the caption message, and Pair(false, anything) hides both.
 */
class RegisterOwnerInfoViewItemContent(
    private val isTitleVisible: MutableState<Boolean>,
    private val emailText: MutableState<String>,
    private val emailState: MutableState<Pair<Boolean, String>>,
    private val emailCheckState: MutableState<Pair<Boolean, String>>,
    private val phoneText: MutableState<String>,
    private val phoneState: MutableState<Pair<Boolean, String>>,
    private val dateOfBirthText: MutableState<String>,
    private val dateOfBirthState: MutableState<Pair<Boolean, String>>,
    private val passwordText: MutableState<String>,
    private val isPasswordVisible: MutableState<Boolean>,
    private val passwordState: MutableState<Pair<Boolean, String>>,
    private val passwordMatchState: MutableState<Pair<Boolean, String>>,
    private val confirmPasswordText: MutableState<String>,
    private val isConfirmPasswordVisible: MutableState<Boolean>,
    private val confirmPasswordState: MutableState<Pair<Boolean, String>>,
    private val genderState: MutableState<Pair<Boolean, String>>,
    private val communityState: MutableState<Resource<CommunityDetails>?>,
    private val firstNameText: MutableState<String>,
    private val firstNameState: MutableState<Pair<Boolean, String>>,
    private val model: RegisterOwnerInfoViewModel,
    private val focusManager: FocusManager,
    private val lastNameText: MutableState<String>,
    private val lastNameState: MutableState<Pair<Boolean, String>>,
    private val activity: FragmentActivity,
    private val uriHandler: UriHandler
) {
    // Builds the whole form as a single Column. Because it is declared as an extension on
    // LazyItemScope, it can only be called from inside a lazy list item block. Each error caption
    // uses the same pattern. It fades in from 0.4 alpha with the default spec and fades out over
    // 250 ms, and it stays composed only while its flag is true.
    @Composable
    fun LazyItemScope.Content() {
        // Children stack top to bottom in declaration order. The align calls below are
        // ColumnScope.align, so they place each child horizontally within this column.
        Column(modifier = Modifier.fillMaxSize()) {
            // The logo is 200dp wide and scaled with FillHeight, so its drawn width follows the
            // image's aspect ratio. It is centred horizontally in the column.
            Image(
                painter = painterResource(id = R.drawable.hello),
                contentDescription = "Welcome logo",
                modifier = Modifier
                    .width(200.dp)
                    .padding(top = 24.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillHeight
            )
            // A padding modifier on an empty Spacer pads every side of a zero-size box. Here 8dp
            // becomes a 16dp gap; later, 10dp gives 20dp and 4dp gives 8dp.
            Spacer(modifier = Modifier.padding(8.dp))
            // The value is fixed at 1f and onValueChange does nothing, so drags never move the
            // thumb. Over the default 0..1 range, steps = 1 adds one tick at 0.5, giving stops 0,
            // 0.5 and 1, and the thumb sits on the last stop.
            Slider(
                value = 1f,
                onValueChange = {},
                modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                enabled = true,
                steps = 1,
                colors = SliderDefaults.colors(activeTrackColor = MaterialTheme.colors.primary)
            )
            // The title is padded 16dp on each side and centred, both as a block and line by line,
            // so wrapped lines stay centred.
            Text(
                text = stringResource(R.string.register_owner_info_title),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.padding(8.dp))
            // The caller's isTitleVisible flag shows or hides the hint line below the title. The
            // hint uses the same fade-in and fade-out as the error captions.
            AnimatedVisibility(
                visible = isTitleVisible.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                // fillMaxWidth gives the Text the whole row, so TextAlign.Center centres it across
                // the screen rather than within its own width.
                Text(
                    text = stringResource(R.string.phone_fillable),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.onSurface
                )
            }
            Spacer(modifier = Modifier.padding(10.dp))
            // First name and last name sit side by side in one row, each in a column that holds
            // its field and its caption.
            Row(modifier = Modifier.fillMaxWidth()) {
                // Weight decides the width inside the Row. Both columns use weight 1f, so each
                // gets half. The paddings are 8dp/4dp here and 4dp/8dp on the other column, which
                // leaves 8dp at each screen edge and 8dp between the fields.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .weight(1f)
                        .padding(start = 8.dp, end = 4.dp)
                ) {
                    // With enabled = false the user cannot focus or edit this field. Its text
                    // therefore comes only from whatever writes firstNameText, and its change and
                    // IME handlers do not run from user input.
                    OutlinedTextField(
                        value = firstNameText.value,
                        onValueChange = { newValue -> firstNameText.value = newValue },
                        modifier = Modifier,
                        enabled = false,
                        textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                        placeholder = { Text(text = stringResource(R.string.first_name)) },
                        isError = firstNameState.value.first,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Down) }
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.White,
                            cursorColor = Color.Black
                        )
                    )
                    // The caption is aligned to the column's start and fills its width, so it sits
                    // under the first-name field only.
                    AnimatedVisibility(
                        visible = firstNameState.value.first,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start),
                        enter = fadeIn(initialAlpha = 0.4f),
                        exit = fadeOut(animationSpec = tween(durationMillis = 250))
                    ) {
                        // The caption text is the message half of the pair, so the validator
                        // controls the wording.
                        Text(
                            text = firstNameState.value.second,
                            color = Color.Red,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
                // Mirrors the first-name column with its paddings swapped, so the two halves are
                // symmetric about the middle.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .weight(1f)
                        .padding(start = 4.dp, end = 8.dp)
                ) {
                    // Like the first-name field, it is disabled and shows whatever the caller has
                    // written into lastNameText.
                    OutlinedTextField(
                        value = lastNameText.value,
                        onValueChange = { newValue -> lastNameText.value = newValue },
                        modifier = Modifier,
                        enabled = false,
                        textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                        placeholder = { Text(text = stringResource(R.string.last_name)) },
                        isError = lastNameState.value.first,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Down) }
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.White,
                            cursorColor = Color.Black
                        )
                    )
                    AnimatedVisibility(
                        visible = lastNameState.value.first,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start),
                        enter = fadeIn(initialAlpha = 0.4f),
                        exit = fadeOut(animationSpec = tween(durationMillis = 250))
                    ) {
                        Text(
                            text = lastNameState.value.second,
                            color = Color.Red,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.padding(8.dp))
            Spacer(modifier = Modifier.padding(8.dp))
            // The email field is read-only and fills the width minus 8dp on each side. Its red
            // outline needs both flags: if emailState.first and emailCheckState.first are both
            // true, it is red; if either is false, it is not.
            OutlinedTextField(
                value = emailText.value,
                onValueChange = { newValue -> emailText.value = newValue },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                enabled = false,
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.e_mail)) },
                isError = emailState.value.first && emailCheckState.value.first,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // The caption is keyed to emailState alone and shows that state's message.
            AnimatedVisibility(
                visible = emailState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = emailState.value.second,
                    color = Color.Red,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(8.dp))
            // The phone field is editable, and it has no fillMaxWidth, so it takes the text
            // field's default width. The leading slot shows model.countryCode as plain text,
            // outside the input, so phoneText holds only the digits the user types. The Phone
            // keyboard type only changes the soft keyboard; it does not filter characters.
            OutlinedTextField(
                value = phoneText.value,
                onValueChange = { newValue -> phoneText.value = newValue },
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.phone)) },
                leadingIcon = { Text(text = model.countryCode.value) },
                isError = phoneState.value.first,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // The phone error caption appears under the field whenever phoneState's flag is true.
            AnimatedVisibility(
                visible = phoneState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = phoneState.value.second,
                    color = Color.Red,
                    style = MaterialTheme.typography.caption
                )
            }
            // showDatePicker receives the activity and a callback. Whatever string that callback
            // gets is written straight into dateOfBirthText, so the date's format is set by the
            // picker helper, not here. The field itself is disabled, so it cannot take focus, and
            // moving focus down from the phone field passes over it.
            Spacer(modifier = Modifier.padding(8.dp))
            // The date field is not editable; tapping it opens the picker
            OutlinedTextField(
                value = dateOfBirthText.value,
                onValueChange = { newValue -> dateOfBirthText.value = newValue },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .clickable { showDatePicker(activity, { dateOfBirthText.value = it }) },
                enabled = false,
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.select_your_birthday)) },
                isError = dateOfBirthState.value.first,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // The birth-date caption is driven by dateOfBirthState, which the validator sets.
            // Choosing a date does not clear it here.
            AnimatedVisibility(
                visible = dateOfBirthState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = dateOfBirthState.value.second,
                    color = Color.Red,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(8.dp))
            // The password field is editable and masked unless isPasswordVisible is true. Its
            // outline is red if either its own error or the shared mismatch flag is set. For
            // example, passwordState false with passwordMatchState true still outlines this field,
            // and the confirm field too, in red.
            OutlinedTextField(
                value = passwordText.value,
                onValueChange = { newValue -> passwordText.value = newValue },
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.password)) },
                trailingIcon = {
                    IconButton(onClick = { isPasswordVisible.value = !isPasswordVisible.value }) {
                        // The icon reflects the current mode: Visibility while the text is shown,
                        // VisibilityOff while it is masked. Because contentDescription is null,
                        // accessibility services get no label for this button.
                        Icon(
                            imageVector = if (isPasswordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null
                        )
                    }
                },
                isError = passwordState.value.first || passwordMatchState.value.first,
                visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = false,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // Only passwordState's own message appears here. The mismatch message is shown once,
            // below the confirm field.
            AnimatedVisibility(
                visible = passwordState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = passwordState.value.second,
                    color = Color.Red,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(8.dp))
            // The confirm field has its own visibility flag, so each password field can be shown
            // or masked independently. Its error outline uses the same either-flag rule as the
            // password field.
            OutlinedTextField(
                value = confirmPasswordText.value,
                onValueChange = { newValue -> confirmPasswordText.value = newValue },
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { Text(text = stringResource(R.string.confirm_password)) },
                trailingIcon = {
                    IconButton(onClick = { isConfirmPasswordVisible.value = !isConfirmPasswordVisible.value }) {
                        // This icon tracks isConfirmPasswordVisible rather than the password
                        // field's flag.
                        Icon(
                            imageVector = if (isConfirmPasswordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null
                        )
                    }
                },
                isError = confirmPasswordState.value.first || passwordMatchState.value.first,
                visualTransformation = if (isConfirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = false,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            // This caption holds the confirm field's own validation message.
            AnimatedVisibility(
                visible = confirmPasswordState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = confirmPasswordState.value.second,
                    color = Color.Red,
                    style = MaterialTheme.typography.caption
                )
            }
            // The mismatch message sits after the confirm field's caption. If both
            // confirmPasswordState and passwordMatchState are set, the two captions stack one
            // above the other.
            AnimatedVisibility(
                visible = passwordMatchState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = passwordMatchState.value.second,
                    color = Color.Red,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(8.dp))
            // The label is start-aligned with 8dp side padding to line up with the fields.
            // TextAlign.Center only affects wrapped lines within the label's own width.
            Text(
                text = stringResource(R.string.register_owner_gender_placeholder),
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.Start),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.padding(4.dp))
            // All three buttons have weight 1f, so each takes a third of the row. Their paddings
            // are 8/4, 4/4 and 4/8dp, which keeps 8dp at the edges and 8dp between buttons. Each
            // button is highlighted independently from its own model flag. This code does not
            // enforce a single choice: if two flags were true, two buttons would show the brand
            // colours.
            Row(modifier = Modifier.fillMaxWidth()) {
                // The gender buttons take their highlight from model.isMale, isFemale
                // and isOther. The choice is stored in the model, not in
                // the states passed in here. Only genderState, the error flag and message, comes
                // from the caller.
                Button(
                    onClick = OnMaleSelected(model),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 4.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, if (model.isMale.value) Colors.colorBrandBorder() else Colors.colorBorder()),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (model.isMale.value) Colors.colorBrand() else Colors.colorSecondary(),
                        contentColor = Colors.colorOnBrand()
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.male)
                    )
                }
                // Inside a Row, weight overrides fillMaxWidth, so this button gets the same third
                // as the others.
                Button(
                    onClick = FemaleSelectAction(model),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(start = 4.dp, end = 4.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, if (model.isFemale.value) Colors.colorBrandBorder() else Colors.colorBorder()),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (model.isFemale.value) Colors.colorBrand() else Colors.colorSecondary(),
                        contentColor = Colors.colorOnBrand()
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.female)
                    )
                }
                // If model.isOther.value is true, the last button gets the brand border and
                // background; otherwise it uses the neutral border and secondary background.
                Button(
                    onClick = OtherSelectAction(model),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(start = 4.dp, end = 8.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, if (model.isOther.value) Colors.colorBrandBorder() else Colors.colorBorder()),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (model.isOther.value) Colors.colorBrand() else Colors.colorSecondary(),
                        contentColor = Colors.colorOnBrand()
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.other)
                    )
                }
            }
            // The gender caption appears below the whole button row, not under any one button, and
            // is driven by the caller's genderState.
            AnimatedVisibility(
                visible = genderState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Text(
                    text = genderState.value.second,
                    color = Color.Red,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(8.dp))
            // The card only frames the link text. It has no click handler of its own.
            Card(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(16.dp),
                backgroundColor = Colors.colorSurface()
            ) {
                // In the modifier chain, padding comes before clickable, so only the text's own
                // area responds to taps. The 8dp ring and the rest of the card width do not. The
                // model receives the composition's UriHandler to open the link.
                Text(
                    text = stringResource(R.string.privacy_policy),
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable { model.openPrivacyPolicy(uriHandler) }
                )
            }
            // The terms card is only shown when the community requires accepting terms
            if (communityState.value?.data?.content?.termsFlag == 1) {
                // This block is reached only when termsFlag equals 1. If communityState, its data
                // or content is null, the safe-call chain yields null, which never equals 1, so
                // the card stays hidden. The same happens for any other flag value.
                Spacer(modifier = Modifier.padding(8.dp))
                Card(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(16.dp),
                    backgroundColor = Colors.colorSurface()
                ) {
                    // The lambda reads communityState again when it runs, so openTerms gets the
                    // data as it stands at tap time, which may be null.
                    Text(
                        text = stringResource(R.string.terms_and_conditions),
                        modifier = Modifier
                            .padding(8.dp)
                            .clickable { model.openTerms(uriHandler, communityState.value?.data) }
                    )
                }
            }
            // The 16dp gap separates the last card, privacy or terms depending on the flag, from
            // the sign-up button.
            Spacer(modifier = Modifier.padding(8.dp))
            // The form hands nothing to proceedClick. The model has to build the request from
            // the state it shares with the caller. The end padding is 0.dp against 8.dp at the
            // start, so this button does not line up with the fields above it on the trailing
            // side.
            Button(
                onClick = {
                    model.proceedClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 0.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, Colors.colorBrandBorder()),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Colors.colorBrand(),
                    contentColor = Colors.colorOnBrand()
                )
            ) {
                // Apart from the shown model.proceedClick() call, the button's only content is the
                // sign-up label. Its colours come from the same brand helpers as a selected gender
                // button.
                Text(
                    text = stringResource(id = R.string.sign_up)
                )
            }
            // The trailing 16dp gap keeps the button off the bottom edge of the lazy item.
            Spacer(modifier = Modifier.padding(8.dp))
        }
    }
}
