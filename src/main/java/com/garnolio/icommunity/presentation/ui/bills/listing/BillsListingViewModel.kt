/*
 * Loads a resident's due and paid bills and exposes them as Compose state and LiveData for a
 * listing screen. The init block builds two parallel lists, unit names for display and
 * PropertyItems for requests. UI actions set an index and call a trigger method, which reads the
 * unitId and memberType at that index and starts a repository flow. Each emission updates the
 * shared status and result LiveData. The invoice list is replaced only on success.
 */
package com.garnolio.icommunity.presentation.ui.bills.listing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.icommunity.domain.bills.Invoices
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.presentation.ui.bills.listing.BillsListingEvent.Hide
import com.garnolio.icommunity.presentation.ui.bills.listing.BillsListingEvent.Show
import dagger.hilt.android.lifecycle.HiltViewModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.BillRepository
import resource.Resource

@HiltViewModel
class BillsListingViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: BillRepository,
    analytics: AnalyticsLogger,
    userUtils: UserUtils
) : ViewModel() {

    var booleanLiveData: MutableLiveData<Boolean>? = null

    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)

    /**
     * Filled alongside unitNames in init so one index selects both a display name and its
     * PropertyItem. When a prompt is inserted at 0 in unitNames, a blank item is inserted at 0
     * here.
     */
    val properties = arrayListOf<PropertyItem>()

    val unitNames: ArrayList<String> = arrayListOf()

    val selectedUnitName = mutableStateOf("")

    /**
     * Index into properties read by triggerPropertyEvent. It starts at 0, which is the blank entry
     * when there are several units.
     */
    val selectedPropertyIndex = mutableStateOf(0)

    val isLoading = mutableStateOf(false)


    val selectedUnit = mutableStateOf("")

    /**
     * Also indexes properties, not a separate member list, when triggerMemberEvent runs.
     */
    val selectedMemberIndex = mutableStateOf(0)

    val isInvoicesLoading = mutableStateOf(false)

    /**
     * Replaced whole only on SUCCESS responses, so the previous list stays shown while loading or
     * after an error.
     */
    val dueInvoices: MutableState<ArrayList<Invoice>> = mutableStateOf(arrayListOf())
    val paidInvoices: MutableState<ArrayList<Invoice>> = mutableStateOf(arrayListOf())

    /**
     * Gets every emission through postValue, including non-success ones, so observers can react to
     * loading and error states.
     */
    val dueInvoicesResult = MutableLiveData<Resource<Invoices>?>(null)
    val paidInvoicesResult = MutableLiveData<Resource<Invoices>?>(null)

    init {
        userUtils.userPropertiesData()
        unitNames.clear()
        properties.addAll(userUtils.getProperties())

        // Example: names [A, B] give unitNames [prompt, A, B] and properties [blank, p1, p2]. A
        // single name adds no prompt.
        if (userUtils.getUnitNames().size > 1) {
            unitNames.add(0,resourceProvider.getString(R.string.services_select_unit))
            properties.add(0,PropertyItem(""))

        }
        unitNames.addAll(userUtils.getUnitNames())
        // With no units from userUtils, the selection stays empty.
        // With several units, index 0 is the placeholder prompt.
        selectedUnitName.value = unitNames.getOrElse(0) { "" }
        selectedUnit.value = unitNames.getOrElse(0) { "" }
    }

    /**
     * Returns as soon as collection is launched in viewModelScope, and emissions arrive later.
     * Each one first overwrites status, which getPaidInvoices also writes, so whichever flow emits
     * last sets it.
     */
    suspend fun getDueInvoices(unitId: String, memberType: String) {

        repository.getDueInvoices(unitId, memberType).onEach { response ->
            status.value = response.status
            dueInvoicesResult.postValue(response)
            if (status.value == Status.SUCCESS) {
                dueInvoices.value = response.data?.invoices!!

            }
        }.launchIn(viewModelScope)
    }

    /**
     * Same steps as getDueInvoices, but uses the paid endpoint and writes paidInvoices and
     * paidInvoicesResult.
     */
    suspend fun getPaidInvoices(unitId: String, memberType: String) {

        repository.getPaidInvoices(unitId, memberType).onEach { response ->
            status.value = response.status
            paidInvoicesResult.postValue(response)
            if (status.value == Status.SUCCESS) {
                paidInvoices.value = response.data?.invoices!!

            }
        }.launchIn(viewModelScope)

    }

    fun triggerPropertyEvent() {

        val unitId = properties.get(selectedPropertyIndex.value).unitId
        val memberType = properties.get(selectedPropertyIndex.value).memberType
        // A null unitId makes this a no-op. Because events is fixed to Hide, only due invoices are
        // requested.
        unitId?.let { it ->
            val events: BillsListingEvent = Hide
            viewModelScope.launch {
                when (events) {
                    Show -> getPaidInvoices(it, memberType.toString())
                    Hide -> getDueInvoices(it, memberType.toString())
                }
            }
        }
    }

    fun triggerMemberEvent() {

        val unitId = properties.get(selectedMemberIndex.value).unitId
        val memberType = properties[selectedMemberIndex.value].memberType

        // Because events is fixed to Show, this requests only paid invoices for the entry at
        // selectedMemberIndex.
        val events: BillsListingEvent = Show
        viewModelScope.launch {
            when (events) {
                Show -> getPaidInvoices(unitId!!, memberType.toString())
                Hide -> getDueInvoices(unitId!!, memberType.toString())
            }
        }
    }
}
