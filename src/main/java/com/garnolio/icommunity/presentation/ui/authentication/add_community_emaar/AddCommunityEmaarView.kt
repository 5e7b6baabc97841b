/*
 * Renders the screen for linking a community account. A disabled slider marks progress, a dropdown
 * picks the community, and two text fields take the account ID and the email, each followed by a
 * fading error caption. All form state lives in the view model; the composable keeps references to
 * those state holders and reads and writes their values from its callbacks. The view model's
 * validate methods set the error pairs and validationResults, which the screen reads back. The
 * Proceed button fires the check event only when a community is chosen and both validations pass.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_emaar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu
import com.garnolio.pre.R
import theme.DropdownBackground
import theme.DropdownBorder
import theme.ProceedButtonBackground
import theme.ProceedButtonBorder
import theme.ProceedButtonContent
import java.util.Locale

/**
 * Builds the whole form as one column. Every visible part is driven by a view model value read
 * through .value, so a callback that writes a value changes what is drawn the next time the view
 * model's state is read.
 */
@Composable
fun AddCommunityEmaarView(viewModel: AddCommunityEmaarViewModel, navController: NavController) {

    // remember keeps the holder object returned on first composition, so later assignments to
    // .value in the callbacks write into that same view model holder.
    val communityName = remember { viewModel.communityName }
    val selectedCommunityIndex = remember { viewModel.selectedCommunityIndex }
    val isCommunityDropdownExpanded = remember { viewModel.isCommunityDropdownExpanded }
    val accountId = remember { viewModel.accountId }
    val email = remember { viewModel.email }
    // The flag read from isTermsAccepted is what shows or hides the general error caption below.
    // The text field callbacks set and clear it.
    val isTermsAndConditionsChecked = remember { viewModel.isTermsAccepted }
    // Each error holder is a Pair. Its first value decides whether the caption under a control is
    // visible, and its second is the message text. Pair(false, "") hides the caption and empties
    // it.
    val communityError = remember { viewModel.communityError }
    val accountIdError = remember { viewModel.accountIdError }
    val emailError = remember { viewModel.emailError }


    // The requester is attached to the account ID field through its modifier.
    val focusRequester = remember { FocusRequester() }

    // The keyboard actions of both text fields use this to move focus on or drop it.
    val focusManager = LocalFocusManager.current

    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {

        Image(
            painter = painterResource(id = R.drawable.hello),
            contentDescription = "Welcome logo",
            modifier = Modifier
                .width(200.dp)
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillHeight
        )

        Spacer(modifier = Modifier.padding(8.dp))


        // A disabled slider acts as a step indicator. With steps = 1 the track has stops at 0, 0.5
        // and 1, so the fixed value 0.5 puts the thumb on the middle stop. onValueChange is empty
        // because the slider cannot be moved.
        androidx.compose.material.Slider(
            value = 0.5f,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp),
            enabled = false,
            steps = 1,
            colors = SliderDefaults.colors(
                disabledThumbColor = MaterialTheme.colors.primary,
            )
        )

        Text(
            text = stringResource(id = R.string.community_and_unit_info_emaar),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )


        Spacer(modifier = Modifier.padding(8.dp))


        // A general error caption shows whenever the flag read from isTermsAccepted is true. It
        // fades in from 40% alpha and fades out over 250 ms, like every caption below.
        AnimatedVisibility(
            visible = isTermsAndConditionsChecked.value,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {

            Text(
                text = stringResource(id = R.string.register_owner_info_general_error),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
        }

        Spacer(modifier = Modifier.padding(8.dp))


        // The item list is fetched from the view model on each composition. The button's label is
        // whatever communityName currently holds.
        ShowDropdownMenu(
            expanded = isCommunityDropdownExpanded.value,
            selectedIndex = selectedCommunityIndex.value,
            items = viewModel.getCommunityNames(),
            onDismissRequest = { isCommunityDropdownExpanded.value = false },
            onSelect = { index ->
                selectedCommunityIndex.value = index
                isCommunityDropdownExpanded.value = false
                communityName.value = viewModel.getCommunityNames()[index]
            },
            content = {
                OutlinedButton(
                    onClick = {
                        isCommunityDropdownExpanded.value = !isCommunityDropdownExpanded.value
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp)
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, DropdownBorder),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = DropdownBackground,
                        contentColor = MaterialTheme.colors.onSurface
                    ),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 12.dp)
                ) {

                    Text(
                        text = communityName.value,
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(0.95f),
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
        )

        // The community caption appears only after Proceed is pressed with no selection. A later
        // Proceed press with a selection clears it.
        AnimatedVisibility(
            visible = communityError.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {

            Text(
                text = communityError.value.second,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }

        Spacer(modifier = Modifier.padding(8.dp))


        // Every non-empty edit hides the general caption, clears the account ID error and
        // validates again right away. An edit that empties the field changes no flag and runs no
        // validation, so any caption already showing stays.
        OutlinedTextField(
            value = accountId.value,
            onValueChange = {
                accountId.value = it

                if (it.isNotEmpty()) {
                    isTermsAndConditionsChecked.value = false
                    accountIdError.value = Pair(false, "")

                    // Running validation after the error was cleared means the caption reflects
                    // only the current text.
                    viewModel.validateAccountId()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp)
                .focusRequester(focusRequester),
            singleLine = true,
            placeholder = {
                Text(
                    text = stringResource(id = R.string.add_community_emaar_account_id_input_placeholder),
                )
            },
            isError = accountIdError.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {

                viewModel.validateAccountId()
                isTermsAndConditionsChecked.value = accountIdError.value.first

                if (!accountIdError.value.first) {
                    // Before this step, the general caption was set to mirror the account ID error
                    // flag, so a failed check on Next shows both captions. clearFocus runs on both
                    // paths after the optional move.
                    focusManager.moveFocus(FocusDirection.Next)
                }
                focusManager.clearFocus()
            }),
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black
            ),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface)
        )

        // The caption shows the message the last account ID validation stored in the pair.
        AnimatedVisibility(
            visible = accountIdError.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {

            Text(
                text = accountIdError.value.second,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }

        Spacer(modifier = Modifier.padding(9.dp))

        // Unlike the account ID field, typing here only clears the email and general errors. Email
        // validation runs on Done or on Proceed.
        OutlinedTextField(
            value = email.value,
            onValueChange = {
                email.value = it

                if (it.isNotEmpty()) {
                    isTermsAndConditionsChecked.value = false
                    emailError.value = Pair(false, "")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp),
            singleLine = true,
            placeholder = { Text(stringResource(id = R.string.register_email_input_placeholder)) },
            isError = emailError.value.first,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {

                viewModel.validateEmail()
                isTermsAndConditionsChecked.value = emailError.value.first

                if (!emailError.value.first) {
                    // The Done action follows the same order as the account ID field. It
                    // validates, then copies the email error flag into the general caption flag,
                    // then moves focus only when valid, then clears focus.
                    focusManager.moveFocus(FocusDirection.Next)
                }
                focusManager.clearFocus()
            }),
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black
            ),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface)
        )

        // The caption shows the message from the last email validation.
        AnimatedVisibility(
            visible = emailError.value.first,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {

            Text(
                text = emailError.value.second,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // The layout fills the height left below the fields. Linking the button's bottom to the
        // parent keeps it 24 dp above that area's lower edge.
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val proceedButton = createRef()

            OutlinedButton(
                onClick = {
                    if (viewModel.selectedCommunityIndex.value != -1) {
                        // A selectedCommunityIndex of -1 means no community has been picked. With
                        // a pick, the community caption is hidden before the fields are checked.
                        viewModel.communityError.value = Pair(false, "")
                        // validationResults is cleared before the two checks, so any() sees only
                        // this press's results. Without the clear, a stale failure would block
                        // submission forever.
                        viewModel.validationResults.clear()
                        // Both checks run even if the first one fails, so each field gets its own
                        // caption after a single press.
                        viewModel.validateEmail()
                        viewModel.validateAccountId()

                        // Each validation records true when it failed
                        val hasError = viewModel.validationResults.any { it }

                        // The name is taken from the loaded communities result at the selected
                        // index. The safe calls yield null if the result, its data or its list is
                        // absent, and that null is passed on as communityName.
                        val selectedName = viewModel.emaarCommunitiesResult.value?.data?.communities
                            ?.get(viewModel.selectedCommunityIndex.value)?.name

                        if (!hasError) {
                            viewModel.onTriggerEvent(
                                AddCommunityEmaarEvent.CheckEmailEmaar,
                                accountId = viewModel.accountId.value,
                                email = viewModel.email.value.lowercase(Locale.ROOT).trim(),
                                communityName = selectedName
                            )
                        }
                    } else {
                        // With no community chosen, the community caption is shown with the
                        // localized prompt. Both fields are still validated so every problem
                        // appears at once, but no event is fired.
                        viewModel.communityError.value =
                            Pair(true, viewModel.resourceProvider.getString(R.string.home_select_community))
                        viewModel.validateEmail()
                        viewModel.validateAccountId()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .constrainAs(proceedButton) {
                        // The margins place the button 24 dp from the bottom and 16 dp from each
                        // side, in addition to the 14 dp side padding in the modifier chain.
                        bottom.linkTo(parent.bottom, margin = 24.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    },
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(0.dp, ProceedButtonBorder),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = ProceedButtonBackground,
                    contentColor = ProceedButtonContent
                )
            ) {
                // The label uses the theme's onPrimary color rather than the button's
                // contentColor, so the label color comes from the theme.
                Text(
                    text = stringResource(id = R.string.proceed),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.body2
                )
            }
        }

        Spacer(modifier = Modifier.padding(10.dp))

    }

}
