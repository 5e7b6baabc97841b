/*
 * Holds the state for a screen that lists violations for one of the user's units, exposing Compose
 * state and LiveData to the UI. On creation it fills unit names and property items from the user's
 * data. With more than one unit it waits for a selection, otherwise it loads the only unit's
 * violations at once. Each load collects the repository flow, copying every emission's status into
 * status and violationsResult, and replaces the violations list only on success.
 */
package com.garnolio.icommunity.presentation.ui.violations.listing

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsLogger

import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.violations.Violation
import com.garnolio.icommunity.domain.violations.Violations
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import repository.ViolationRepository

import resource.Resource

import javax.inject.Inject

class ViolationsListingViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    private val repository: ViolationRepository,
    analytics: AnalyticsLogger,
    userUtils: UserUtils
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    val status = mutableStateOf(Status.DEFAULT)

    val properties: ArrayList<PropertyItem> = arrayListOf()
    val selectedUnit = mutableStateOf("")
    val unitNames: ArrayList<String> = arrayListOf()
    val selectedUnitIndex = mutableIntStateOf(0)

    val isLoading = mutableStateOf(false)

    val violationsResult =
        MutableLiveData<Resource<Violations>?>(null)
    /**
     * A snapshot state list, so clearing and refilling it updates Compose readers.
     */
    val violations = mutableStateListOf<Violation>()
    private var violationsJob: Job? = null

    init {
        userUtils.userPropertiesData()
        unitNames.clear()

        // Store property items
        properties.addAll(userUtils.getProperties())

        // Both lists get a placeholder at index 0, keeping names and properties at the same
        // offsets; two units A and B give names [prompt, A, B] and properties [PropertyItem(""),
        // pA, pB].
        if (userUtils.getUnitNames().size > 1) {
            unitNames.add(0, resourceProvider.getString(R.string.services_select_unit))
            properties.add(0, PropertyItem(""))
            unitNames.addAll(userUtils.getUnitNames())
        } else {
            unitNames.addAll(userUtils.getUnitNames())

            // User has only one unit, so load its violations directly
            if (properties.isNotEmpty()) {
                // With no properties nothing is loaded and violations stays empty.
                val unitId = properties[0].unitId.toString()
                viewModelScope.launch {
                    getViolationsList(unitId)
                }
            }
        }

        // With several units this shows the prompt, otherwise the only unit, or an empty name.
        selectedUnit.value = unitNames.firstOrNull() ?: ""
    }

    /** Loads the violations of the unit with this id. */
    fun onTriggerEvent(unitId: String) {
        viewModelScope.launch {
            getViolationsList(unitId)
        }
    }

    private suspend fun getViolationsList(unitId: String) {
        // launchIn starts collection in viewModelScope and returns at once; the previous
        // collector is cancelled first so only the latest unit's results are applied.
        violationsJob?.cancel()
        // Loading and error emissions still reach status and violationsResult, but leave
        // violations showing the previous contents.
        violationsJob = repository.getViolations(unitId).onEach {
            status.value = it.status
            violationsResult.value = it

            if (it.status == Status.SUCCESS) {
                // A success whose data or inner list is null also leaves violations unchanged.
                it.data?.data?.let { violationList ->
                    violations.clear()
                    violations.addAll(violationList)
                }
            }
        }.launchIn(viewModelScope)
    }
}
