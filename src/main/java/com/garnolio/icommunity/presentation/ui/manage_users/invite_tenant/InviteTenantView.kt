/*
 * Builds the Compose form for inviting a tenant: first and last name, email, a phone number with
 * an embedded country picker view, two read-only fields filled from a date picker, and an invite
 * button. renderContent takes the view model's value holders once with remember and binds each
 * field's text, error outline and red message to them. User input is written straight back into
 * those same holders, so the view model and the screen share one set of state. Typing calls the
 * matching validate method. The IME action validates again, copies that field's error flag into
 * the banner holder, then moves focus or hides the keyboard.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.pre.R
import java.util.Calendar

class InviteTenantView {

    /**
     * Source of every value holder and validate method the form uses. Each holder is read from it
     * only once, at first composition, so replacing it later does not rebind fields already
     * composed. The IME actions and onValueChange callbacks, by contrast, look it up again on
     * every call.
     */
    @JvmField
    var viewModel: InviteTenantViewModel? = null

    /**
     * Used only as the host passed to showDatePicker when a picker field is clicked. If it is null
     * at that moment, the !! throws NullPointerException inside the click handler.
     */
    @JvmField
    var fragmentManager: FragmentActivity? = null

    /**
     * Composes the whole form top to bottom in one Column: title, invalid-details banner, name
     * row, email, phone, two picker fields, then the invite button pinned to the bottom end. Each
     * recomposition reads the current values of the holders captured below, so the fields show
     * whatever the view model or the callbacks last wrote.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun renderContent() {
        // Each remember runs its block only on the first composition and returns the same object
        // afterwards, so these are references to the view model's own holders, not snapshots of
        // their values. If viewModel is null at that point, every one of them stays null for the
        // life of this composition, and the !! reads below throw on the first pass.
        val isSelectedActiveStatus = remember { getViewModel()?.status }
        val firstName = remember { getViewModel()?.firstName }
        val lastName = remember { getViewModel()?.lastName }
        val email = remember { getViewModel()?.email }
        val phoneNo = remember { getViewModel()?.phone }
        val countryCode = remember { getViewModel()?.country }
        val isAdminRadioBtnSelected = remember { getViewModel()?.role }
        val isValidEmail = remember { getViewModel()?.submitting }
        // The error holders from here on each carry a pair-like value: first is the flag that sets
        // isError and shows the red message, and second is the message text, rendered through
        // toString.
        val isValidFirstName = remember { getViewModel()?.firstNameError }
        val isValidLastName = remember { getViewModel()?.lastNameError }
        val isValidPhoneNo = remember { getViewModel()?.emailError }
        val isCountryCodeSelected = remember { getViewModel()?.phoneError }
        val isLoading = remember { getViewModel()?.countryError }
        val isTenantRadioBtnSelected = remember { getViewModel()?.unit }

        // Read here, during composition, because the IME callbacks below run outside composition
        // and cannot read composition locals themselves.
        val focusManager = LocalFocusManager.current
        // Can be null when no software keyboard controller is available, which is why the phone
        // field's Done action calls hide through ?.
        val keyboardController = LocalSoftwareKeyboardController.current

        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.padding(4.dp))

            // region Title
            Text(
                text = stringResource(id = R.string.manage_users_invite_tenant),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h3
            )
            // endregion

            Spacer(modifier = Modifier.padding(8.dp))

            // Shown while isValidEmail holds true. Each IME action overwrites that holder with
            // only its own field's error flag, so the banner reflects the last field submitted.
            // For example, Next on a first name with an error sets it true and shows the banner. A
            // later Next on a valid last name sets it false and hides the banner again.
            AnimatedVisibility(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                visible = isValidEmail?.value!!,
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(250))
            ) {
                // Fixed text for the banner; the per-field messages come from each error holder's
                // second element instead.
                Text(
                    text = stringResource(id = R.string.manage_users_invalid_details),
                    color = Color.Red
                )
            }

            Spacer(modifier = Modifier.padding(10.dp))

            // Two equal columns share this row: weight(1f) on each splits the width evenly. The
            // inner paddings of 8/4 dp and 4/8 dp leave an 8 dp outer margin and an 8 dp gap
            // between the two fields.
            Row(modifier = Modifier.fillMaxWidth()) {
                // region First Name
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .weight(1f)
                        .padding(start = 8.dp, end = 4.dp)
                ) {
                    // Typing stores the text in the shared firstName holder first and only then
                    // calls validateFirstName, so any check the view model runs on that holder
                    // sees the new text. The outline and the message below both follow
                    // isValidFirstName's flag.
                    OutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = firstName?.value!!,
                        shape = RoundedCornerShape(16.dp),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            viewModel?.validateFirstName()
                            isValidEmail.value = isValidFirstName?.value?.first!!
                            if (!viewModel?.firstNameError?.value?.first!!) {
                                // Focus advances only when the view model's firstNameError
                                // reports no error; on an error the cursor stays so the message
                                // below can be read. The check reads a different holder than
                                // isValidFirstName, so both must agree for focus and display to
                                // match.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }),
                        textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.White,
                            cursorColor = Color.Black
                        ),
                        isError = isValidFirstName?.value?.first!!,
                        onValueChange = {
                            firstName.value = it
                            getViewModel()?.validateFirstName()
                        },
                        placeholder = { Text(text = stringResource(id = R.string.manage_users_first_name)) },
                        singleLine = true
                    )
                    // The message appears only while isValidFirstName's flag is true, and the 250
                    // ms fade-out keeps it visible briefly after the error clears. These reads
                    // drop the ?. and !! used above because, once that !! has passed, Kotlin
                    // smart-casts the local to non-null.
                    AnimatedVisibility(
                        visible = isValidFirstName.value.first,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start),
                        enter = fadeIn(initialAlpha = 0.4f),
                        exit = fadeOut(animationSpec = tween(250))
                    ) {
                        // Any?.toString turns a null message into the literal text null rather
                        // than failing.
                        Text(text = isValidFirstName.value.second.toString(), color = Color.Red)
                    }
                }
                // endregion

                // region Last Name
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .weight(1f)
                        .padding(start = 4.dp, end = 8.dp)
                ) {
                    // Mirrors the first-name field, but is bound to lastName and isValidLastName
                    // and validated with validateLastName.
                    OutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = lastName?.value!!,
                        shape = RoundedCornerShape(16.dp),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            viewModel?.validateLastName()
                            isValidEmail.value = isValidLastName?.value?.first!!
                            if (!viewModel?.lastNameError?.value?.first!!) {
                                // Same rule as the first name: focus moves on only when
                                // lastNameError carries no error flag.
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }),
                        textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.White,
                            cursorColor = Color.Black
                        ),
                        isError = isValidLastName?.value?.first!!,
                        onValueChange = {
                            lastName.value = it
                            getViewModel()?.validateLastName()
                        },
                        placeholder = { Text(text = stringResource(id = R.string.manage_users_last_name)) },
                        singleLine = true
                    )
                    // Shown only while isValidLastName's flag is true, with the same fade timing
                    // as the first-name message.
                    AnimatedVisibility(
                        visible = isValidLastName.value.first,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start),
                        enter = fadeIn(initialAlpha = 0.4f),
                        exit = fadeOut(animationSpec = tween(250))
                    ) {
                        Text(text = isValidLastName.value.second.toString(), color = Color.Red)
                    }
                }
                // endregion
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // region Email
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                value = email?.value!!,
                shape = RoundedCornerShape(16.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = {
                    viewModel?.validateEmail()
                    isValidEmail.value = isValidPhoneNo?.value?.first!!
                    if (!viewModel?.emailError?.value?.first!!) {
                        // Focus moves on only when emailError has no error flag; the error
                        // display for this field is driven by isValidPhoneNo, so those two holders
                        // must agree for the field's outline and focus to behave together.
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                }),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                ),
                isError = isValidPhoneNo?.value?.first!!,
                onValueChange = {
                    email.value = it
                    getViewModel()?.validateEmail()
                },
                placeholder = { Text(text = stringResource(id = R.string.manage_users_email)) },
                singleLine = true
            )
            // The email field above has its outline bound to isValidPhoneNo, which holds the view
            // model's emailError, and this message is bound to the same holder. Typing calls
            // validateEmail, and Next copies the same flag into the banner holder.
            AnimatedVisibility(
                visible = isValidPhoneNo.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(250))
            ) {
                Text(text = isValidPhoneNo.value.second.toString(), color = Color.Red)
            }
            // endregion

            Spacer(modifier = Modifier.padding(8.dp))

            // region Phone No
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                value = phoneNo?.value!!,
                shape = RoundedCornerShape(16.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    viewModel?.validatePhone()
                    isValidEmail.value = isCountryCodeSelected?.value?.first!!
                    if (!viewModel?.phoneError?.value?.first!!) {
                        // The phone field is the last text input, so Done hides the soft keyboard
                        // instead of moving focus, and only when phoneError reports no
                        // error.
                        keyboardController?.hide()
                    }
                }),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                ),
                isError = isCountryCodeSelected?.value?.first!!,
                onValueChange = {
                    phoneNo.value = it
                    getViewModel()?.validatePhone()
                },
                placeholder = { Text(text = stringResource(id = R.string.manage_users_phone_no)) },
                leadingIcon = {
                    AndroidView(
                        factory = CountryPickerFactory(this@InviteTenantView),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                },
                singleLine = true
            )
            // The phone field above is bound to isCountryCodeSelected, which holds phoneError, and
            // this message follows that same flag. Its leading icon is a classic Android view:
            // AndroidView calls the CountryPickerFactory instance with a Context to build that
            // view.
            AnimatedVisibility(
                visible = isCountryCodeSelected.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(250))
            ) {
                Text(text = isCountryCodeSelected.value.second.toString(), color = Color.Red)
            }
            // endregion

            Spacer(modifier = Modifier.padding(8.dp))

            // region Date
            val yesterdayCal = Calendar.getInstance()
            // The bounds for the first picker are recomputed from the current time on every
            // recomposition: one day back, and two days ahead. Composing on day 10 of a month
            // gives a minimum of day 9 and a maximum of day 12, and Calendar.add rolls across
            // month and year ends.
            yesterdayCal.add(Calendar.DAY_OF_YEAR, -1)
            val tomorrowCal = Calendar.getInstance()
            tomorrowCal.add(Calendar.DAY_OF_YEAR, 2)

            // The field itself is disabled; a click opens the date picker instead
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
                    .clickable {
                        // The bounds come from the calendars built at the last recomposition, not
                        // at the moment of the click. A screen that stays open without recomposing
                        // keeps the bounds it computed then.
                        val yesterday = yesterdayCal.time
                        val tomorrow = tomorrowCal.time
                        // The chosen value is written into countryCode, the holder this field
                        // displays as its text.
                        showDatePicker(
                            fragmentManager!!,
                            { selectedDate ->
                                countryCode?.value = selectedDate
                                // copy replaces only the flag and keeps the message, so the
                                // outline and the red text hide while the stored message stays
                                // ready for the next time the flag is set.
                                isLoading?.let { it.value = it.value.copy(first = false) }
                            },
                            true,
                            true,
                            minDate = yesterday,
                            maxDate = tomorrow
                        )
                    },
                value = countryCode?.value!!,
                shape = RoundedCornerShape(16.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                ),
                isError = isLoading?.value?.first!!,
                onValueChange = {
                    countryCode.value = it
                    isLoading.value = isLoading.value.copy(first = false)
                },
                enabled = false,
                placeholder = { Text(text = stringResource(id = R.string.manage_users_date)) },
                singleLine = true
            )
            // The field's onValueChange mirrors the picker callback. Because the field has enabled
            // set to false, it takes no typed input, so in practice only the picker clears this
            // flag.
            AnimatedVisibility(
                visible = isLoading.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(250))
            ) {
                Text(text = isLoading.value.second.toString(), color = Color.Red)
            }
            // endregion

            Spacer(modifier = Modifier.padding(8.dp))

            // A second picker-backed field: it displays isAdminRadioBtnSelected and reports errors
            // through isTenantRadioBtnSelected. Unlike the first picker field, it passes no
            // minDate or maxDate, so whatever defaults showDatePicker has apply.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
                    .clickable {
                        showDatePicker(
                            fragmentManager!!,
                            { selectedDate ->
                                isAdminRadioBtnSelected?.value = selectedDate
                                // Same pattern as the first picker: store the choice, then drop
                                // only the error flag and keep the message.
                                isTenantRadioBtnSelected?.let { it.value = it.value.copy(first = false) }
                            },
                            true,
                            true
                        )
                    },
                value = isAdminRadioBtnSelected?.value!!,
                shape = RoundedCornerShape(16.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                ),
                isError = isTenantRadioBtnSelected?.value?.first!!,
                onValueChange = {
                    isAdminRadioBtnSelected.value = it
                    isTenantRadioBtnSelected.value = isTenantRadioBtnSelected.value.copy(first = false)
                },
                enabled = false,
                placeholder = { Text(text = stringResource(id = R.string.manage_users_select)) },
                singleLine = true
            )
            // Visible only while isTenantRadioBtnSelected's flag is true; it is cleared by a
            // picker selection, as shown above.
            AnimatedVisibility(
                visible = isTenantRadioBtnSelected.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(250))
            ) {
                Text(text = isTenantRadioBtnSelected.value.second.toString(), color = Color.Red)
            }

            Spacer(modifier = Modifier.padding(8.dp))

            // Fills what remains of the column, so the invite button is placed relative to that
            // leftover space rather than to the last field.
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                val inviteButton = createRef()
                // Submission goes through InviteTenantSubmitClick, which validates every
                // field before the invite is sent.
                Button(
                    onClick = InviteTenantSubmitClick(this@InviteTenantView),
                    modifier = Modifier.constrainAs(inviteButton) {
                        // Only end and bottom are linked, so the button has no top or start
                        // constraint and sits in the bottom-end corner of the layout.
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                ) {
                    Text(text = stringResource(id = R.string.manage_users_invite_tenant))
                }
            }

            Spacer(modifier = Modifier.padding(8.dp))
        }
    }

    /**
     * Returns the current viewModel field. The remember blocks call it once, but the onValueChange
     * callbacks call it on every change, so they reach whichever view model is set at that moment.
     */
    fun getViewModel() = viewModel

}
