package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

/**
 * Hosts the invited-user registration form inside a single-item LazyColumn so the whole form
 * scrolls as one block.
 */
@Composable
fun RegisterForInvitedUsersView(
    viewModel: RegisterForInvitedUserViewModel,
    navController: NavController,
    activity: FragmentActivity
) {
    // Each remember only caches the view model's state holder on first composition; reads of its
    // value still recompose, and a new viewModel instance would not be picked up.
    val firstName = remember {viewModel.firstName}
    val lastName = remember {viewModel.lastName}
    val exposure = remember {viewModel.exposure}
    val workplace = remember {viewModel.workplace}
    val profession = remember {viewModel.profession}
    val gender = remember {viewModel.gender}
    val password = remember {viewModel.password}
    val genderSelected = remember {viewModel.genderSelected}
    val confirmPasswordChecked = remember {viewModel.confirmPasswordChecked}
    val firstNameError = remember {viewModel.firstNameError}
    val lastNameError = remember {viewModel.lastNameError}
    val professionError = remember {viewModel.professionError}
    val genderError = remember {viewModel.genderError}
    val passwordError = remember {viewModel.passwordError}
    val confirmPasswordError = remember {viewModel.confirmPasswordError}
    val whatGenderError = remember {viewModel.whatGenderError}
    // Focus manager and URI handler come from composition locals and are passed down so the
    // content can move focus and open links.
    val focusManager = LocalFocusManager.current
    // The keyboard controller is read here but not passed into the content.
    val keyboardController = LocalSoftwareKeyboardController.current
    val uriHandler = LocalUriHandler.current
    LazyColumn(modifier = Modifier
        .fillMaxSize()) {
        item {
            // Argument order is positional and mixes errors, values and callbacks, so it must
            // match the content function's parameter list exactly.
            RegisterForInvitedUsersContent(
                firstNameError,exposure,profession,lastNameError,workplace,professionError,gender,genderSelected,genderError,
                confirmPasswordError,password,confirmPasswordChecked,passwordError,whatGenderError,viewModel,firstName,lastName,
                focusManager,activity,uriHandler
            )
        }
    }
}
