/*
 * Holds Compose state for a personal-information edit screen and sends the about text plus a
 * ProfileRequest to the profile repository. The state is seeded once from the "profileData" entry
 * of the saved state. onTriggerEvent starts editAbout, and each result the flow emits updates
 * status and resultLiveData in turn. A successful result also stores the mobile number in
 * preferences and sets a static flag on ProfileActivity.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.profile.ProfileDataModel
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.ProfileRequest
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.repository.profile.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import oh.MutableBooleanLiveData

@HiltViewModel
class PersonalInformationViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val profileRepository: ProfileRepository,
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider
) : ViewModel() {
    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(com.garnolio.icommunity.utils.Status.DEFAULT)
   /**
    * Read once at construction. If "profileData" was never saved, the default empty
    * ProfileDataModel is used, and any missing link in the chain gives null.
    */
   val primaryEmail = savedStateHandle.getLiveData("profileData", ProfileDataModel())
        .value?.profileUserDataModel?.contactDetailsDataModel?.emails?.primaryEmail

    val communityName = preferenceHelper.getCommunityName()
    /**
     * Only the first listed mobile is kept, and an empty list gives null.
     */
    val mobile: MutableState<String?> = mutableStateOf(
        savedStateHandle.getLiveData("profileData", ProfileDataModel())
            .value?.profileUserDataModel?.contactDetailsDataModel?.phones?.mobile?.firstOrNull()
    )

    val about = mutableStateOf("")
    val mobileError = mutableStateOf("")
    val dateOfBirth = mutableStateOf(
        savedStateHandle.getLiveData("profileData", ProfileDataModel())
            .value?.profileUserDataModel?.dob
    )

    val description = mutableStateOf(
        savedStateHandle.getLiveData("profileData", ProfileDataModel())
            .value?.profileUserDataModel?.description
    )

    val resultLiveData = MutableBooleanLiveData<Resource<Status>>()

    fun onTriggerEvent(about: String, profileRequest: ProfileRequest) {
        viewModelScope.launch {
            editAbout(about, profileRequest)
        }
    }

    suspend fun editAbout(about: String, profileRequest: ProfileRequest) {
        // launchIn collects the flow in viewModelScope, so this returns at once and collection
        // stops when the view model is cleared.
        profileRepository.editAbout(about, profileRequest).onEach { result ->
            status.value = result.status

            resultLiveData.value = result
            // On success, profileRequest.mobile must be non-null, or the !! throws inside the
            // collector.
            if (result.status == com.garnolio.icommunity.utils.Status.SUCCESS) {
                preferenceHelper.saveUserMobileNumber(profileRequest.mobile!!)
                ProfileActivity.skipMainRedirect = true
            }
        }.launchIn(viewModelScope)
    }
}
