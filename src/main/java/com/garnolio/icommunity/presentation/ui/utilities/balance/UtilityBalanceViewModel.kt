/*
 * Holds the screen state for viewing and paying a utility balance, and fetches the balance as soon
 * as the view model is created. Events arrive through onTriggerEvent, which launches a coroutine
 * and dispatches either a balance fetch or a payment request. Each repository call returns a flow,
 * and its emissions are collected in viewModelScope and copied into Compose state fields. The
 * utility and selected unit come from the saved-state handle, so the utility id must be there
 * before creation. A successful fetch prefills the amount from the first balance. A successful
 * payment stores the order details and clears the input.
 */
package com.garnolio.icommunity.presentation.ui.utilities.balance

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.utilities.Balance
import com.garnolio.icommunity.domain.utilities.UtilityBalance
import com.garnolio.icommunity.domain.utilities.Utility
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeUtilityOrder
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.utility_bills.PayUtilityBillsRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.utils.ValidateInput
import dagger.hilt.android.lifecycle.HiltViewModel
import event.UtilityBalanceEvent
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.UtilityBillsRepository

@HiltViewModel
class UtilityBalanceViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val repository: UtilityBillsRepository,
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    val communitySettings: CommunitySettings
) : ViewModel() {

    /* General */

    val isPaymentLoading = mutableStateOf(false)
    /**
     * Set from the first balance's meter type, case-insensitively, so "Prepaid-Electric" gives
     * true.
     */
    val isPrepaid = mutableStateOf(false)
    /**
     * Must hold a plain decimal string when PayBalance fires, because BigDecimal rejects text such
     * as "" or "12,5".
     */
    val amountInput = mutableStateOf("")
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * Shared by both requests, so it reflects whichever flow emitted last.
     */
    val status = mutableStateOf(Status.DEFAULT)
    val validateInput = mutableStateOf(ValidateInput.DEFAULT)
    /** Whether the pay sheet is open. */
    val showBottomSheet = mutableStateOf(false)
    /**
     * When nothing is stored under the key, the default instance is used.
     */
    val utilityState: MutableLiveData<Utility> = savedStateHandle.getLiveData("utility", Utility())
    val selectedUnitState: MutableLiveData<Unit> =  savedStateHandle.getLiveData("selected_unit", Unit())
    val checkoutPostUrl = mutableStateOf("")
    val paymentOrderId = mutableStateOf("")
    var makeUtilityOrder: MakeUtilityOrder? = null

    /* Balances */

    val balances = mutableStateOf<List<Balance>?>(null)
    /**
     * Starts as an empty Balance and becomes null only after a successful fetch returns an empty
     * list.
     */
    val balanceState = mutableStateOf<Balance?>(Balance())

    // region INIT
    init {
        // Runs during construction, so the saved-state utility must already carry an id.
        onTriggerEvent(UtilityBalanceEvent.GetBalance)
    }

    fun onTriggerEvent(actionType: UtilityBalanceEvent) {
        viewModelScope.launch {
            when (actionType) {
                UtilityBalanceEvent.GetBalance -> {
                    // The !! throws if no utility id is available.
                    getUtilityBalance(utilityState.value?.id!!)
                }
                UtilityBalanceEvent.PayBalance -> {
                    // Passing the amount through BigDecimal normalizes it, so "0150.50" is sent as
                    // "150.50".
                    val data = PayUtilityBillsRequestModel(
                        utility_id = utilityState.value?.id,
                        unit_no = selectedUnitState.value?.unitNo,
                        utility_subscription_id = selectedUnitState.value?.id,
                        unit_external_id = selectedUnitState.value?.externalId,
                        amount = BigDecimal(amountInput.value).toString(),
                    )
                    payUtilityBalance(data)
                }
                else -> {}
            }
        }
    }
    // endregion

    // region UtilityBalance
    private suspend fun getUtilityBalance(id: String) {
        // launchIn starts a separate collector and does not wait for it, so repeated GetBalance
        // events can run concurrently.
        repository.getUtilityBalance(id).onEach { dataState ->
            status.value = dataState.status
            if (dataState.status == Status.SUCCESS) {
                // If the data is null, the balances keep their earlier values.
                val balance = (dataState.data as UtilityBalance?)
                balance?.data?.let {
                    balances.value = it

                    // Only the first balance drives the selected balance, the prefilled amount and
                    // the prepaid flag.
                    if (it.isNotEmpty()) {
                        val utilBalance = it[0]
                        balanceState.value = utilBalance
                        amountInput.value = utilBalance.actualBalance.toString()
                        isPrepaid.value = utilBalance.meterType.startsWith("prepaid", ignoreCase = true)
                    } else {
                        // The amount and the prepaid flag keep their previous values here.
                        balanceState.value = null
                    }
                }
            }
        }.launchIn(viewModelScope)
    }
    
    private suspend fun payUtilityBalance(data: PayUtilityBillsRequestModel?) {
        repository.payUtilityBills(data)
            .onEach { dataState ->
            status.value = dataState.status
            // Other emissions only update status.
            if (dataState.status == Status.SUCCESS) {
                val order = (dataState.data as MakeOrderData?)
                order?.data?.let {
                    // The order is kept for later use outside this collector.
                    makeUtilityOrder = it
                    validateInput.value = ValidateInput.DEFAULT
                    amountInput.value = ""
                    it.checkoutData?.let { checkoutData ->
                        checkoutPostUrl.value = checkoutData.postUrl.toString()
                    }
                    it.paymentOrder?.let { paymentOrder ->
                        paymentOrderId.value = paymentOrder.id.toString()
                    }
                    // The loading flag is reset only on success with order data present.
                    isPaymentLoading.value = false
                }
            }
        }.launchIn(viewModelScope)
    }
    // endregion
}
