/*
 * Loads one kind of community information for the stored community and publishes it to the UI.
 * onTriggerEvent reads the community id from PreferenceHelper and starts getCommunityInfo. That
 * function follows the repository's flow and copies every emitted status into status. Only on
 * success does it also store the data, paired with a localized title, in communityInfoData.
 */
package com.garnolio.icommunity.presentation.ui.community_info.community_info

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.CommunityInfo
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.CommunityInfoType
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.CommunityInfoRepository

@HiltViewModel
class CommunityInfoViewModel
@Inject
constructor(
    private val preferenceHelper: PreferenceHelper,
    private val resourceProvider: ResourceProvider,
    private val repository: CommunityInfoRepository,
    val communitySettings: CommunitySettings
): ViewModel() {

    // Read once at construction, so later changes to the stored language do not reach this state
    // unless something assigns it.
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    val status = mutableStateOf(Status.DEFAULT)
    // Starts as null and is written only on SUCCESS, so it keeps the last successful result while
    // a later request is loading or has failed.
    val communityInfoData: MutableLiveData<Pair<CommunityInfo?, String>> = MutableLiveData(null)

    // launchIn returns at once, so this suspend function finishes before any data arrives.
    // Collection runs in viewModelScope and stops when the ViewModel is cleared, and each call
    // starts its own collection.
    private suspend fun getCommunityInfo(communityId: String, infoType: String) {
        repository.getCommunityInfo(communityId, infoType)
            .onEach { dataState ->
                status.value = dataState.status
                when(dataState.status) {
                    Status.SUCCESS -> {
                        // Pairs the loaded data with the title for the requested info type
                        communityInfoData.value =
                            Pair(dataState.data, when(infoType){
                                "contacts" -> resourceProvider.getString(R.string.community_info_phone_directory)
                                "guidelines" -> resourceProvider.getString(R.string.community_info_community_guidelines)
                                "map" -> resourceProvider.getString(R.string.community_info_map)
                                else -> ""
                            })
                    }
                    else -> {
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    // Throws a NullPointerException if no community id is stored, so a community must be set
    // first. A title is chosen only when type.value is "contacts", "guidelines" or "map"; any
    // other value yields an empty title.
    fun onTriggerEvent(type: CommunityInfoType) {
        viewModelScope.launch {
            getCommunityInfo(
                communityId = preferenceHelper.getCommunityId()!!,
                infoType = type.value
            )
        }
    }
}
