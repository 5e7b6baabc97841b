/*
 * Backs a bill details screen by holding one invoice as Compose state, taken either from saved
 * navigation arguments or loaded through BillRepository, and by requesting a payment key on
 * demand. Both repository flows are collected in viewModelScope. Each emission writes its status
 * into the one shared status state and its whole Resource into a LiveData, so whichever request
 * emitted last decides status.
 */
package com.garnolio.icommunity.presentation.ui.bills.details

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.icommunity.domain.bills.InvoiceDetails
import com.garnolio.icommunity.domain.bills.PaymentKey
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.bills.OnlinePaymentRequestModel
import com.garnolio.icommunity.utils.InvoiceType
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.utils.ValidateInput
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.BillRepository
import resource.Resource

@HiltViewModel
class BillDetailsViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    private val repository: BillRepository,
    analytics: AnalyticsLogger,
    savedStateHandle: SavedStateHandle,
    val communitySettings: CommunitySettings
) : ViewModel() {

    val selectedLanguage = mutableStateOf(
        preferenceHelper
            .selectedLanguage
    )

    /**
     * Written by both the invoice-details and payment-key collectors, so it reflects whichever
     * request emitted most recently.
     */
    val status = mutableStateOf(Status.DEFAULT)


    /**
     * Only the SomaBay branch of init reads invoice; the other flavors need invoiceID and
     * invoiceType to be present.
     */
    val invoice: Invoice? = savedStateHandle["invoice"]
    val invoiceId: String? = savedStateHandle["invoiceID"]
    val invoiceType: InvoiceType? = savedStateHandle["invoiceType"]

    val invoiceState = mutableStateOf(Invoice())

    /**
     * Both LiveData fields hold null until their flow first emits.
     */
    val invoiceDetails : MutableLiveData<Resource<InvoiceDetails>> = MutableLiveData(null)
    val paymentKey : MutableLiveData<Resource<PaymentKey>> = MutableLiveData(null)

    /**
     * Starts from the default Invoice() and is rewritten as text each time invoiceState is
     * replaced.
     */
    val remainingAmount = mutableStateOf(invoiceState.value.invoiceRemainingAmount.toString())
    val inputValidation = mutableStateOf(ValidateInput.DEFAULT)

    init {
        // SomaBay receives the invoice directly; other flavors load it by id and type
        if (FlavorParams.APP_ID == ApplicationID.SomaBay.appID){
            if (invoice != null){
                invoiceState.value = invoice
                remainingAmount.value = invoiceState.value.invoiceRemainingAmount.toString()
            }
        }else{
            // invoiceId and invoiceType are asserted non-null, so for non-SomaBay flavors the
            // screen must be opened with both arguments.
            onTriggerEvent(BillDetailsEvents.Hide, invoiceID = invoiceId!!, invoiceType = invoiceType!!)
        }
    }

    /**
     * Does not wait for the result: launchIn starts a separate collection and returns at once. On
     * SUCCESS, data.invoice must be non-null.
     */
    private suspend fun getInvoiceDetails(
        invoiceID: String,
        invoiceType: InvoiceType
    ) {
        repository.getInvoiceDetails(
            invoiceID = invoiceID,
            invoiceType = invoiceType
        ).onEach {
            status.value = it.status
            invoiceDetails.value = it
            if (it.status  == Status.SUCCESS){
                invoiceState.value = it.data?.invoice!!
                remainingAmount.value = invoiceState.value.invoiceRemainingAmount.toString()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Same collection pattern as invoice loading, but only paymentKey and status change; the
     * invoice state stays as it was.
     */
    private suspend fun getPaymentKey(onlinePaymentRequestModel: OnlinePaymentRequestModel) {
        repository.getPaymentKey(request = onlinePaymentRequestModel)
            .onEach {
                status.value = it.status
                paymentKey.value = it
            }
            .launchIn(viewModelScope)
    }


    /**
     * Hide needs invoiceID and invoiceType, and Show needs onlinePaymentRequestModel, each
     * asserted non-null. Any other event does nothing.
     */
    fun onTriggerEvent(
        billDetailsEvents: BillDetailsEvents,
        invoiceID: String? = null,
        invoiceType: InvoiceType? = null,
        onlinePaymentRequestModel: OnlinePaymentRequestModel? = null
    ) {
        viewModelScope.launch {
            when (billDetailsEvents) {
                BillDetailsEvents.Hide -> getInvoiceDetails(
                    invoiceID = invoiceID!!,
                    invoiceType = invoiceType!!
                )
                BillDetailsEvents.Show -> getPaymentKey(
                    onlinePaymentRequestModel = onlinePaymentRequestModel!!
                )
                else -> {

                }
            }
        }
    }

}
