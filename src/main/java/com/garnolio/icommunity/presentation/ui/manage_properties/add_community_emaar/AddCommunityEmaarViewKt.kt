/*
 * Renders a form for adding a community with an account number, built on MutableState objects
 * owned by AddCommunityEmaarViewModel. The user picks a community from a dropdown, types a numeric
 * account number, and taps Confirm. The account number is revalidated on each non-empty edit and
 * on the keyboard Next action. Errors under the dropdown and under the field come from
 * Pair<Boolean, String> states: the first element toggles visibility and the second is the
 * message. Confirm validates again and, when no failure was recorded, stores a SignUpRequestModel
 * on the view model before triggering ListingEvent.ListingEventLoad.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.domain.authentication.Communities
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu
import com.garnolio.icommunity.presentation.ui.manage_properties.listing.ListingEvent
import com.garnolio.pre.R
import theme.AppColors

/**
 * Holds no state of its own: every remembered value below is a state object taken from viewModel,
 * so the screen shows whatever the view model currently holds.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddCommunityView(
    viewModel: AddCommunityEmaarViewModel,
    navController: NavController,)
{
    val keyboardController = LocalSoftwareKeyboardController.current

    // On first composition each remember returns the view model's own MutableState. Writing
    // through these locals or through viewModel.* therefore changes the same value, and either
    // path triggers recomposition.
    val selectedCommunityName : MutableState<String> = remember { viewModel.communityName }
    val selectedCommunity : MutableState<Int> = remember { viewModel.selectedIndex }
    // showSpinner is the dropdown's expanded flag, kept in viewModel.isEnabled.
    val showSpinner : MutableState<Boolean> = remember { viewModel.isEnabled }
    val accountNumber : MutableState<String> = remember { viewModel.accountId }
    // accountNumberErrorShown wraps viewModel.isNameError, onChangedNewCommunityValue wraps
    // nameError (the community error), and onCommunityQRCodeChanged wraps accountIdError (the
    // account number error).
    val accountNumberErrorShown : MutableState<Boolean>  = remember { viewModel.isNameError }
    val onChangedNewCommunityValue : MutableState<Pair<Boolean, String>> = remember { viewModel.nameError }
    val onCommunityQRCodeChanged : MutableState<Pair<Boolean, String>> = remember { viewModel.accountIdError }

    // Used by the account number field's Next action to move focus past the field once it is
    // valid.
    val focusManager = LocalFocusManager.current

    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.padding(8.dp))
        // The header uses the same string resource as the account number field's placeholder.
        Text(text = stringResource(id = R.string.community_and_account_number), modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(alignment = Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5)
        Spacer(modifier = Modifier.padding(8.dp))

        // Banner driven by viewModel.isEmailError, read directly rather than through a local. It
        // fades in from 40% opacity and fades out over 250 ms. Nothing on this screen sets the
        // flag, so it only reflects what the view model reports.
        AnimatedVisibility(
            visible = viewModel
                .isEmailError
                .value,
            modifier = Modifier.fillMaxWidth().align(alignment = Alignment.CenterHorizontally),
            enter = fadeIn(
                initialAlpha = 0.4f
            ), exit = fadeOut(animationSpec = tween(250))
        ) {

                Text(
                    text = stringResource(R.string.register_error),
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption)

        }

        Spacer(modifier = Modifier.padding(8.dp))
        // items comes from emaarCommunityNames() on every recomposition, and onSelect indexes the
        // same call, so the stored name matches the chosen position. For example, picking index 2
        // stores 2 in selectedIndex and the third name in communityName, then closes the menu.
        ShowDropdownMenu(
            expanded = showSpinner.value,
            selectedIndex = selectedCommunity.value,
            items = viewModel.emaarCommunityNames(),
            onSelect = { selectedIndex ->
                selectedCommunity.value = selectedIndex
                showSpinner.value = false
                selectedCommunityName.value = viewModel
                    .emaarCommunityNames()[selectedIndex]
            },
            onDismissRequest = { showSpinner.value = false }
        ) {
            // The button anchors the menu. A tap flips the expanded flag, so a second tap closes
            // the menu, just as a dismiss outside it does.
            OutlinedButton(
                onClick = { showSpinner.value = !showSpinner.value },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, AppColors.DropDownBorder),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = AppColors.DropDownBackground,
                    contentColor = MaterialTheme.colors.onSurface
                ),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 12.dp)
            ) {
                // Takes 80% of the row width so the dropdown arrow still fits beside a long
                // community name.
                Text(
                    text = selectedCommunityName.value,
                    modifier = Modifier.padding(8.dp).fillMaxWidth(0.8f),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.button
                )
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }

        // Community error, visible while nameError.first is true, with nameError.second as its
        // text. Confirm sets it when nothing is selected and clears it when a community is
        // selected.
        AnimatedVisibility(
            visible = onChangedNewCommunityValue
                .value
                .first,
            modifier = Modifier.fillMaxWidth().align(alignment = Alignment.Start),
            enter = fadeIn(
                initialAlpha = 0.4f
            ), exit = fadeOut(animationSpec = tween(250))
        ) {
                Text(
                    text = onChangedNewCommunityValue.value.second,
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption)
        }
        Spacer(modifier = Modifier.padding(8.dp))

        // Built on each recomposition so the typed text follows the current theme's onSurface
        // colour.
        val fontStyle = TextStyle(color = MaterialTheme.colors.onSurface)

        // Account number input
        OutlinedTextField(
            value = accountNumber.value,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                viewModel.validateAccountId()
                accountNumberErrorShown.value = onCommunityQRCodeChanged.value.first
                // Only move on when the account number is valid
                if (!viewModel.accountIdError.value.first) {
                    // Focus only moves on when `validateAccountId()` left no account number error.
                    // Otherwise the cursor stays in this field.
                    focusManager.moveFocus(FocusDirection.Next)
                }
            }),
            singleLine = true,
            onValueChange = {
                accountNumber.value = it
                if (it.isNotEmpty()) {
                    // Edits clear the shown error before revalidating, so an error only returns if
                    // `validateAccountId()` sets it again. Emptying the field skips all of this and leaves
                    // the previous error state in place.
                    viewModel.isNameError.value = false
                    viewModel.accountIdError.value = Pair(false, "")
                    // The edited text is already in viewModel.accountId through the shared state
                    // when this validation runs.
                    viewModel.validateAccountId()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp),
            enabled = true,
            textStyle = fontStyle,
            placeholder = { Text(text = stringResource(id = R.string.community_and_account_number)) },
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Black,
            ),
            isError = onCommunityQRCodeChanged.value.first

            )

        // Account number error, shown while accountIdError.first is true. The same flag drives the
        // field's isError outline above.
        AnimatedVisibility(
            visible = onCommunityQRCodeChanged.value
                .first,
            modifier = Modifier.fillMaxWidth().align(alignment = Alignment.Start),
            enter = fadeIn(
                initialAlpha = 0.4f
            ), exit = fadeOut(animationSpec = tween(250))
        ) {
            Text(
                text = onCommunityQRCodeChanged.value.second,
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption)
        }

        Spacer(modifier = Modifier.padding(8.dp))

            // Fills the rest of the column so the confirm button can be pinned to its bottom edge.
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                val confirm = createRef()
                // A selectedIndex of -1 means no community is chosen, and on that path the request
                // model is never built.
                OutlinedButton(
                    onClick = {
                        if (viewModel.selectedIndex.value != -1) {
                            // A community is selected, so any earlier "select community" error is
                            // cleared before validating.
                            viewModel.nameError.value = Pair(false, "")
                            // Cleared before `validateAccountId()` so that only failures from this run
                            // count towards `hasError`.
                            viewModel.errors.clear()
                            viewModel.validateAccountId()
                            // Any entry set by validateAccountId() marks a failed field
                            val hasError = viewModel.errors.any { it }
                            // Looks up the community at the selected position in the loaded list;
                            // for example, index 2 gives the third entry. If the resource or its
                            // data is null, community is null and the request carries a null id
                            // and name.
                            val community = (viewModel.communitiesResource.value?.data as Communities?)?.communities
                                ?.get(viewModel.selectedIndex.value)
                            if (!hasError) {
                                // Stored on the view model before the event is triggered, so it is
                                // already in place when ListingEventLoad is dispatched.
                                // accountNumber is read from the same state the text field edits.
                                viewModel.addCommunityRequestModel = SignUpRequestModel(
                                    communityId = community?.id,
                                    communityName = community?.name,
                                    accountNumber = viewModel.accountId.value
                                )
                                // This runs only when the last `validateAccountId()` added no `true` entry.
                                viewModel.onTriggerEvent(event = ListingEvent.ListingEventLoad)
                            }
                        } else {
                            // With nothing selected the community error is raised directly.
                            // `validateAccountId()` still runs so the account number error shows in the
                            // same tap.
                            viewModel.nameError.value =
                                Pair(true, viewModel.resourceProvider.getString(R.string.home_select_community))
                            viewModel.validateAccountId()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp)
                        .constrainAs(confirm) {
                            // Pins the button 24 dp above the layout's bottom, with 16 dp start
                            // and end margins on top of the 14 dp padding.
                            bottom.linkTo(parent.bottom, margin = 24.dp)
                            start.linkTo(parent.start, margin = 16.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                        },
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(0.dp, AppColors.ConfirmBorder),
                    colors = ButtonDefaults
                        .outlinedButtonColors(
                            backgroundColor = AppColors.ConfirmBackground, contentColor = AppColors.ConfirmContent,
                        )
                ){
                    // The label comes from R.string.btn_confirm. The zero-width border leaves the
                    // button's look to the background and content colours.
                    Text(text = stringResource(id = R.string.btn_confirm))
                }
            }
        }
}
