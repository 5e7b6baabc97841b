/*
 * Holds the maintenance screen's state, loads the maintenance bills for a chosen unit and pays a
 * bill. Setup reads the owner's stored properties and unit names. With a single unit it fires Show
 * at once; with several it waits for the screen to set selectedUnitIndex. Show fetches the unit
 * for the selected property, and its success fires Hide, which loads bills using that unit's
 * externalId and the property's accountId. Pay builds a request from the selected bill, property,
 * unit, reference and amount, and each repository flow writes its results into Compose state in
 * viewModelScope.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import com.garnolio.icommunity.domain.maintenance.MaintenanceBills
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.network.request.maintenance.PayMaintenanceBillsRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.utils.ValidateInput
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.MaintenanceRepository
import resource.Resource
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class MaintenanceViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    private val repository: MaintenanceRepository,
    private val resourceProvider: ResourceProvider,
    userUtils: UserUtils
) : ViewModel() {


    //language
    var selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
   /**
    * Both the bills flow and the payment flow write this, so it shows whichever emitted last.
    */
   var status= mutableStateOf(Status.DEFAULT)

    var unitNames = ArrayList<String>()
    private var ownerProperties = ArrayList<PropertyItem>()
    var selectedUnitName = mutableStateOf("")
    /**
     * Index into both unitNames and ownerProperties. With several units, index 0 is the
     * placeholder entry, not a real property.
     */
    var selectedUnitIndex = mutableStateOf(0)
    var isLoading=  mutableStateOf(false)
    var selectedProperty = mutableStateOf(PropertyItem())
    var selectedUnit = mutableStateOf(Unit())
    var amount = mutableStateOf("")
    var emptyMessage = mutableStateOf(resourceProvider.getString(R.string.maintenance_empty_screen))
    val validation = mutableStateOf(ValidateInput.DEFAULT)
    val bills = mutableStateListOf<MaintenanceBillItem>()
    var selectedBill = mutableStateOf(MaintenanceBillItem())
    var reference = mutableStateOf("")
    var billsResponse = MutableLiveData<Resource<MaintenanceBills>?>(null)
    private var payResponse = MutableLiveData<Resource<MakeOrderData?>?>(null)
    var paymentOrder = mutableStateOf<MakeOrderData?>(null)
    var paymentMessage = mutableStateOf("")
    var errorMessage = mutableStateOf("")
    var isPaymentDialogVisible = mutableStateOf(false)
    var hasLpfBill = mutableStateOf(false)

    init {
        //get owner units names and ids
        userUtils.userPropertiesData(true)
        unitNames.clear()
        preferenceHelper.ownerProperties?.let {
            ownerProperties.addAll(
                it.filterNotNull()
            )
        }
        // With more than one name, a prompt entry and a blank PropertyItem go in at position 0 of
        // both lists so the two lists stay aligned. For names A and B, index 1 selects A in
        // unitNames and the first stored property in ownerProperties.
        if (userUtils.getUnitNames().size > 1) {
            unitNames.add(0, resourceProvider.getString(R.string.services_select_unit))
            ownerProperties.add(0, PropertyItem(""))
            unitNames.addAll(userUtils.getUnitNames())
        } else {
            unitNames.addAll(userUtils.getUnitNames())
            // With exactly one unit no choice is needed, so loading starts at index 0 at once.
            // With no units, nothing loads.
            if (unitNames.isNotEmpty()) onTriggerEvent(MaintenanceEvent.Show)
        }

        // unitNames is empty here only if getUnitNames() returns no name; with zero units the
        // selected name stays blank.
        selectedUnitName.value = unitNames.firstOrNull() ?: ""
    }

    private suspend fun getMaintenanceBills() {
        // Stored here so the Pay request later reuses the accountId and unitName of the property
        // these bills belong to.
        selectedProperty.value = ownerProperties[selectedUnitIndex.value]
        repository.getMaintenanceBills(
            selectedUnit.value.externalId,
            selectedProperty.value.accountId
        )
            .onEach {
                // Every emission, including loading and errors, updates status and billsResponse.
                // The bill list changes only on success, so a failed reload leaves the earlier
                // bills on screen.
                status.value=it.status
                billsResponse.value = it
                if (it.status == Status.SUCCESS ) {
                    // Cleared first so a reload replaces the list instead of appending to it. If
                    // the success carries no data, the list ends empty and hasLpfBill keeps its
                    // old value.
                    bills.clear()
                    it.data?.let { model ->
                        bills.addAll(model.data)
                        hasLpfBill.value = bills.any { bill -> bill.type == "LPF" }
                    }
                    // After a successful load, an empty result swaps the initial prompt for the
                    // no-bills text.
                    emptyMessage.value  = resourceProvider.getString(
                        if(bills.isEmpty())R.string.maintenance_no_bills else R.string.maintenance_empty_screen)
                }

            }
            .launchIn(viewModelScope)
    }


    private suspend fun listingUnits() {
        // Queries with the unitId of the property at selectedUnitIndex, converted to text.
        repository.getUnits(ownerProperties?.get(selectedUnitIndex.value)?.unitId.toString())
            .onEach {
                if (it.status == Status.SUCCESS) {
                    it.data?.unit?.let { unit ->
                        selectedUnit.value = unit
                    }
                    // Bills are requested only after the unit arrives, because their query needs
                    // its externalId. Hide also fires when the success carries no unit, and then
                    // the previous selectedUnit is used.
                    onTriggerEvent(MaintenanceEvent.Hide)
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun payMaintenanceBill(requestData : PayMaintenanceBillsRequestModel) {
        repository.payMaintenanceBill( requestData)
            .onEach {
                status.value=it.status
                payResponse.value = it
                // the order's checkout page is what the screen opens next
                if (it.status == Status.SUCCESS) paymentOrder.value = it.data
            }
            .launchIn(viewModelScope)
    }

    fun onTriggerEvent(events: MaintenanceEvent) {
        viewModelScope.launch {
            // Each branch only starts a flow collection and returns, so events never wait for one
            // another's results.
            when (events) {
                MaintenanceEvent.Show -> {
                    listingUnits()
                }
                MaintenanceEvent.Hide -> {
                    getMaintenanceBills()
                }

                MaintenanceEvent.Pay -> {
                    // amount.value must parse as a decimal such as "150.50". The request carries
                    // BigDecimal's text form of that value.
                    payMaintenanceBill(
                        PayMaintenanceBillsRequestModel (
                            customerTrxId  = selectedBill.value.customerTrxId ,
                            billRef  = reference.value ,
                            accountId  = selectedProperty.value.accountId,
                            amount  =  BigDecimal(amount.value).toString(),
                            unitName = selectedProperty.value.unitName,
                            unitId = selectedUnit.value.id,
                            buildingId = selectedUnit.value.externalId,
                            year = selectedBill.value.year
                        )
                    )
                }

            }
        }
    }
}
