/*
 * Builds one step of a sign-up flow as a Compose screen: the user picks a district, then a
 * community within it, and types a unit. The selections live in state holders owned by
 * AddCommunityViewModel, and the view reads and writes them directly, so the view model sees every
 * change without callbacks. Choosing a district resets the community choice, because community
 * names are looked up by district index. The Next button checks all three inputs, then either
 * stores a SignUpRequestModel on the view model and navigates with it in a bundle, or raises a
 * shared flag. That flag, viewModel.isLoading, drives both the register_error caption and the unit
 * field's error outline.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_district

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.components.ShowDropdownMenu
import com.garnolio.pre.R
import theme.BorderGray
import theme.DropdownBackground
import theme.NextButtonBackground
import theme.NextButtonBorder
import theme.NextButtonContent

/**
 * Renders the whole step inside one LazyColumn item, so the content scrolls as a single block
 * rather than as lazily composed rows. It keeps no state of its own beyond the remembered
 * references to the view model's holders.
 */
@Composable
fun AddCommunityView (
    viewModel: AddCommunityViewModel,
    navController: NavController,
) {
    // Attached to the unit field through the focusRequester modifier. The keyboard's Done action
    // hides the keyboard through keyboardService, not through this requester.
    val focusRequester = remember { FocusRequester() }
    val keyboardService = LocalFocusManager.current
    // Each remember captures the view model's holder object once, on first composition, so later
    // assignments to .value here write straight into the view model's state. If the view model
    // replaced one of these objects, this screen would keep pointing at the old one. status and
    // viewModel.isLoading refer to the same holder.
    val status = remember { viewModel.isLoading }
    val districtsState = remember { viewModel.districtsState }
    val selectedDistrictName = remember { viewModel.selectedDistrictName }
    // The selected indices use -1 for no selection. Both the community menu and the Next button
    // handler test for that value.
    val selectedDistrictIndex = remember { viewModel.selectedDistrictIndex }
    val isDistrictExpanded = remember { viewModel.isDistrictExpanded }
    val selectedCommunityName = remember { viewModel.selectedCommunityName }
    val selectedCommunityIndex = remember { viewModel.selectedCommunityIndex }
    val isCommunityExpanded = remember { viewModel.isCommunityExpanded }
    val searchQuery = remember { viewModel.searchQuery }


    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {

                Image(
                    painter = painterResource(id = R.drawable.hello),
                    contentDescription = "Welcome logo",
                    modifier = Modifier
                        .size(200.dp)
                        .padding(top = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A disabled slider fixed at 0.5 with one step acts as a static marker at the
                // midpoint. onValueChange does nothing and enabled is false, so the user cannot
                // move it. The disabled thumb takes the theme's primary color instead of the
                // default disabled color.
                Slider(
                    value = 0.5F,
                    onValueChange = { /* Do nothing */ },
                    modifier = Modifier
                        .padding(start = 14.dp, end = 14.dp),
                    enabled = false,
                    steps = 1,
                    colors = SliderDefaults.colors(disabledThumbColor = MaterialTheme.colors.primary)
                )

                Text(
                    text = stringResource(id = R.string.community_and_unit_info),
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5,
                )

                Spacer(modifier = Modifier.padding(8.dp))

                // Shows the register_error caption while viewModel.isLoading is true, fading in
                // from 0.4 alpha and out over 250 ms. Two actions set the flag: the Next button on
                // failed validation and Done on an empty unit. Picking a community or editing the
                // unit clears it.
                AnimatedVisibility(
                    viewModel.isLoading.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(tween(250))
                ) {
                    Text(
                        text = stringResource(id = R.string.register_error),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp, end = 16.dp,
                            )
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption,
                    )
                }
                Spacer(modifier = Modifier.padding(8.dp))

                // District picker: the button toggles the menu, and choosing an entry stores its
                // index and name and closes the menu. It then resets the community to its
                // placeholder text, index -1 and a closed menu. The reset matters because
                // community names are fetched by district index. Keeping an old community index
                // after switching from district 1 to district 3 would point into a different
                // district's list. Dismissing closes the menu without changing the selection.
                ShowDropdownMenu(
                    expanded = isDistrictExpanded.value,
                    selectedIndex = selectedDistrictIndex.value,
                    items = viewModel.getDistrictNames(),
                    onSelect = { index ->
                        selectedDistrictIndex.value = index
                        isDistrictExpanded.value = false
                        selectedDistrictName.value = viewModel.getDistrictNames()[index]
                        selectedCommunityName.value =
                            viewModel.resourceProvider.getString(R.string.register_community)
                        selectedCommunityIndex.value = -1
                        isCommunityExpanded.value = false
                    },
                    onDismissRequest = { isDistrictExpanded.value = false },
                    content = {
                        OutlinedButton(
                            onClick = { isDistrictExpanded.value = !isDistrictExpanded.value },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 14.dp, end = 14.dp)
                                .align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(16.dp),
                            border = BorderStroke(1.dp, BorderGray),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = DropdownBackground,
                                contentColor = MaterialTheme.colors.onSurface,
                            ),
                        ) {
                            Text(
                                text = selectedDistrictName.value,
                                modifier = Modifier
                                    .padding(8.dp)
                                    .fillMaxWidth(0.95f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.button,
                            )
                            Icon(
                                imageVector = Icons.Filled.ArrowDropDown,
                                contentDescription = null,
                                tint = MaterialTheme.colors.onSurface,
                            )
                        }
                    }
                )

                Spacer(modifier = Modifier.padding(8.dp))

                // Community picker: it can only open once a district is chosen, because expanded
                // also requires selectedDistrictIndex != -1, even if isCommunityExpanded was
                // toggled true earlier. Its items are recomputed from the current district index
                // on each recomposition. Choosing an entry stores its index and name, closes the
                // menu and clears the error flag.
                ShowDropdownMenu(
                    expanded = selectedDistrictIndex.value != -1 && isCommunityExpanded.value,
                    selectedIndex = selectedCommunityIndex.value,
                    items = viewModel.getCommunityNames(selectedDistrictIndex.value),
                    onSelect = { index ->
                        selectedCommunityIndex.value = index
                        isCommunityExpanded.value = false
                        selectedCommunityName.value =
                            viewModel.getCommunityNames(selectedDistrictIndex.value)[index]
                        viewModel.isLoading.value = false
                    },
                    onDismissRequest = { isCommunityExpanded.value = false },
                    content = {
                        OutlinedButton(
                            onClick = { isCommunityExpanded.value = !isCommunityExpanded.value },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 14.dp, end = 14.dp)
                                .align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(16.dp),
                            border = BorderStroke(1.dp, BorderGray),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = DropdownBackground,
                                contentColor = MaterialTheme.colors.onSurface,
                            ),
                        ) {
                            Text(
                                text = selectedCommunityName.value,
                                modifier = Modifier
                                    .padding(8.dp)
                                    .fillMaxWidth(0.95f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.button,
                            )
                            Icon(
                                imageVector = Icons.Filled.ArrowDropDown,
                                contentDescription = null,
                                tint = MaterialTheme.colors.onSurface,
                            )
                        }
                    }
                )
                Spacer(modifier = Modifier.padding(8.dp))

                // Unit input: typing clears the error flag and updates searchQuery. Pressing Done
                // sets the flag when the text is empty, so "" gives true and "12B" gives false,
                // then hides the keyboard by clearing focus. isError reads the same flag, so the
                // outline switches to the error color together with the caption above.
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = {
                        viewModel.isLoading.value = false
                        searchQuery.value = it
                    },
                    modifier = Modifier
                        .padding(start = 14.dp, end = 14.dp)
                        .focusRequester(focusRequester),
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = { Text(stringResource(id = R.string.unit)) },
                    isError = status.value,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            viewModel.isLoading.value = searchQuery.value.isEmpty()
                            keyboardService.clearFocus()
                        }
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        unfocusedBorderColor = BorderGray,
                    ),
                )
                Spacer(modifier = Modifier.padding(8.dp))

                // Falls back to an empty string when the districts state, its data or its
                // communityInfo is null, so the caption shows nothing until that data is present.
                val communityInfo = districtsState.value?.data?.communityInfo ?: ""
                Text(
                    text = communityInfo,
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 24.dp,
                        )
                        .align(Alignment.CenterHorizontally),
                    color = BorderGray,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )

                Spacer(modifier = Modifier.padding(8.dp))

                // Pins the Next button to the bottom of this area with a 24 dp bottom margin and
                // 16 dp side margins, on top of the button's own 14 dp padding.
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    val button = createRef()

                    OutlinedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 14.dp, end = 14.dp)
                            .constrainAs(button) {
                                bottom.linkTo(parent.bottom, margin = 24.dp)
                                start.linkTo(parent.start, margin = 16.dp)
                                end.linkTo(parent.end, margin = 16.dp)
                            },
                        onClick = {
                            val districtIndex = selectedDistrictIndex.value
                            val communityIndex = selectedCommunityIndex.value
                            val unit = searchQuery.value

                            // A district, a community and a unit are all required before moving on
                            val isValid = if (districtIndex != -1 && communityIndex != -1 && unit.isNotEmpty()) {
                                // Both lookups index cities and communities with the checked
                                // indices. The ?. chain only covers a null state, data, cities or
                                // communities, which yields a null district or community. List.get
                                // still throws if an index is past the end of its list.
                                val district = districtsState.value?.data?.cities?.get(districtIndex)

                                val community = districtsState.value?.data?.cities?.get(districtIndex)
                                    ?.communities?.get(communityIndex)

                                // The typed unit fills unit, unitName and unitNumber alike. With
                                // district index 2, community index 0 and unit "12B", the request
                                // carries "12B" three times, plus the id and name of cities[2] and
                                // of cities[2].communities[0]. A null anywhere along the lookup
                                // leaves those ids and names null rather than stopping the
                                // request.
                                viewModel.signUpRequest = SignUpRequestModel(
                                    unit = unit,
                                    unitName = unit,
                                    unitNumber = unit,
                                    communityId = community?.id,
                                    communityName = community?.name,
                                    districtId = district?.id,
                                    districtName = district?.name,
                                )
                                // isRegistering becomes true only on this path, and the failure
                                // path below sets it to false.
                                viewModel.isRegistering.value = true
                                true
                            } else {
                                // Failed validation, such as an empty unit or an index still at
                                // -1, raises the error flag so the caption and field outline show.
                                // Navigation does not happen.
                                viewModel.isLoading.value = true
                                viewModel.isRegistering.value = false
                                false
                            }

                            if (isValid) {
                                // Navigates by the action id, with the request stored in a Bundle
                                // under the key "signUpRequest". bundleOf accepts only types a
                                // Bundle can hold, so SignUpRequestModel must be one of them or
                                // this call throws.
                                navController.navigate(
                                    R.id.navigateToRegisterOwnerInfoFragment,
                                    bundleOf("signUpRequest" to viewModel.signUpRequest)
                                )
                            }
                        },
                        shape = RoundedCornerShape(16.dp),
                        border = BorderStroke(0.dp, NextButtonBorder),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = NextButtonBackground,
                            contentColor = NextButtonContent,
                        ),
                    )
                    { Text(stringResource(id = R.string.register_next)) }
                }

                Spacer(modifier = Modifier.height(10.dp))
            }//end_of_Column

        }
    }
}
