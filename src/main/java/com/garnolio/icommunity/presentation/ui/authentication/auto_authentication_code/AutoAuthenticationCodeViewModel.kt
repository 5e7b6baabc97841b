/*
 * Keeps the authentication-code screen's UI state in Compose MutableState fields that composables
 * read and write directly. validateAuthenticationCodeRequest passes a code to AuthRepository. As
 * each Resource arrives from the returned flow, it is stored in responseState and its status in
 * statusState, so the screen recomposes on every emission.
 */
package com.garnolio.icommunity.presentation.ui.authentication.auto_authentication_code

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import repository.AuthRepository
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import resource.Resource
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class AutoAuthenticationCodeViewModel @Inject constructor(
    val analytics: AnalyticsLogger,
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository,
) : ViewModel() {


    /**
     * preferenceHelper is only a constructor parameter, not a property, so the language is read
     * from it once, when the view model is built.
     */
    val languageState = mutableStateOf(preferenceHelper.selectedLanguage)

    val statusState: MutableState<Status> =
        mutableStateOf(Status.DEFAULT)

    val codeState = mutableStateOf("")

    val isVerifyingState: MutableState<Boolean> = mutableStateOf(false)
    val isResendingState: MutableState<Boolean> = mutableStateOf(false)


    /**
     * 60_000L milliseconds is 60 seconds. _timeCountDown starts from the same value.
     */
    val timeoutMillisState = mutableStateOf(60_000L)

    private val _timeCountDown = mutableStateOf(60_000L)


    /**
     * Holds null until the validation flow emits for the first time.
     */
    val responseState: MutableState<Resource<com.garnolio.icommunity.domain.common.Status>?> = mutableStateOf(null)


    var authCode = ""
    var sessionToken = ""


    // Collects the validation flow in the view model scope and mirrors each result into the UI state.
    fun validateAuthenticationCodeRequest(code: String) = viewModelScope.launch {
        // Both the outer launch and launchIn use viewModelScope, so collection stops when the view
        // model is cleared.
        repository.sendAuthenticationCodeRequest(code).onEach {
            responseState.value = it
            statusState.value = it.status

        }.launchIn(viewModelScope)
    }


}
