/*
 * Lays out the owner registration form. It takes the view model's field, flag and error states,
 * reads the focus, keyboard and URI handlers from the composition, and hands them all to
 * RegisterOwnerInfoContent inside a scrolling list. The states stay owned by the view model, so
 * writes from the content, the change handlers and validation land there directly and outlive
 * recomposition.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

/**
 * The opt-in covers LocalSoftwareKeyboardController, which Compose UI marks experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RegisterOwnerInfoView(
    viewModel: RegisterOwnerInfoViewModel,
    navController: NavController,
    activity: FragmentActivity
) {
    // remember has no key, so each value is the view model's own MutableState captured at first
    // composition; if a different viewModel is passed later, these still point to the first one's
    // states.
    val firstName = remember { viewModel.firstName }
    val lastName = remember { viewModel.lastName }
    val email = remember { viewModel.email }
    val confirmEmail = remember { viewModel.confirmEmail }
    val dateOfBirth = remember { viewModel.dateOfBirth }
    val minimumDate = remember { viewModel.minimumDate }
    val maximumDate = remember { viewModel.maximumDate }
    val calendar = remember { viewModel.calendar }
    val phone = remember { viewModel.phone }

    val password = remember { viewModel.password }
    val confirmPassword = remember { viewModel.confirmPassword }

    val isFirstLoad = remember { viewModel.isFirstLoad }
    val isTermsAccepted = remember { viewModel.isTermsAccepted }
    // isGenderPicked is reset to false by the phone and date-of-birth change handlers on non-empty
    // input, and NextKeyboardAction also writes it.
    val isGenderPicked = remember { viewModel.isGenderPicked }

    // error states
    val firstNameError = remember { viewModel.firstNameError }
    val lastNameError = remember { viewModel.lastNameError }
    val emailError = remember { viewModel.emailError }
    val confirmEmailError = remember { viewModel.confirmEmailError }
    val emailMatchError = remember { viewModel.emailMatchError }
    // NextKeyboardAction reads phoneError after validatePhone to decide whether focus moves, and
    // PhoneChangeHandler clears it to Pair(false, "").
    val phoneError = remember { viewModel.phoneError }
    // DateOfBirthChangeHandler clears this the same way when a non-empty date arrives.
    val dateOfBirthError = remember { viewModel.dateOfBirthError }

    val passwordError = remember { viewModel.passwordError }
    val confirmPasswordError = remember { viewModel.confirmPasswordError }
    val passwordMatchError = remember { viewModel.passwordMatchError }

    val genderError = remember { viewModel.genderError }

    val label = remember { viewModel.communityDetails }

    val focusManager = LocalFocusManager.current
    // The controller is nullable and is passed down as it is.
    val keyboardController = LocalSoftwareKeyboardController.current
    val uriHandler = LocalUriHandler.current

    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
    ) {

        // The whole form is one list item, so it is composed as a single block, and the list only
        // supplies scrolling.
        item {

            // All states go in by name; isTermsAccepted goes in as tableTermsState and
            // isGenderPicked as isGenderPickState.
            RegisterOwnerInfoContent(
                isGenderPickState = isGenderPicked,
                emailState = email,
                emailErrorState = emailError,
                emailMatchErrorState = emailMatchError,
                confirmEmailState = confirmEmail,
                confirmEmailErrorState = confirmEmailError,
                phoneState = phone,
                phoneErrorState = phoneError,
                dateOfBirthState = dateOfBirth,
                dateOfBirthErrorState = dateOfBirthError,
                passwordState = password,
                isFirstLoadState = isFirstLoad,
                passwordErrorState = passwordError,
                passwordMatchErrorState = passwordMatchError,
                confirmPasswordState = confirmPassword,
                tableTermsState = isTermsAccepted,
                confirmPasswordErrorState = confirmPasswordError,
                genderErrorState = genderError,
                firstNameState = firstName,
                firstNameErrorState = firstNameError,
                viewModel = viewModel,
                focusManager = focusManager,
                lastNameState = lastName,
                lastNameErrorState = lastNameError,
                calendar = calendar,
                activity = activity,
                minimumDate = minimumDate,
                maximumDate = maximumDate,
                keyboardController = keyboardController,
                label = label,
                uriHandler = uriHandler
            )

        }

    }

}
