/*
 * Runs community code verification and community switching through the auth repository and shows
 * the results to the UI. Each request collects a repository flow in viewModelScope and pushes
 * every emitted Resource to LiveData, while the verify path also copies its status into Compose
 * state.
 */
package com.garnolio.icommunity.presentation.ui.main.community.verifyCommunity

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import repository.AuthRepository

@HiltViewModel
class VerifyCommunityViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository
) : ViewModel() {

    /**
     * Read from preferences only once, when the ViewModel is created.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)

    val validateCommunityVerifyCodeState =
        mutableStateOf<com.garnolio.icommunity.utils.Status?>(com.garnolio.icommunity.utils.Status.DEFAULT)
    /**
     * Stays null until the first verification emission arrives.
     */
    val validateCommunityVerifyCodeLiveData = MutableLiveData<Resource<Status>?>(null)
    val switchCommunityLiveData = MutableLiveData<Resource<SignedInUser>?>()

    val verifyCode = mutableStateOf("")
    val isVerifyCodeError = mutableStateOf(false)

    fun validateCommunityVerifyCodeRequest(request: String) {
        viewModelScope.launch {
            // launchIn starts a separate collector, so each call adds another one; all collectors
            // end when the ViewModel is cleared.
            repository.verifyCommunity(request).onEach {
                validateCommunityVerifyCodeLiveData.value = it

                // Updated on every emission, so the UI can react without observing LiveData.
                validateCommunityVerifyCodeState.value = it.status

            }.launchIn(viewModelScope)
        }
    }

    fun switchCommunity(communityId: String) {
        viewModelScope.launch {
            repository.switchCommunity(communityId).onEach {
                // Only LiveData receives switch results; there is no Compose mirror.
                switchCommunityLiveData.value = it
            }.launchIn(viewModelScope)
        }
    }
}
