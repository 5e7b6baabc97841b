/*
 * Callback given to the repository on a login click. On true it starts loginRequest in the view
 * model's scope. On false it puts the no-Google-services message into previousValue and opens the
 * dialog.
 */
package com.garnolio.icommunity.presentation.ui.authentication.login

import androidx.lifecycle.viewModelScope
import com.garnolio.pre.R
import kotlinx.coroutines.launch

internal class SetOnClickTypeLambda(private val viewModel: LoginViewModel) :
    (Boolean) -> Unit {

    override fun invoke(hasGoogleServices: Boolean) {
        if (hasGoogleServices) {


            val component: LoginEvent = LoginEvent.Login

            // loginRequest is a suspend function, so it runs in a new coroutine; component is
            // always Login, so only that branch is taken.
            viewModel.viewModelScope.launch {
                when (component) {
                    LoginEvent.Login -> {
                        viewModel.loginRequest()
                    }

                    LoginEvent.CheckVersion -> {
                        viewModel.getVersion()
                    }
                }
            }
        } else {
            // The text is stored before showDialog turns true, so the dialog already has its
            // message when it appears.
            viewModel.previousValue =
                viewModel.resourceProvider.getString(R.string.login_user_error_no_google_services)
            viewModel.showDialog.value = true
        }
    }
}
