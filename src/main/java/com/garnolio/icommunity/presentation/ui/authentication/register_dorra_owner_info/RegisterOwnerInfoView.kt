/*
 * Builds the owner-details registration screen in Compose. Shared placeholder and button-label
 * composables are kept as top-level values so the field composables can reuse them.
 * RegisterOwnerIdView reads each field state and error holder from the view model, gets the focus
 * manager and keyboard controller from the composition, and hands all of them, with the view model
 * and activity, to RegisterOwnerIdFields.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import typography.AppTypographyColors
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.fragment.app.FragmentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Every placeholder uses the UnFocus colour and overline style, so only the string resource
 * differs between these lambdas; as top-level values each lambda instance is created once and not
 * rebuilt on recomposition.
 */
internal val emailPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_email_placeholder),
        color = AppTypographyColors.UnFocus,
        style = MaterialTheme.typography.overline
    )
}
internal val dateOfBirthPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_date_of_birth_placeholder),
        color = AppTypographyColors.UnFocus,
        style = MaterialTheme.typography.overline
    )
}
internal val passwordPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_password_placeholder),
        color = AppTypographyColors.UnFocus,
        style = MaterialTheme.typography.overline
    )
}
internal val confirmPasswordPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.register_owner_confirm_password_placeholder),
        color = AppTypographyColors.UnFocus,
        style = MaterialTheme.typography.overline
    )
}
// Content of the OutlinedButton that proceeds to the next registration step
internal val proceedButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.register_proceed),
        modifier = Modifier.padding(8.dp),
        color = AppTypographyColors.explicitWhite,
        style = MaterialTheme.typography.button
    )
}

/**
 * The activity is not used here and is only passed on to RegisterOwnerIdFields.
 */
@Composable
fun RegisterOwnerIdView(
    viewModel: RegisterOwnerInfoViewModel,
    activity: FragmentActivity
) {
    // Mapping all the fields with ViewModel
    val firstName = remember { viewModel.firstName }
    // Each remember caches the object the view model holds at first composition, so recompositions
    // keep handing the fields that same instance instead of reading the property again.
    val email = remember { viewModel.email }
    val dateOfBirth = remember { viewModel.dateOfBirth }
    val mobile = remember { viewModel.mobile }
    val password = remember { viewModel.password }
    val confirmPassword = remember { viewModel.confirmPassword }
    val termsAccepted = remember { viewModel.termsAccepted }
    val newsletterAccepted = remember { viewModel.newsletterAccepted }
    val showPasswordFlag = remember { viewModel.showPasswordFlag }
    val emailError = remember { viewModel.emailError }
    val mobileError = remember { viewModel.unusedError }
    val dateOfBirthError = remember { viewModel.dateOfBirthError }
    val passwordError = remember { viewModel.passwordError }
    val confirmPasswordError = remember { viewModel.confirmPasswordError }
    val passwordMatchError = remember { viewModel.passwordMatchError }
    val genderError = remember { viewModel.genderError }
    val response = remember { viewModel.response }
    // The focus manager comes from the composition, so it must be read here inside a composable
    // rather than in the view model.
    val focusManager = LocalFocusManager.current
    // The keyboard controller is nullable because the composition may provide none; the fields
    // receive it as is.
    val platformController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    // Filling the whole size lets the column scroll the entire form when it is taller than the
    // screen.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // The whole form is one lazy item, so it is composed as a single block rather than row by
        // row.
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
