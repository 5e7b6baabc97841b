/*
 * Builds the contact-us form that asks for a community to be added. It collects name, title,
 * phone, email, compound, location, a description and agreement to the terms. Each value and each
 * error pair, a failure flag plus a message, is a state object owned by the view model, and
 * ContactField draws one field with its error below it. The keyboard's Next action runs that
 * field's validator and moves focus only if the field passed. Submit is enabled only when the
 * terms are agreed. It reruns six validators and sends the request only if none of them failed.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.add_community

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * The "add my community" request form: who asks, how to reach them and which compound, checked
 * field by field, then sent as one contact-us request.
 */
@Composable
fun AddCommunityView(viewModel: AddCommunityViewModel) {
    // Shared by the Next handlers below, which move focus forward, and by the last field, which
    // clears it.
    val focusManager = LocalFocusManager.current
    // These are the view model's own state objects, so what is typed outlives recomposition.
    val name = remember { viewModel.name }
    val title = remember { viewModel.title }
    val phone = remember { viewModel.phone }
    val email = remember { viewModel.email }
    val compound = remember { viewModel.compound }
    val location = remember { viewModel.location }
    val description = remember { viewModel.description }
    // Only the submit button's enabled flag reads this.
    val agreed = remember { viewModel.agreed }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Column(modifier = Modifier.fillMaxSize()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.contact_us_add_community),
                    modifier = Modifier
                        .padding(start = 32.dp, end = 32.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The order of these calls is the order Next moves focus through. Each handler
                // runs the validator first and then reads the error it just wrote, so focus stays
                // on a failed field while its message is showing.
                ContactField(name, viewModel.nameError, ComposableSingletonsAddCommunityViewKt.nameLabel, KeyboardType.Text) {
                    viewModel.validateName()
                    if (!viewModel.nameError.value.first) focusManager.moveFocus(FocusDirection.Next)
                }
                ContactField(title, viewModel.titleError, ComposableSingletonsAddCommunityViewKt.titleLabel, KeyboardType.Text) {
                    viewModel.validateTitle()
                    if (!viewModel.titleError.value.first) focusManager.moveFocus(FocusDirection.Next)
                }
                // The phone field gets a phone keyboard. Whether the number is valid is left to
                // validatePhone.
                ContactField(phone, viewModel.phoneError, ComposableSingletonsAddCommunityViewKt.contactNumberLabel, KeyboardType.Phone) {
                    viewModel.validatePhone()
                    if (!viewModel.phoneError.value.first) focusManager.moveFocus(FocusDirection.Next)
                }
                // The email field gets an email keyboard. Its trimming and lowercasing happen only
                // when the request is built on submit.
                ContactField(email, viewModel.emailError, ComposableSingletonsAddCommunityViewKt.emailPlaceholder, KeyboardType.Email) {
                    viewModel.validateEmail()
                    if (!viewModel.emailError.value.first) focusManager.moveFocus(FocusDirection.Next)
                }
                ContactField(compound, viewModel.compoundError, ComposableSingletonsAddCommunityViewKt.myCompoundLabel, KeyboardType.Text) {
                    viewModel.validateCompound()
                    if (!viewModel.compoundError.value.first) focusManager.moveFocus(FocusDirection.Next)
                }
                ContactField(location, viewModel.locationError, ComposableSingletonsAddCommunityViewKt.myLocationLabel, KeyboardType.Text) {
                    viewModel.validateLocation()
                    if (!viewModel.locationError.value.first) focusManager.moveFocus(FocusDirection.Next)
                }
                // On the last field, Next only clears focus. No validator runs for the
                // description, here or on submit, so descriptionError changes only by typing,
                // which resets it.
                ContactField(description, viewModel.descriptionError, ComposableSingletonsAddCommunityViewKt.commentsLabel, KeyboardType.Text) {
                    focusManager.clearFocus()
                }
                // The checkbox writes into the view model's agreed state, which enables or
                // disables the submit button.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = agreed.value,
                        onCheckedChange = { agreed.value = it },
                        modifier = Modifier.padding(start = 8.dp)
                    )
                    Text(
                        text = stringResource(R.string.register_terms),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.caption
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Can only be pressed once agreed is true.
                OutlinedButton(
                    onClick = {
                        // Each validator appends whether its field failed, so the list is cleared
                        // first and the request goes out only when none failed.
                        viewModel.validationResults.clear()
                        viewModel.validateName()
                        viewModel.validateTitle()
                        viewModel.validatePhone()
                        viewModel.validateEmail()
                        viewModel.validateCompound()
                        viewModel.validateLocation()
                        if (!viewModel.validationResults.any { it }) {
                            // Only the email is trimmed and lowercased. Mixed-case input with
                            // spaces around it goes out in lower case without them, while the
                            // other fields are copied exactly as typed.
                            viewModel.request.type = "add_community"
                            viewModel.request.name = name.value
                            viewModel.request.position = title.value
                            viewModel.request.contact_number = phone.value
                            viewModel.request.email = email.value.trim().lowercase()
                            viewModel.request.community_name = compound.value
                            viewModel.request.location = location.value
                            viewModel.request.description = description.value
                            // Called with no argument. The request object was filled in on the
                            // lines just above.
                            viewModel.onTriggerEvent()
                        }
                    },
                    enabled = agreed.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = MaterialTheme.colors.primary),
                    content = ComposableSingletonsAddCommunityViewKt.submitButtonContent
                )
                // Leaves a gap below the submit button at the end of the list.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * One labelled field of the form with its error message below it; typing clears the error.
 */
@Composable
private fun ColumnScope.ContactField(
    text: MutableState<String>,
    error: MutableState<Pair<Boolean, String>>,
    label: @Composable () -> Unit,
    keyboardType: KeyboardType,
    onNext: () -> Unit
) {
    // Every field uses the Next IME action, including the description. What Next does is decided
    // by each caller's onNext. Typing a non-empty value resets the error to (false, ""), clearing
    // both the flag and the message, but emptying a field does not set the error again.
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            text.value = it
            if (it.isNotEmpty()) error.value = Pair(false, "")
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp),
        label = label,
        isError = error.value.first,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { onNext() }),
        singleLine = true,
        shape = RoundedCornerShape(16.dp)
    )
    // The message comes from the second part of the pair and shows only while the first part is
    // true.
    AnimatedVisibility(visible = error.value.first) {
        Text(
            text = error.value.second,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
    // Spacing is added after each field and its error, so the fields stay evenly spaced whether or
    // not an error is showing.
    Spacer(modifier = Modifier.height(8.dp))
}
