/*
 * Loads the payment plan for the unit and account passed in through saved navigation state, and
 * splits its installments into paid and unpaid lists for the UI. Construction fires the Initial
 * event, which starts collecting the repository flow in viewModelScope. Each emission updates
 * status and paymentPlanResult. A successful, non-empty emission also fills allItems, paidItems
 * and unpaidItems.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.property_payment_plan

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlan
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlanItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import datetime.DateAndTimeUtils
import event.PaymentPlanEvent
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.PaymentPlanRepository
import resource.Resource

@HiltViewModel
class PropertyPaymentPlanViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    analytics: AnalyticsLogger,
    private val repository: PaymentPlanRepository,
    val dateAndTimeUtils: DateAndTimeUtils

) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    /**
     * Both keys are read once at construction. If a key is absent, null is passed on to the
     * repository.
     */
    val selectedUnit = savedStateHandle.get<Unit>("selected_unit")
    val accountId = savedStateHandle.get<String>("account_id")
    val paymentPlanResult =
        MutableLiveData<Resource<PropertyMaintenancePaymentPlan>?>(null)
    val unpaidItems = mutableStateOf(ArrayList<PropertyMaintenancePaymentPlanItem>())
    val paidItems = mutableStateOf(ArrayList<PropertyMaintenancePaymentPlanItem>())
    val allItems = mutableStateOf(ArrayList<PropertyMaintenancePaymentPlanItem>())

    init {
        onTriggerEvent(PaymentPlanEvent.Initial)
    }

    /**
     * Only Initial starts any work; every other event is ignored inside the launched coroutine.
     */
    private fun onTriggerEvent(events: PaymentPlanEvent) {
        viewModelScope.launch {
            when (events) {
                PaymentPlanEvent.Initial -> {
                    getPropertyPaymentPlan()
                }
                else -> {}
            }
        }
    }

    private suspend fun getPropertyPaymentPlan() {
        // The flow is collected in viewModelScope, so collection stops when the ViewModel is
        // cleared.
        repository.getPaymentPlan(selectedUnit?.externalId, accountId).onEach {
            status.value = it.status

            paymentPlanResult.value = it
            // Loading and error emissions only update status and the result; the item lists change
            // only on success with at least one item.
            if (it.status == Status.SUCCESS && !it.data?.data.isNullOrEmpty()) {
                // Items are appended, not replaced, so each successful emission adds to what
                // earlier ones left.
                allItems.value.addAll(it.data?.data!!)

                allItems.value.forEach { item ->
                    if (item.paidFlag.startsWith("Y")) {
                        paidItems.value.add(item)
                    } else {
                        // Unpaid installment whose due date has already been reached
                        item.beforeCurrentDate = Calendar.getInstance().time
                            .time >= dateAndTimeUtils.parseDate(item.dueDate)!!.time
                        unpaidItems.value.add(item)
                    }
                }

                // With two or more paid items, the list is swapped for a reversed copy, so A, B, C
                // becomes C, B, A. Unpaid items keep the repository's order.
                if (paidItems.value.isNotEmpty() && paidItems.value.size > 1)
                    paidItems.value =
                        paidItems.value.reversed() as ArrayList<PropertyMaintenancePaymentPlanItem>
            }
        }.launchIn(viewModelScope)
    }
}
