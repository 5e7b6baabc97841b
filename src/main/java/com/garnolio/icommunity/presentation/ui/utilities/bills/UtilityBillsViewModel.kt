/*
 * Loads the bills for the utility passed in through saved state and exposes them as Compose state.
 * On creation it picks the pre-paid or post-paid repository flow by the utility's member type.
 * Each emitted resource updates status, and successes replace bills or prePaidBills. Only the
 * pre-paid path also republishes every resource through billsResource, so it stays null for
 * post-paid utilities.
 */
package com.garnolio.icommunity.presentation.ui.utilities.bills

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.utilities.Bill
import com.garnolio.icommunity.domain.utilities.Utility
import com.garnolio.icommunity.domain.utilities.UtilityBills
import com.garnolio.icommunity.utils.UtilitiesMemberType
import com.garnolio.icommunity.domain.utilities.pre_paid.PreBill
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import resource.Resource
import com.garnolio.icommunity.utils.Status
import repository.UtilityBillsRepository
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class UtilityBillsViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    private val repository: UtilityBillsRepository,
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    userUtils: UserUtils
) : ViewModel() {
    /**
     * Read once at construction, so later preference changes are not reflected here.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    val status = mutableStateOf(Status.DEFAULT)
    /**
     * Falls back to Utility() when saved state has no "utility" entry, and init reads it only
     * once.
     */
    val utility = savedStateHandle.getLiveData<Utility>("utility", Utility())
    val bills = mutableStateOf(ArrayList<Bill>())
    val prePaidBills = mutableStateOf(ArrayList<PreBill>())
    val billsResource = MutableLiveData<Resource<UtilityBills>>(null)

    init {
        val utilityId = utility.value?.id
        viewModelScope.launch {
            // Any member type other than PREPAID, including null, takes the post-paid path.
            if (utility.value?.memberType != UtilitiesMemberType.PREPAID) {
                // The !! throws when the utility or its id is null.
                getUtilityBills(id = utilityId!!)
            } else {
                getUtilityPreBills(id = utilityId!!)
            }
        }
    }

    /**
     * Returns as soon as collection is launched; launchIn ties collection to viewModelScope, so it
     * is cancelled when the ViewModel is cleared.
     */
    private suspend fun getUtilityBills(id: String) {
        repository.getUtilityBills(id)
            .onEach { resource ->
                when (resource.status) {
                    // LOADING and every status other than SUCCESS only copy the status, and any
                    // data is ignored.
                    Status.LOADING -> {
                        status.value = resource.status
                    }
                    Status.SUCCESS -> {
                        status.value = resource.status
                        // A success whose data or inner data is null updates status but keeps the
                        // previous list.
                        resource.data?.data?.let { data ->
                            if (bills.value.isNotEmpty()) bills.value.clear()
                            bills.value = data
                        }
                    }
                    else -> status.value = resource.status
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun getUtilityPreBills(id: String) {
        repository.getUtilityPreBills(id)
            .onEach { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        status.value = resource.status
                        // Unlike the post-paid path, every resource is also pushed to
                        // billsResource.
                        billsResource.value = resource
                    }
                    Status.SUCCESS -> {
                        status.value = resource.status
                        billsResource.value = resource
                        resource.data?.predata?.let { data ->
                            if (prePaidBills.value.isNotEmpty()) prePaidBills.value.clear()
                            prePaidBills.value = data
                        }
                    }
                    else -> {
                        status.value = resource.status
                        billsResource.value = resource
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
