package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.LocalFocusManager
import androidx.fragment.app.FragmentActivity
import q2.l1_2

/**
 * Renders the owner registration form as a single lazy-column item so the whole form scrolls as
 * one block. Every field state and error comes from the view model, so input survives
 * recomposition.
 */
@Composable
fun RegisterOwnerIdView(
    viewModel: CyraVexViewModel,
    activity: FragmentActivity
) {
    // Mapping all the fields with ViewModel
    val firstName = remember { viewModel.firstName }
    // remember holds the view model's state objects themselves, so the fields write straight into
    // the view model with no copy to keep in sync.
    val email = remember { viewModel.email }
    val dateOfBirth = remember { viewModel.dateOfBirth }
    val mobile = remember { viewModel.mobile }
    val password = remember { viewModel.password }
    val confirmPassword = remember { viewModel.confirmPassword }
    val termsAccepted = remember { viewModel.termsAccepted }
    val newsletterAccepted = remember { viewModel.newsletterAccepted }
    val showPasswordFlag = remember { viewModel.showPasswordFlag }
    val emailError = remember { viewModel.emailError }
    // The mobile error shown here is read from unusedError, not from a mobile-specific error
    // state.
    val mobileError = remember { viewModel.unusedError }
    val dateOfBirthError = remember { viewModel.dateOfBirthError }
    val passwordError = remember { viewModel.passwordError }
    val confirmPasswordError = remember { viewModel.confirmPasswordError }
    val passwordMatchError = remember { viewModel.passwordMatchError }
    val genderError = remember { viewModel.genderError }
    val response = remember { viewModel.response }
    val focusManager = LocalFocusManager.current
    // Read from the composition before LazyColumn, so the item lambda receives the value captured
    // in this scope.
    val platformController: l1_2 = CompositionLocalsKt.o.current

    LazyColumn(
        modifier = i_2.d(Modifier)
    ) {
        item {
            RegisterOwnerIdFields(
                showPasswordFlag = showPasswordFlag,
                firstName = firstName,
                email = email,
                emailError = emailError,
                mobileError = mobileError,
                mobile = mobile,
                dateOfBirth = dateOfBirth,
                dateOfBirthError = dateOfBirthError,
                password = password,
                termsAccepted = termsAccepted,
                passwordError = passwordError,
                passwordMatchError = passwordMatchError,
                confirmPassword = confirmPassword,
                newsletterAccepted = newsletterAccepted,
                confirmPasswordError = confirmPasswordError,
                genderError = genderError,
                response = response,
                viewModel = viewModel,
                focusManager = focusManager,
                activity = activity,
                platformController = platformController
            )
        }
    }
}
