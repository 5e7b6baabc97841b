/*
 * Builds the owner-id step of the Dorra registration, with a passport number field and a phone
 * number field. Each field's text and error pair are state objects owned by the view model. The
 * first part of each pair drives the field's error style and whether the message is visible. Next
 * on the passport field validates it and moves focus only if it passed, while Done on the phone
 * field validates it and always clears focus. Proceed reruns both validators and, only if neither
 * failed, stores the trimmed values on the view model and sends RegisterEvent.SendRegisterRequest.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_id

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterEvent
import com.garnolio.pre.R

/**
 * The owner-id step of the Dorra registration: the passport number and the phone number, checked
 * against the community's owner records when proceed is pressed.
 */
@Composable
fun RegisterOwnerIdView(
    viewModel: RegisterOwnerIdViewModel,
    navController: NavController,
    activity: FragmentActivity
) {
    // Used by the passport field's Next action to move focus forward and by the phone field's Done
    // action to clear it.
    val focusManager = LocalFocusManager.current
    // These are the view model's own state objects, so what is typed outlives recomposition.
    val passportNumber = remember { viewModel.passportNumber }
    val phoneNumber = remember { viewModel.phoneNumber }
    // Each pair holds whether the field failed and the message to show. Typing a non-empty value
    // resets the pair to (false, "").
    val passportNumberError = remember { viewModel.passportNumberError }
    val phoneNumberError = remember { viewModel.phoneNumberError }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Column(modifier = Modifier.fillMaxSize()) {
                Image(
                    painter = painterResource(R.drawable.hello),
                    contentDescription = "Welcome logo",
                    modifier = Modifier
                        .size(200.dp)
                        .padding(top = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight
                )
                Spacer(modifier = Modifier.padding(8.dp))
                // The passport field uses a text keyboard. Its Next action reads the error flag
                // right after validatePassportNumber sets it, so focus does not move on while the
                // message is showing.
                OutlinedTextField(
                    value = passportNumber.value,
                    onValueChange = {
                        passportNumber.value = it
                        if (it.isNotEmpty()) passportNumberError.value = Pair(false, "")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    placeholder = passportNumberPlaceholderLambda,
                    isError = passportNumberError.value.first,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = {
                        viewModel.validatePassportNumber()
                        if (!passportNumberError.value.first) focusManager.moveFocus(FocusDirection.Next)
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp)
                )
                // The message comes from the pair's second part and shows only while the flag is
                // true.
                AnimatedVisibility(visible = passportNumberError.value.first) {
                    Text(
                        text = passportNumberError.value.second,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
                Spacer(modifier = Modifier.padding(8.dp))
                // The phone field's Done action clears focus even when the number fails
                // validation, so the error appears with the field no longer focused.
                OutlinedTextField(
                    value = phoneNumber.value,
                    onValueChange = {
                        phoneNumber.value = it
                        if (it.isNotEmpty()) phoneNumberError.value = Pair(false, "")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    placeholder = phonePlaceholderLambda,
                    isError = phoneNumberError.value.first,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        viewModel.validatePhoneNumber()
                        focusManager.clearFocus()
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp)
                )
                // The message comes from the pair's second part and shows only while the flag is
                // true.
                AnimatedVisibility(visible = phoneNumberError.value.first) {
                    Text(
                        text = phoneNumberError.value.second,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
                // This gap separates the last field from the proceed button.
                Spacer(modifier = Modifier.padding(16.dp))
                // The button is always enabled. Each validator appends its result to
                // validationResults, and the request goes out only if no result in the list is
                // true.
                OutlinedButton(
                    onClick = {
                        // Each validator appends its result, so the list is cleared first.
                        viewModel.validationResults.clear()
                        viewModel.validatePassportNumber()
                        viewModel.validatePhoneNumber()
                        if (!viewModel.validationResults.any { it }) {
                            // The trimmed values are stored only on the view model. For example, "
                            // 123 " is stored as "123" while the field still shows the spaces.
                            viewModel.passportNumberValue = passportNumber.value.trim()
                            viewModel.phoneNumberValue = phoneNumber.value.trim()
                            // The event type comes from the register_owner_info package, and it is
                            // sent only after both stored values are set.
                            viewModel.onTriggerEvent(RegisterEvent.SendRegisterRequest)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = MaterialTheme.colors.primary),
                    content = proceedButtonLambda
                )
                // Leaves a gap below the proceed button at the end of the list.
                Spacer(modifier = Modifier.padding(8.dp))
            }
        }
    }
}
