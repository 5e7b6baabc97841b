/*
 * Holds the Compose state for picking a district and then one of its communities during sign-up.
 * On creation it starts collecting the repository's district flow, storing each emitted resource
 * and its status. The name helpers read whatever data was stored last. Community names are looked
 * up by district index, so a district index must be chosen before they can be listed.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_district

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AuthRepository
import resource.Resource

@HiltViewModel
class AddCommunityViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository
) : ViewModel() {

    var signUpRequest: SignUpRequestModel? = null
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val isLoading = mutableStateOf(false)
    val searchQuery = mutableStateOf("")

    /**
     * -1 means no district chosen; getCommunityNames returns an empty list for it.
     */
    val selectedDistrictIndex = mutableStateOf(-1)
    val isDistrictExpanded = mutableStateOf(false)
    val selectedDistrictName = mutableStateOf("")

    val selectedCommunityIndex = mutableStateOf(-1)
    val isCommunityExpanded = mutableStateOf(false)
    val selectedCommunityName = mutableStateOf("")

    val status = mutableStateOf(Status.DEFAULT)
    val districtsState = mutableStateOf<Resource<Districts>?>(null)


    val isRegistering = mutableStateOf(false)

    init {
        viewModelScope.launch {
            getDistricts()
        }
    }

    /**
     * Only starts collection in viewModelScope and returns at once; collection ends when the
     * ViewModel is cleared.
     */
    suspend fun getDistricts() {
        repository.fetchDistricts().onEach {
            // Each emission replaces the previous resource, so data can be null until a successful
            // result arrives.
            districtsState.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    fun getCommunityNames(index: Int): ArrayList<String> {
        val nameList = arrayListOf<String>()
        if (index != -1) {
            // A null at any step yields an empty list, but an index outside the cities list makes
            // get throw.
            districtsState.value?.data?.cities?.get(index)?.communities?.forEach {
                nameList.add(it.name!!)
            }
        }
        return nameList
    }

    fun getDistrictNames(): ArrayList<String> {
        val nameList =arrayListOf<String>()
        // Names keep the cities' order, so a position in this list is the index getCommunityNames
        // expects.
        districtsState.value?.data?.cities?.forEach { city ->
            nameList.add(city.name!!)
        }
        return nameList
    }

}
