/*
 * Renders a form where the user picks a district, then a community within it, types a unit number
 * and submits. The selections, labels and flags are the view model's own state holders, read and
 * written here through delegated local variables. Each assignment therefore updates the view model
 * and triggers recomposition. Choosing a district clears the community choice, and the community
 * menu can only open once a district is chosen. On submit, the chosen positions are resolved
 * against districtsResponse into a SignUpRequestModel stored on the view model, and then
 * ListingEvent.ListingEventLoad is sent.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu
import com.garnolio.icommunity.presentation.ui.manage_properties.listing.ListingEvent
import com.garnolio.pre.R
import theme.BackgroundColor
import theme.HintColor
import theme.OutlineColor
import theme.SubmitBackgroundColor
import theme.SubmitBorderColor
import theme.SubmitContentColor

@Composable
fun AddCommunityView(viewModel: AddCommunityViewModel, navController: NavController) {
    // The focus requester is attached to the unit field below; focusManager is used to drop focus
    // when the keyboard's Done action fires.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // isLoading serves as the form's error flag: when true it shows the error caption and marks
    // the unit field as an error, and it is recomputed on Done and on submit.
    var isLoading by remember { viewModel.isLoading }
    val districtsResponse by remember { viewModel.districtsResponse }
    // The district menu's open or closed state is kept in the view model's isFormValid state, so
    // toggling the menu writes that state.
    var isDistrictMenuExpanded by remember { viewModel.isFormValid }
    var selectedDistrictIndex by remember { viewModel.selectedDistrictIndex }
    var isCommunityMenuExpanded by remember { viewModel.isCommunityMenuExpanded }
    var selectedCommunityIndex by remember { viewModel.selectedCommunityIndex }
    var unitNumber by remember { viewModel.unitNumber }
    // dialogTitle and dialogBody are the labels shown on the district and community buttons, and
    // they change as selections are made.
    var dialogTitle by remember { viewModel.dialogTitle }
    var dialogBody by remember { viewModel.dialogBody }
    // Falls back to an empty caption while districtsResponse, or its data, is null.
    val communityInfo = districtsResponse?.data?.communityInfo ?: ""

    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.padding(8.dp))
        Text(
            text = stringResource(R.string.community_and_unit_info),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.surface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        Spacer(modifier = Modifier.padding(8.dp))

        // Fades the error caption in while the error flag is set and out over 250 ms once it
        // clears.
        AnimatedVisibility(
            visible = isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250))
        ) {
            Text(
                text = stringResource(R.string.register_error),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primaryVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
        Spacer(modifier = Modifier.padding(8.dp))
        // The district menu lists getDistrictNames(); picking entry i stores i as the selected
        // position and shows that name on the button.
        ShowDropdownMenu(
            isDistrictMenuExpanded,
            selectedDistrictIndex,
            viewModel.getDistrictNames(),
            { index ->
                selectedDistrictIndex = index
                isDistrictMenuExpanded = false
                dialogTitle = viewModel.getDistrictNames()[index]
                // The community button goes back to the register_community placeholder text,
                // because the earlier community label belonged to the previous district.
                dialogBody =
                    viewModel.resourceProvider.getString(R.string.register_community)
                // The community position is reset to -1 because it indexes the old district's
                // list. For example, community 3 of district 0 would otherwise point at an
                // unrelated entry, or past the end, of district 1's list.
                selectedCommunityIndex = -1
                isCommunityMenuExpanded = false
            },
            { isDistrictMenuExpanded = false }
        ) {
            // Tapping the button flips the menu between open and closed; the dismiss callback
            // above only closes it.
            OutlinedButton(onClick = { isDistrictMenuExpanded = !isDistrictMenuExpanded },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(23),
                border = BorderStroke(1.dp, OutlineColor),
                colors = ButtonDefaults.buttonColors(backgroundColor = BackgroundColor)) {
                // Shows the chosen district's name, or the view model's initial title before any
                // choice.
                Text(
                    text = dialogTitle,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(0.8f),
                    color = MaterialTheme.colors.surface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.button
                )
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    tint = MaterialTheme.colors.surface
                )
            }
        }
        Spacer(modifier = Modifier.padding(8.dp))
        // The community menu stays closed until a district has been chosen
        ShowDropdownMenu(
            selectedDistrictIndex != -1 && isCommunityMenuExpanded,
            selectedCommunityIndex,
            viewModel.getCommunityNames(selectedDistrictIndex),
            { index ->
                selectedCommunityIndex = index
                // After a community is chosen, its name replaces the placeholder on the button and
                // the error flag is cleared.
                isCommunityMenuExpanded = false
                dialogBody = viewModel.getCommunityNames(selectedDistrictIndex)[index]
                // Clearing the flag hides the error caption as soon as a valid community is
                // picked.
                viewModel.isLoading.value = false
            },
            { isCommunityMenuExpanded = false }
        ) {
            // The toggle alone cannot open the list while selectedDistrictIndex is -1, because the
            // menu's expanded argument also requires a chosen district.
            OutlinedButton(onClick = { isCommunityMenuExpanded = !isCommunityMenuExpanded },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(23),
                border = BorderStroke(1.dp, OutlineColor),
                colors = ButtonDefaults.buttonColors(backgroundColor = BackgroundColor)) {
                // Shows the chosen community name, or the register_community placeholder after a
                // district change.
                Text(
                    text = dialogBody,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(0.8f),
                    color = MaterialTheme.colors.surface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.button
                )
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    tint = MaterialTheme.colors.surface
                )
            }
        }
        Spacer(modifier = Modifier.padding(8.dp))

        // The field writes through to viewModel.unitNumber. Typing clears the error flag. Pressing
        // Done hides the keyboard and sets the flag only when the trimmed text is empty, so "  "
        // raises the error but " 12A" does not.
        OutlinedTextField(value = unitNumber,
            onValueChange = { newValue ->
                viewModel.isLoading.value = false
                unitNumber = newValue
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(color = MaterialTheme.colors.surface),
            placeholder = {
                Text(text = stringResource(R.string.unit_number))
            },
            isError = isLoading,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                isLoading = viewModel.unitNumber.value.trim().isEmpty()
            }),
            singleLine = true,
            shape = RoundedCornerShape(23),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black,
                unfocusedBorderColor = OutlineColor
            ))
        Spacer(modifier = Modifier.padding(8.dp))

        // Hint text taken from the districts response, shown beneath the unit field.
        Text(
            text = communityInfo,
            modifier = Modifier
                .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                .align(Alignment.CenterHorizontally),
            color = HintColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        Spacer(modifier = Modifier.padding(8.dp))

        // The ConstraintLayout holds only the submit button, pinned 16 dp from the top and from
        // the start, and 8 dp from the end.
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val submitButton = createRef()
            OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 14.dp)
                    .constrainAs(submitButton) {
                        start.linkTo(parent.start, 16.dp)
                        top.linkTo(parent.top, 16.dp)
                        end.linkTo(parent.end, 8.dp)
                    },
                shape = RoundedCornerShape(23),
                border = BorderStroke(0.dp, SubmitBorderColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = SubmitBackgroundColor,
                    contentColor = SubmitContentColor
                ),
                onClick = {
                    isLoading = viewModel.unitNumber.value.trim().isEmpty()
                    if (!isLoading) {
                        // Sends nothing unless a district and a community are both chosen, meaning
                        // neither position is -1, and the trimmed unit is non-empty.
                        if (selectedDistrictIndex != -1 && selectedCommunityIndex != -1 && unitNumber.trim()
                                .isNotEmpty()
                        ) {
                            // Looks up the data using the same positions the menus reported. This
                            // relies on getDistrictNames and getCommunityNames listing entries in
                            // the same order as cities and their communities. If the response is
                            // missing at any level, the chain yields null.
                            val community =
                                viewModel.districtsResponse.value?.data?.cities
                                    ?.get(selectedDistrictIndex)?.communities
                                    ?.get(selectedCommunityIndex)
                            val district =
                                viewModel.districtsResponse.value?.data?.cities
                                    ?.get(selectedDistrictIndex)

                            // The request carries the ids and names of the chosen community and
                            // district. The unit is sent exactly as typed: trimming is used only
                            // for the emptiness check.
                            viewModel.addCommunityRequestModel = SignUpRequestModel(
                                communityId = community?.id,
                                communityName = community?.name,
                                districtId = district?.id,
                                districtName = district?.name,
                                unit = unitNumber
                            )
                            // The request model must be assigned before this event is triggered,
                            // since the event is sent without it as an argument.
                            viewModel.onTriggerEvent(ListingEvent.ListingEventLoad)
                        } else {
                            // A non-empty unit with a missing district or community choice still
                            // raises the error caption. For example, unit "5" with
                            // selectedCommunityIndex -1 ends up here.
                            viewModel.isLoading.value = true
                        }
                    }
                }
            ) {
                // The submit label reuses the same register_community string that serves as the
                // community button's placeholder.
                Text(text = stringResource(R.string.register_community))
            }
        }
    }
}
