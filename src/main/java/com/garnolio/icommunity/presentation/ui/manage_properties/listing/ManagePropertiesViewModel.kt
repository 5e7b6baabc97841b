/*
 * Keeps the Compose state for the manage-properties screen and refreshes it from a profile fetch.
 * Each value is first read from preferenceHelper when the view model is built. A
 * ManagePropertiesInitEvent passed to onTriggerEvent starts the fetch, and each emission's status
 * is copied into status. On a successful emission with data, the two lists are read again from
 * preferenceHelper.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.listing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.repository.profile.ProfileRepository
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ManagePropertiesViewModel @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    val profileRepository: ProfileRepository
) : ViewModel() {
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)
    /**
     * Null entries in the stored lists are dropped, but the lists themselves must be non-null or
     * construction throws.
     */
    val myCommunities = mutableStateOf(preferenceHelper.myCommunities!!.filterNotNull())
    val myProperties = mutableStateOf(preferenceHelper.myProperties!!.filterNotNull())
    val communityName = mutableStateOf(preferenceHelper.getCommunityName())
    private val initialCommunityName = mutableStateOf(preferenceHelper.getCommunityName())

    private suspend fun getProfile() {
        // launchIn starts a separate collection in viewModelScope and returns at once, so every
        // init event adds one more collector.
        profileRepository.getProfile(
        ).onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS && it.data != null) {
                // The lists are read again from preferenceHelper instead of from it.data, so they
                // change only as far as the stored values have.
                myCommunities.value = preferenceHelper.myCommunities!!.filterNotNull()
                myProperties.value = preferenceHelper.myProperties!!.filterNotNull()
            }
        }.launchIn(viewModelScope)
    }

    fun onTriggerEvent(event: ManagePropertiesEvents) = viewModelScope.launch {
        when (event) {
            ManagePropertiesEvents.ManagePropertiesInitEvent -> {
                getProfile()
            }
        }
    }
}
