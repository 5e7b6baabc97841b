/*
 * Holds the Compose state for the login screen and runs sign-in and the version check that follows
 * it. The validate functions set the error flags from the typed username and password. A login
 * click gives the repository a SetOnClickTypeLambda, which launches loginRequest when Google
 * services are reported. loginRequest builds a SignInRequestModel from the fields, preferences and
 * device helpers, then collects the repository's login flow in viewModelScope, copying each
 * emission into loginResponse and status. A success whose message is "success" with a non-empty
 * access token starts getVersion, which copies its own flow into versionResponse and the same
 * status. Dialog text is written to previousValue before showDialog is set true.
 */
package com.garnolio.icommunity.presentation.ui.authentication.login

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.icommunity.domain.version.AppInformation
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import helpers.getDeviceInfo
import helpers.getDeviceName
import helpers.isValidEmail
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AuthRepository
import resource.Resource

@HiltViewModel
class LoginViewModel @Inject constructor(
    val analytics: AnalyticsLogger,
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository
) : ViewModel() {
    /**
     * Read from preferenceHelper once, when the view model is created.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val isPasswordVisible = mutableStateOf(false)
    val showDialog = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val username = mutableStateOf("")
    val password = mutableStateOf("")
    val isExpand = mutableStateOf(false)
    val isFocused = mutableStateOf(false)

    val usernameError = mutableStateOf(false)
    val passwordError = mutableStateOf(false)
    private val errorMessage = mutableStateOf<String?>(null)
    val status = mutableStateOf(Status.DEFAULT)
    val loginResponse = mutableStateOf<Resource<SignedInUser>?>(null)

    val versionResponse = mutableStateOf<Resource<AppInformation>?>(null)
    val emptyString = ""

    // Message shown in the dialog
    var previousValue: String = ""

    fun validateUsername() {
        usernameError.value = if (username.value.isNotEmpty()) {
            !username.value.lowercase().trim().isValidEmail()
        } else true
    }

    /**
     * Empty input is an error, and so is any shorter length: "abc12" (5 characters) sets the flag,
     * "abc123" clears it. No trimming happens here, although loginRequest trims before sending.
     */
    fun validatePassword() {
        passwordError.value = if (password.value.isNotEmpty()) {
            password.value.length < 6
        } else true
    }

    /**
     * A login click goes on only once the repository has learned whether Google services answer.
     */
    fun setOnClickType(type: AuthenticationClickType) {
        // Any other click type does nothing here.
        if (type == AuthenticationClickType.LOGIN) {
            // A new callback is built on each login click, and the repository calls it with
            // whether Google services are available.
            repository.onAuthStateChanged(SetOnClickTypeLambda(this))
        }
    }

    /**
     * Returns as soon as collection is launched; results reach the UI only through loginResponse
     * and status.
     */
    suspend fun loginRequest() {
        analytics.logEvent("Login", "Authentication")
        val userNameTrim = username.value.trim()
        // The same trimmed text is sent as both username and email.
        val eMail = username.value.trim()
        val passInfo = password.value.trim()
        val deviceToken = preferenceHelper.firebaseInstanceID
        val channelCode = FlavorParams.APP_ID
        val deviceInfo = getDeviceInfo()
        val deviceName = getDeviceName()
        val installationID = preferenceHelper.firebaseInstallationID

        val model1 = SignInRequestModel(
            client_id = "YOUR_CLIENT_ID",
            client_secret = "YOUR_CLIENT_SECRET",
            grant_type = "password",
            password = passInfo,
            token = deviceToken,
            os = "android",
            username = userNameTrim,
            email = eMail,
            code_version = "4.1.6",
            channel_code = channelCode,
            device_info = deviceInfo,
            device_name = deviceName,
            installation_id = installationID,
        )

        // Cleared first so observers don't keep showing the previous attempt's response while the
        // new flow starts.
        loginResponse.value = null
        repository.login(model1)
            .onEach { response ->
                loginResponse.value = response

                // Shared with getVersion, so status always holds whichever flow emitted last.
                status.value = response.status
                when (response.status) {
                    Status.LOADING -> {
                    }

                    Status.SUCCESS -> {
                        analytics.logEvent("Login succeeded", "Authentication")
                        // If data is null, the message comparison is false and the token check
                        // after && is never evaluated.
                        val responseData = response.data as SignedInUser?
                        if (responseData?.message.equals("success") &&
                            responseData?.accessToken!!.length > 0
                        ) {
                            when {
                                responseData.message.equals(
                                    "account deactivated"
                                ) -> {
                                    previousValue =
                                        resourceProvider.getString(R.string.login_user_suspended_message)
                                    showDialog.value = true
                                }

                                responseData.message.equals("device_model_different") -> {
                                    previousValue =
                                        resourceProvider.getString(R.string.login_user_different_model)
                                    showDialog.value = true
                                }

                                else -> {


                                    // Fixed to CheckVersion, so only the getVersion branch below
                                    // runs.
                                    val component: LoginEvent = LoginEvent.CheckVersion

                                    // getVersion is a suspend function, so it needs a coroutine of
                                    // its own inside this flow callback.
                                    viewModelScope.launch {
                                        when (component) {
                                            LoginEvent.Login -> {
                                                loginRequest()
                                            }

                                            LoginEvent.CheckVersion -> {
                                                getVersion()
                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }

                    // A failure is only logged; no dialog text is set.
                    Status.ERROR -> {
                        analytics.logEvent("Login failed", "Authentication")
                    }

                    else -> {
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Clears the old result, then collects the version flow in viewModelScope, so collection stops
     * when the view model is cleared.
     */
    suspend fun getVersion() {
        versionResponse.value = null
        repository.getVersion()
            .onEach { response ->

                versionResponse.value = response

                status.value = response.status
            }
            .launchIn(viewModelScope)
    }
}
