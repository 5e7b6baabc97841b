/*
 * Holds the payment screen's inputs and the result of a status lookup. The url and payment id come
 * from the SavedStateHandle keys "url" and "id", and each defaults to an empty string.
 * onTriggerEvent waits, then collects the repository's status flow in viewModelScope. Each
 * emission's status is mirrored into state, and payment data is published to paymentData only when
 * the status is SUCCESS and the data is non-null.
 */
package com.garnolio.icommunity.presentation.common.fragments.noon_payment

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.utilities.payment_status.PaymentData
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import repository.UtilityBillsRepository
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class NoonPaymentViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle,
    private val repository: UtilityBillsRepository
) : ViewModel() {

    private val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val state = mutableStateOf(Status.DEFAULT)
    /**
     * Read by the fragment when it loads the WebView.
     */
    val url = savedStateHandle.getLiveData("url", String())
    private val paymentId = savedStateHandle.getLiveData("id", String())
    val paymentData = MutableLiveData<PaymentData?>(null)

    fun onTriggerEvent() {
        viewModelScope.launch {
            // Wait before requesting the payment status
            delay(2500)
            repository.getPaymentStatus(
                paymentId.value
            ).onEach { dataState ->
                state.value = dataState.status
                // Other statuses only update state, so paymentData keeps its previous value,
                // initially null.
                if (dataState.status == Status.SUCCESS) {
                    dataState.data?.paymentData?.let { resp ->
                        paymentData.value = resp
                    }
                }
            }.launchIn(viewModelScope)
        }
    }
}
