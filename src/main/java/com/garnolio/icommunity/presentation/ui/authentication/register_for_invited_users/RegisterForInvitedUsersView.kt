/*
 * Builds the registration screen for invited users in Jetpack Compose. RegisterForInvitedUsersView
 * takes each field value, each validation error and the validation state from
 * RegisterForInvitedUserViewModel. It adds two screen-local password visibility flags and the
 * focus and URI handlers from the composition, then passes all of them to
 * RegisterForInvitedUsersFormLambda inside a LazyColumn. The private lambdas above it give
 * placeholder and button text styled with AppColors and MaterialTheme typography.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.AppColors
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.compose.runtime.mutableStateOf

//***************************
// RegisterOwner
//***************************

private val phonePlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_phone_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}

/**
 * Same shape as the other placeholders: one string resource in the placeholder color with the
 * overline style.
 */
private val dateOfBirthPlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_date_of_birth_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}

private val passwordPlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_password_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}

private val confirmPasswordPlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_confirm_password_placeholder),
        color = AppColors.placeholderText,
        style = MaterialTheme.typography.overline
    )
}

// Content of the proceed OutlinedButton
private val proceedButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.register_proceed),
        modifier = Modifier.padding(8.dp),
        color = AppColors.buttonText,
        style = MaterialTheme.typography.button
    )
}

/**
 * The activity contributes its supportFragmentManager, which the form receives.
 */
@Composable
fun RegisterForInvitedUsersView(
    viewModel: RegisterForInvitedUserViewModel,
    navController: NavController,
    activity: FragmentActivity
) {
    // remember has no key, so each view model property is read once on first composition and the
    // same reference is reused on every recomposition. A later reassignment of that property on
    // the view model would not reach this screen.
    val firstName = remember {viewModel.firstName}
    val lastName = remember {viewModel.lastName}
    val email = remember {viewModel.email}
    val phoneNumber = remember {viewModel.phoneNumber}
    val dateOfBirth = remember {viewModel.dateOfBirth}
    val password = remember {viewModel.password}
    val confirmPassword = remember {viewModel.confirmPassword}
    val phoneError = remember {viewModel.phoneError}
    val dateOfBirthError = remember {viewModel.dateOfBirthError}
    val passwordError = remember {viewModel.passwordError}
    val confirmPasswordError = remember {viewModel.confirmPasswordError}
    val passwordMatchError = remember {viewModel.passwordMatchError}
    val genderError = remember {viewModel.genderError}
    // The validation state reaches the form as its first argument, formFlag.
    val formFlag = remember {viewModel.validationState}
    // The two password visibility toggles belong to this screen only.
    val passwordVisible = remember { mutableStateOf(false) }
    // Plain remember, not rememberSaveable, so both flags start as false (hidden) whenever this
    // view enters composition again.
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    // Taken from the current composition, so they act on this window's focus and text input.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val uriHandler = LocalUriHandler.current
    // The whole form is one item, so it scrolls as a single block rather than as separate rows.
    LazyColumn(modifier = Modifier
        .fillMaxSize()) {
        // RegisterForInvitedUsersFormLambda returns a function that is called at once with this
        // item's LazyItemScope.
        item {
            // Argument order is positional and mixes errors, values and callbacks, so it must
            // match the form function's parameter list exactly.
            RegisterForInvitedUsersFormLambda(
                formFlag,email,phoneNumber,phoneError,dateOfBirth,dateOfBirthError,password,passwordVisible,passwordError,
                passwordMatchError,confirmPassword,confirmPasswordVisible,confirmPasswordError,genderError,viewModel,firstName,lastName,
                focusManager,activity.supportFragmentManager,uriHandler
            )(this)
        }
    }
}
