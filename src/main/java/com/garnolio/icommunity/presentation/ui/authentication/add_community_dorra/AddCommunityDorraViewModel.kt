/*
 * Holds the state of a form for choosing a district and a community and accepting terms, kept as
 * Compose state so readers recompose on change, and loads district data from AuthRepository as
 * soon as the view model is built. The second init block starts a flow collection whose emissions
 * update districts and status. getDistrictNames and getCommunityNames read the current districts
 * value to build name lists, and they return empty lists while no data has arrived.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_dorra

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import repository.AuthRepository

@HiltViewModel
class AddCommunityDorraViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository,
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val isDistrictExpanded = mutableStateOf(false)
    val districtQuery = mutableStateOf("")
    /**
     * The value -1 means no district is chosen, and getCommunityNames returns an empty list for
     * it.
     */
    val selectedDistrictIndex = mutableStateOf(-1)
    val isCommunityExpanded = mutableStateOf(false)
    val communityQuery = mutableStateOf("")
    val selectedCommunityIndex = mutableStateOf(-1)
    val isTermsAccepted = mutableStateOf(false)

    init {
        // State is created here but never kept
        mutableStateOf("")
    }

    val status = mutableStateOf(Status.DEFAULT)
    val districts = mutableStateOf<Resource<Districts>?>(null)

    val isLoading = mutableStateOf(false)

    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var selectedDistrict: String
    lateinit var selectedCommunity: String

    /**
     * Runs after the state fields above exist, so the flow collector can write to districts and
     * status.
     */
    init {
        viewModelScope.launch {
            getDistricts()
        }
    }

    private suspend fun getDistricts() {
        // Every emitted Resource replaces districts and status, so the last emission wins;
        // collection lives as long as viewModelScope.
        repository.fetchDistricts().onEach { result ->
            districts.value = result
            status.value = result.status
        }.launchIn(viewModelScope)
    }

    /**
     * Looks up the city at districtIndex in the loaded data and copies its community names in
     * order. An index outside the cities list throws, and a null name throws on the !! assertion.
     */
    fun getCommunityNames(districtIndex: Int): ArrayList<String> {
        val names = ArrayList<String>()
        if (districtIndex == -1) {
            return names
        }
        districts.value?.data?.cities?.get(districtIndex)?.communities?.forEach {
            names.add(it.name!!)
        }
        return names
    }

    fun getDistrictNames(): ArrayList<String> {
        val names = ArrayList<String>()
        // Names follow the order of cities, so a position in this list matches the districtIndex
        // that getCommunityNames takes.
        districts.value?.data?.cities?.forEach {
            names.add(it.name!!)
        }
        return names
    }
}
