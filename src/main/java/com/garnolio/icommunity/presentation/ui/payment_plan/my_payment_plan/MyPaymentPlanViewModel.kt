/*
 * Holds the state for a payment-plan screen. It picks one of the owner's properties, loads that
 * property's unit from the repository, and then loads the payment-plan summary for that unit.
 * Construction fills two lists side by side: one of unit names and one of properties. Every load
 * goes through onTriggerEvent, and a successful unit load starts the summary load. Starting a new
 * unit load cancels both earlier collections, so results for an older selection cannot overwrite
 * newer state.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.payment_plan.payment_plan_summary.PaymentPlanSummary
import com.garnolio.icommunity.domain.payment_plan.payment_plan_summary.PaymentPlanSummaryItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import event.PaymentPlanEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.PaymentPlanRepository
import resource.Resource

class MyPaymentPlanViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    analytics: AnalyticsLogger,
    userUtils: UserUtils,
    val repository: PaymentPlanRepository,
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)
    val selectedUnitName: MutableState<String> = mutableStateOf("")
    /**
     * Used as the index into properties. Any placeholder added at the front of one list is also
     * added to the other, so the two lists stay lined up.
     */
    val selectedIndex: MutableState<Int> = mutableStateOf(0)
    val unitsLoaded: MutableState<Boolean> = mutableStateOf(false)
    val unitNames: ArrayList<String> = ArrayList()
    val properties: ArrayList<PropertyItem> = ArrayList()
    val searchText = mutableStateOf(Pair(false, ""))
    val selectedUnit = mutableStateOf(Unit())
    val selectedProperty: MutableState<PropertyItem> = mutableStateOf(PropertyItem())
    val paymentPlanSummaryResult: MutableLiveData<Resource<PaymentPlanSummary>> = MutableLiveData(null)
    val paymentPlanSummaryItem = mutableStateOf(PaymentPlanSummaryItem())
    private var unitsJob: Job? = null
    private var summaryJob: Job? = null

    init {
        userUtils.userPropertiesData(true)
        unitNames.clear()
        preferenceHelper.ownerProperties?.let { properties.addAll(it.filterNotNull()) }
        // With several units, index 0 of both lists becomes a placeholder: a prompt string and an
        // empty PropertyItem. No load is triggered here, so nothing is fetched until an event
        // arrives.
        if (userUtils.getUnitNames().size > 1) {
            unitNames.add(0, resourceProvider.getString(R.string.services_select_unit))
            properties.add(0, PropertyItem(""))
            unitNames.addAll(userUtils.getUnitNames())
        } else {
            // With one unit or none, loading starts at once. If properties is empty, listingUnits
            // returns without doing anything.
            unitNames.addAll(userUtils.getUnitNames())
            onTriggerEvent(PaymentPlanEvent.ListUnits)
        }
        // Reads unitNames[0] only when properties is non-empty, which assumes unitNames then has
        // at least one entry.
        if (properties.isNotEmpty())
            selectedUnitName.value = unitNames[0]
    }

    fun onTriggerEvent(event: PaymentPlanEvent) {
        viewModelScope.launch {
            when (event) {
                // A new selection and the initial listing take the same path. Any other event is
                // ignored.
                PaymentPlanEvent.ListUnits, PaymentPlanEvent.UnitSelected -> {
                    listingUnits()
                }
                PaymentPlanEvent.LoadSummary -> {
                    getPropertyPaymentPlanSummary()
                }
                else -> {}
            }
        }
    }


    private suspend fun listingUnits() {
        // No properties means no request is made, and status stays at its initial value.
        if (properties.isEmpty()) { return }
        selectedProperty.value = properties[selectedIndex.value]
        val unitId = selectedProperty.value.unitId.toString()
        // Cancelling the summary job as well keeps a late summary for the previous unit from
        // replacing the new one.
        unitsJob?.cancel()
        summaryJob?.cancel()
        unitsJob = repository.getUnits(unitId).onEach { result ->
            if (result.status == Status.SUCCESS) {
                result.data?.unit?.let { selectedUnit.value = it }
                // The summary loads only after the unit load succeeds. Any other status leaves
                // selectedUnit as it was.
                onTriggerEvent(PaymentPlanEvent.LoadSummary)
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun getPropertyPaymentPlanSummary() {
        selectedProperty.value = properties[selectedIndex.value]
        val unit = selectedUnit.value.externalId
        val propertyCode = selectedProperty.value.accountId
        summaryJob?.cancel()
        summaryJob = repository.getPaymentPlanSummary(unit,propertyCode).onEach { result ->
            status.value = result.status
            paymentPlanSummaryResult.value  = result
            // Reset the summary item before applying the new result
            paymentPlanSummaryItem.value = PaymentPlanSummaryItem()
            if (result.status == Status.SUCCESS) {
                val summary = result.data
                // Only the first summary entry is shown. Missing or empty data leaves the freshly
                // reset item in place.
                if(summary != null && summary.data.isNotEmpty()) {
                    paymentPlanSummaryItem.value = summary.data[0]
                }
            }
        }.launchIn(viewModelScope)
    }
}
