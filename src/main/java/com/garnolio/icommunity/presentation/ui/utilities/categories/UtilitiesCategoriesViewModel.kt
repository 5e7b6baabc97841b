/*
 * Builds a unit picker from the user's properties, then loads the chosen unit and its utility
 * balances. init fills unitNames and properties side by side, adding a prompt entry at index 0
 * when there is more than one unit. onTriggerEvent runs the loads in viewModelScope; a successful
 * unit load chains straight into a utilities load using the unit's externalId. Both loads write
 * the shared status state, and selectedUnitIndex is used as an index into properties.
 */
package com.garnolio.icommunity.presentation.ui.utilities.categories

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.utilities.Utilities
import com.garnolio.icommunity.domain.utilities.Utility
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import management.BadgeRepository

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import repository.UtilityBillsRepository

import resource.Resource

import event.UtilityBalanceEvent

import javax.inject.Inject

class UtilitiesCategoriesViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    private val repository: BadgeRepository,
    private val utilityResponseModel: UtilityBillsRepository,
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    userUtils: UserUtils
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    val unitNames = ArrayList<String>()
    val properties = ArrayList<PropertyItem>()
    val selectedUnitName = mutableStateOf("")
    val selectedUnitIndex = mutableStateOf(0)
    val isBusy = mutableStateOf(false)
    val selectedUnit = mutableStateOf(Unit())
    val utilities = mutableStateOf(ArrayList<Utility>())
    /**
     * Holds every emission of the utilities flow, including non-success ones, while utilities
     * keeps only successful data.
     */
    val utilitiesResult = MutableLiveData<Resource<Utilities>?>(null)

    init {
        userUtils.userPropertiesData()
        unitNames.clear()
        properties.addAll(userUtils.getProperties())
        // With two units A and B, unitNames becomes [prompt, A, B] and properties [placeholder,
        // pA, pB], so index 1 selects A in both lists.
        if (userUtils.getUnitNames().size > 1){
            unitNames.add(0, resourceProvider.getString(R.string.services_select_unit))
            // placeholder property paired with the "select unit" entry
            properties.add(0, PropertyItem(""))
            unitNames.addAll(userUtils.getUnitNames())
        } else {
            unitNames.addAll(userUtils.getUnitNames())
            // With zero or one unit there is no placeholder, so index 0 is the real unit and
            // loading starts at once when one exists.
            if (properties.isNotEmpty()) {
                onTriggerEvent(UtilityBalanceEvent.LoadUnits)
            }
        }
        // Falls back to an empty name if unitNames ends up empty.
        selectedUnitName.value = unitNames.firstOrNull() ?: ""
    }

    /**
     * Reads the property at selectedUnitIndex; each call starts a new flow collector in
     * viewModelScope and does not cancel earlier ones.
     */
    private suspend fun getUnits() {
        repository.getUnits(
            properties[selectedUnitIndex.value].unitId.toString()
        )
            .onEach { dataState ->
                status.value = dataState.status
                if (dataState.status == Status.SUCCESS) {
                    val result = dataState.data
                    result?.unit?.let {
                        selectedUnit.value = it
                        // The utilities request uses the unit's externalId, not the unitId that
                        // was sent to getUnits.
                        onTriggerEvent(UtilityBalanceEvent.LoadUtilities, it.externalId)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Each emission sets status first, so the UI sees loading and error states from this call as
     * well.
     */
    private suspend fun getUtilities(unitId: String) {
        utilityResponseModel.getUtilities(unitId)
            .onEach { dataState ->
                status.value = dataState.status
                utilitiesResult.value = dataState
                if (dataState.status == Status.SUCCESS) {
                    val result = dataState.data
                    result?.data?.let {
                        utilities.value = it
                    }
                } else {
                    // Any non-success state, loading included, empties the current list in place
                    // rather than replacing it.
                    utilities.value.clear()
                }
            }.launchIn(viewModelScope)
    }

    /**
     * unitId is read only for LoadUtilities; other events ignore it.
     */
    fun onTriggerEvent(event: UtilityBalanceEvent, unitId: String? = null) {
        viewModelScope.launch {
            when (event) {
                UtilityBalanceEvent.LoadUnits -> {
                    getUnits()
                }
                UtilityBalanceEvent.LoadUtilities -> {
                    // Callers must pass unitId with LoadUtilities; a null throws inside the
                    // launched coroutine.
                    getUtilities(unitId!!)
                }
                else -> {}
            }
        }
    }
}
