/*
 * Loads the cheques of a payment plan for one of the owner's units and exposes the result as
 * Compose state and LiveData. The init block fills two lists side by side: unitNames for display
 * and properties for lookups. A list with more than one unit gets a prompt entry first and waits
 * for the user to pick. Otherwise it starts loading at once. The chain always runs ListingUnits,
 * then GetDorraPaymentPlan. The first step turns the property at selectedIndex into a Unit, and
 * the second fetches the plan by that unit's externalId.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.dorra_payment_plan

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan.Cheque
import com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan.DorraPaymentPlan
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import event.DorraPaymentPlanEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.PaymentPlanRepository
import resource.Resource

@HiltViewModel
class DorraPaymentPlanViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    analytics: AnalyticsLogger,
    userUtils: UserUtils,
    private val repository: PaymentPlanRepository
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)

    val selectedUnitName = mutableStateOf("")
    /**
     * Index into properties and unitNames; with the prompt entry present, 0 points at the empty
     * PropertyItem.
     */
    val selectedIndex = mutableStateOf(0)
    val isLoading = mutableStateOf(false)

    val unitNames: ArrayList<String> = ArrayList()
    /**
     * Kept at the same positions as unitNames, so both lists get an entry at index 0 together.
     */
    val properties: ArrayList<PropertyItem> = ArrayList()

    val isExpanded = mutableStateOf(false)
    /** The unit picker's error: whether to show it, and its text. */
    val searchQuery = mutableStateOf(Pair(false, ""))
    val selectedUnit = mutableStateOf(Unit())
    val selectedProperty = mutableStateOf(PropertyItem())

    /**
     * Stays null until the first emission, then holds the latest Resource, loading and error
     * states included.
     */
    val paymentPlanResult = MutableLiveData<Resource<DorraPaymentPlan>?>(null)
    /**
     * Rebuilt on every emission and left empty unless the status is SUCCESS, so older cheques are
     * not shown during loading or after an error.
     */
    val cheques = SnapshotStateList<Cheque>()

    init {
        userUtils.userPropertiesData(true)
        unitNames.clear()
        preferenceHelper.ownerProperties?.let {
            properties.addAll(it.filterNotNull())
        }

        // For example, two unit names give [prompt, A, B] in unitNames and an empty PropertyItem
        // placed ahead of the owner properties.
        if (userUtils.getUnitNames().size > 1) {
            // Placeholder entry so that no unit is selected up front
            unitNames.add(0, resourceProvider.getString(R.string.services_select_unit))
            properties.add(0, PropertyItem(""))
            unitNames.addAll(userUtils.getUnitNames())
        } else {
            unitNames.addAll(userUtils.getUnitNames())
            // With one unit or none, loading starts with selectedIndex 0.
            onTriggerEvent(DorraPaymentPlanEvent.ListingUnits)
        }

        if (properties.isNotEmpty()) {
            selectedUnitName.value = unitNames[0]
        }
    }

    private suspend fun getDorraPaymentPlan() {
        // The request uses selectedUnit, which listingUnits sets, so this step depends on a prior
        // successful listing.
        selectedProperty.value = properties[selectedIndex.value]
        val externalId =  selectedUnit.value.externalId
        val flow = repository.getDorraPaymentPlan(externalId)
        // launchIn collects in a new coroutine and returns at once, so each call adds another
        // collector.
        flow.onEach {
            status.value = it.status
            paymentPlanResult.value = it
            cheques.clear()
            when(it.status) {
                Status.SUCCESS -> {
                    it.data?.data?.let { list ->
                        cheques.addAll(list)
                    }
                }
                else -> {}
            }

        }.launchIn(viewModelScope)
    }

    private suspend fun listingUnits() {
        // Without properties, nothing is requested and all state keeps its defaults.
        if (properties.isEmpty()) return
        selectedProperty.value = properties[selectedIndex.value]
        val unitId = selectedProperty.value.unitId.toString()
        val flow = repository.listingUnits(unitId)
        flow.onEach {
            when(it.status) {
                Status.SUCCESS -> {
                    it.data?.unit?.let { unit ->
                        selectedUnit.value = unit
                    }
                    // Runs on any SUCCESS, even when no unit came back, in which case the earlier
                    // selectedUnit is used.
                    onTriggerEvent(DorraPaymentPlanEvent.GetDorraPaymentPlan)
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun onTriggerEvent(events: DorraPaymentPlanEvent) {
        // Each event runs in its own coroutine, and event types other than these two are ignored.
        viewModelScope.launch {
            when (events) {
                DorraPaymentPlanEvent.ListingUnits -> {
                    listingUnits()
                }
                DorraPaymentPlanEvent.GetDorraPaymentPlan -> {
                    getDorraPaymentPlan()
                }
                else -> {}
            }

        }
    }


}
