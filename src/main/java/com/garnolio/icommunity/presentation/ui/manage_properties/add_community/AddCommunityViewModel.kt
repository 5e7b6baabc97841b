/*
 * Holds the state for the screen that adds a community to the user's properties. On creation it
 * starts collecting the districts from the auth repository. It builds the district and community
 * name lists from that response. On a load event it sends addCommunityRequestModel through the
 * badge repository. Each emission is written into Compose MutableState fields that the screen
 * observes. On a successful status, the returned message chooses the dialog's title, body and
 * color, and "success" also adds the matching community to the locally saved list.
 * addCommunityRequestModel must be assigned before ListingEventLoad is triggered.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.AuthRepository
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.ui.manage_properties.listing.ListingEvent
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository
import resource.Resource

@HiltViewModel
class AddCommunityViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val managementRepository: BadgeRepository,
    private val authenticationRepository: AuthRepository,
    val resourceProvider: ResourceProvider
) : ViewModel() {

    val selectedLanguage: MutableState<Language> = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * Being lateinit, reading it before the screen assigns it throws
     * UninitializedPropertyAccessException, so addCommunityRequest must only run after assignment.
     */
    lateinit var addCommunityRequestModel: SignUpRequestModel
    val isLoading = mutableStateOf(false)
    val searchQuery = mutableStateOf("")
    /**
     * -1 means no district chosen; getCommunityNames returns an empty list for it.
     */
    val selectedDistrictIndex = mutableStateOf(-1)
    val isFormValid = mutableStateOf(false)
    val unitNumber = mutableStateOf("")
    val dialogTitle = mutableStateOf("")
    val dialogColor = mutableStateOf(Color.Black)
    val dialogBody = mutableStateOf("")
    val selectedCommunityIndex = mutableStateOf(-1)
    val isCommunityMenuExpanded = mutableStateOf(false)
    val streetAddress = mutableStateOf("")
    /**
     * Both the districts flow and the add-community flow write here, so it holds the status of
     * whichever emitted last.
     */
    val requestStatus = mutableStateOf<Status?>(null)
    /**
     * Set to true only after a SUCCESS emission; nothing in this class sets it back to false.
     */
    val isRequestComplete = mutableStateOf(false)
    val districtsResponse = mutableStateOf<Resource<Districts>?>(null)

    val addCommunityResponse = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    init {
        // Loads the districts as soon as the screen is created
        onTriggerEvent(ListingEvent.ListingEventInit)
    }

    fun onTriggerEvent(event: ListingEvent) {
        // The suspend functions only attach flow collection to viewModelScope with launchIn and
        // return at once. Collection keeps running until the ViewModel is cleared. Events other
        // than init and load do nothing.
        viewModelScope.launch {
            when (event) {
                ListingEvent.ListingEventInit -> getDistricts()
                ListingEvent.ListingEventLoad -> {
                    addCommunityRequest()
                }
                else -> {}
            }
        }
    }

    private suspend fun addCommunityRequest() {
        managementRepository.addCommunity(addCommunityRequestModel = addCommunityRequestModel)
            .onEach { response ->
                addCommunityResponse.value = response
                requestStatus.value = response.status
                // Non-success emissions only update the response and status fields, leaving the
                // dialog fields and isRequestComplete untouched.
                if (requestStatus.value == Status.SUCCESS) {
                    // The message is matched exactly. Any other text leaves the dialog fields at
                    // their previous values but still marks the request complete.
                    when (addCommunityResponse.value?.data?.message) {
                        "success" -> {
                            dialogTitle.value = resourceProvider.getString(R.string.add_community_dialog_tile_success_text)
                            dialogBody.value = resourceProvider.getString(R.string.add_community_dialog_body_success_text)
                            dialogColor.value = Color.Black
                            // myCommunities is asserted non-null, so a missing saved list throws
                            // NullPointerException here before anything is saved.
                            val tempList = preferenceHelper.myCommunities!!.toMutableList()
                            // Only the first returned item whose community_id equals the requested
                            // one is added. If none matches, the unchanged list is saved again.
                            addCommunityResponse.value?.data?.communityItems?.firstOrNull {
                                it.community_id == addCommunityRequestModel.communityId
                            }?.let { tempList.add(it) }
                            preferenceHelper.saveMyCommunities(tempList)
                        }
                        "user exists" -> {
                            dialogTitle.value = resourceProvider.getString(R.string.add_community_dialog_title_fail_text)
                            dialogBody.value = resourceProvider.getString(R.string.add_community_dialog_body_user_exists_fail_text)
                            dialogColor.value = Color.Red
                        }
                        "needs verification" -> {
                            dialogTitle.value = resourceProvider.getString(R.string.add_community_dialog_title_fail_text)
                            dialogBody.value = resourceProvider.getString(R.string.add_community_dialog_body_pending_fail_text)
                            dialogColor.value = Color.Red
                        }
                    }
                    isRequestComplete.value = true
                }
            }.launchIn(viewModelScope)
    }

    private suspend fun getDistricts() {
        authenticationRepository.fetchDistricts().onEach { response ->
            districtsResponse.value = response
            requestStatus.value = response.status
        }.launchIn(viewModelScope)
    }

    fun getCommunityNames(districtSelectedIndex: Int): ArrayList<String> {
        val communityNames = ArrayList<String>()
        if (districtSelectedIndex != -1) {
            // The index is a position in the order of getDistrictNames, e.g. index 2 picks the
            // third city. An index beyond the list size makes get throw.
            districtsResponse.value?.data?.cities?.get(districtSelectedIndex)?.communities?.forEach {
                // A community with a null name throws NullPointerException and aborts building the
                // list.
                communityNames.add(it.name!!)
            }
        }
        return communityNames
    }

    fun getDistrictNames(): ArrayList<String> {
        val districtNames = ArrayList<String>()
        // Returns an empty list while districts are not yet loaded or the response carries no
        // data.
        districtsResponse.value?.data?.cities?.forEach {
            districtNames.add(it.name!!)
        }
        return districtNames
    }
}
