/*
 * Holds the state of a screen listing the member's properties. It splits the stored properties
 * into active and pending lists, marks the default unit as selected, and reloads the profile or
 * changes the address through the repository. onTriggerEvent starts each request in its own
 * coroutine, and the repository flow then updates status, the lists and the result events as
 * values arrive.
 */
package com.garnolio.icommunity.presentation.ui.profile.manage_properties

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.profile.ProfileDataModel
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.ProfileRequest
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.repository.profile.ProfileRepository
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import event.ManagePropertiesEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.MutableBooleanLiveData
import resource.Resource
import javax.inject.Inject

@HiltViewModel
class ManagePropertiesViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val repository: ProfileRepository,
    savedStateHandle: SavedStateHandle,
    resourceProvider: ResourceProvider
) : ViewModel() {

    var hasLoaded = false
    /**
     * Each call launches a new coroutine, so two quick events run their flows side by side.
     */
    fun onTriggerEvent(event: ManagePropertiesEvent, profileRequest: ProfileRequest? = null) {
        viewModelScope.launch {
            when (event) {
                ManagePropertiesEvent.GetProfile -> {
                    getProfile()
                }
                ManagePropertiesEvent.ChangeAddress -> {
                    // ChangeAddress needs a non-null profileRequest, because the !! throws
                    // otherwise.
                    changeAddress(profileRequest = profileRequest!!)
                }
            }
        }
    }
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)

    /**
     * myProperties must be non-null when the ViewModel is built, and null entries are dropped. A
     * unit whose status is neither "active" nor "pending" lands in neither list.
     */
    val activeProperties = mutableStateOf(preferenceHelper.myProperties!!.filterNotNull().filter {
        it.status == "active"
    })
    val pendingProperties = mutableStateOf(preferenceHelper.myProperties!!.filterNotNull().filter {
        it.status == "pending"
    })
    val successEvent = MutableBooleanLiveData<Boolean>()
    val communityName = mutableStateOf(preferenceHelper.getCommunityName())
    val addressResultEvent = MutableBooleanLiveData<Resource<com.garnolio.icommunity.domain.common.Status?>>()

    /**
     * Property initializers run in source order before this block, so activeProperties already
     * exists when markDefaultUnit reads it.
     */
    init {
        savedStateHandle.getLiveData("profileData", ProfileDataModel())
        markDefaultUnit()
    }

    private suspend fun getProfile() {
        // launchIn starts collecting and returns at once, so getProfile does not wait for the
        // result.
        repository.getProfile().onEach {
            status.value = it.status
            when (it.status) {
                Status.LOADING -> {}
                Status.ERROR -> {}
                Status.SUCCESS -> {
                    val response = it.data
                    // A SUCCESS with null data updates only status.
                    response?.let {
                        // The lists are rebuilt from preferenceHelper, not from the response. That
                        // resets every isSelected flag, so markDefaultUnit has to run after this
                        // step.
                        activeProperties.value = preferenceHelper.myProperties!!.filterNotNull().filter {
                            it.status == "active"
                        }
                        pendingProperties.value = preferenceHelper.myProperties!!.filterNotNull().filter {
                            it.status == "pending"
                        }
                        markDefaultUnit()
                        communityName.value = preferenceHelper.getCommunityName()
                    }
                }
                null -> {}
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    /** The member's default unit carries the check mark (the rows read isSelected, which the stored units lack). */
    private fun markDefaultUnit() {
        // For example, with userPropertyId 7 and active units 5 and 7, only unit 7 is selected.
        // The pending list is not touched.
        activeProperties.value = activeProperties.value.map { it.copy(isSelected = it.unitId == preferenceHelper.userPropertyId) }
    }

    private suspend fun changeAddress(profileRequest: ProfileRequest) {
        repository.updateProfileSettings(profileRequest)
            .onEach {
                status.value = it.status
                // This event receives every emission, LOADING and ERROR included. successEvent is
                // posted only on SUCCESS.
                addressResultEvent.value = it
                when (it.status) {
                    Status.LOADING -> {}
                    Status.ERROR -> {}
                    Status.SUCCESS -> {
                        successEvent.postValue(true)
                        // ChangeAddress expects a request with unitId set, because the selection
                        // is rebuilt from it.
                        val unitId = profileRequest.unitId!!
                        // The selection moves locally to the requested unit without reloading the
                        // profile, so a later GetProfile resets it to userPropertyId.
                        activeProperties.value = activeProperties.value.map {
                            it.copy(isSelected = it.unitId == unitId)
                        }
                        // This sets a static flag on ProfileActivity after each successful change.
                        ProfileActivity.skipMainRedirect = true
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
    }
}
