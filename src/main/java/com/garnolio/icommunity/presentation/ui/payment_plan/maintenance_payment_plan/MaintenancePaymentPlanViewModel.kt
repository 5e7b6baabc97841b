/*
 * Loads a unit's maintenance payment plan and splits its items into paid and pending lists for the
 * screen. Creating the view model starts the fetch. Each emitted resource updates the status and
 * the raw result. A successful plan fills the item lists, and the paid list is then reversed.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.maintenance_payment_plan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import event.MaintenancePaymentPlanEvent

import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlan
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlanItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status

import app.analytics.AnalyticsLogger

import repository.PaymentPlanRepository

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import resource.Resource

import datetime.DateAndTimeUtils

class MaintenancePaymentPlanViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    analytics: AnalyticsLogger,
    private val repository: PaymentPlanRepository,
    private val dateAndTimeUtils: DateAndTimeUtils
) : ViewModel() {

    //region Properties
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    /**
     * Copies the status of every resource the repository emits, so it moves from the initial
     * DEFAULT through whatever states the flow reports.
     */
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)

    /**
     * read from the saved state handle
     */
    val selectedUnit: Unit? = savedStateHandle["selected_unit"]
    /**
     * Either key may be absent, and the null is passed through to the repository unchanged.
     */
    private val accountId: String? = savedStateHandle["account_id"]

    /**
     * Stays null until the repository's first emission.
     */
    val paymentPlanResult: MutableLiveData<Resource<PropertyMaintenancePaymentPlan>> =
        MutableLiveData(null)

    /**
     * Items are appended to these lists in place, and each SUCCESS emission adds to them without
     * clearing them first.
     */
    val pendingItems = mutableStateOf(arrayListOf<PropertyMaintenancePaymentPlanItem>())
    val paidItems = mutableStateOf(arrayListOf<PropertyMaintenancePaymentPlanItem>())
    val allItems = mutableStateOf(arrayListOf<PropertyMaintenancePaymentPlanItem>())

    //endregion

    //region Constructors
    init {
        // Runs the fetch once, as soon as the view model is created.
        onTriggerEvent(MaintenancePaymentPlanEvent.GetPaymentPlan)
    }
    //endregion

    //region Functions
    /**
     * Function to trigger any event
     */
    fun onTriggerEvent(event: MaintenancePaymentPlanEvent) {
        viewModelScope.launch {
            when (event) {
                MaintenancePaymentPlanEvent.GetPaymentPlan -> getMaintenancePaymentPlan()
            }
        }
    }

    private suspend fun getMaintenancePaymentPlan() {

        // launchIn starts collecting in viewModelScope and returns at once, so this function
        // finishes before any result arrives.
        repository.getPropertyMaintenancePaymentPlan(selectedUnit?.externalId, accountId)
            .onEach {
                status.value = it.status
                paymentPlanResult.value = it

                if (it.status == Status.SUCCESS) {
                    val plan = it.data
                    if (plan != null && plan.data.isNotEmpty()) {
                        allItems.value.addAll(plan.data)

                        for (item in allItems.value) {
                            // The flag check is case-sensitive, so "Y" or "Yes" counts as paid
                            // while "y" or "N" goes to pending.
                            if (item.paidFlag.startsWith("Y")) {
                                paidItems.value.add(item)
                            } else {
                                // unpaid items are flagged when their due date has been reached
                                val checkDate = dateAndTimeUtils.parseDate(item.dueDate)

                                val currentDate = Calendar.getInstance().time
                                // The flag is true once the due date has arrived, so an item due
                                // earlier today is true. A null from parseDate throws here.
                                item.beforeCurrentDate = currentDate.time >= checkDate!!.time

                                pendingItems.value.add(item)
                            }
                        }

                        if (paidItems.value.isNotEmpty()) {
                            // A single paid item needs no reversal. With several, the order flips,
                            // so [A, B, C] becomes [C, B, A].
                            if (paidItems.value.size > 1) {
                                paidItems.value =
                                    paidItems.value.reversed() as ArrayList<PropertyMaintenancePaymentPlanItem>
                            }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    //endregion
}
