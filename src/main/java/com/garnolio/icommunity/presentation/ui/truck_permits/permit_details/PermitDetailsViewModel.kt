/*
 * Backs the truck permit details screen: it works out which permit to show from the saved
 * navigation state, loads it through PermitRepository, and can cancel it. Both actions go through
 * onTriggerEvent, which starts a coroutine that calls a private function to collect a repository
 * flow in viewModelScope. Each emission's status is copied into the shared status state.
 * Successful results land in permitData or isCancelled, and error or failed results put their
 * message into errorMessage.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.permit_details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.truck_permit.TruckPermitsData
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import repository.PermitRepository

import event.TruckPermitsEvent

import event.LiveEvent as EventLiveData

@HiltViewModel
class PermitDetailsViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    communitySettings: CommunitySettings,
    settings: FinancialBlockSettings?,
    private val repository: PermitRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    /**
     * Holds an empty string when the key is absent, so the loaders' null guards only stop on an
     * explicitly null value. The init block may replace it with the notification's item id.
     */
    val permitId: MutableLiveData<String> = savedStateHandle.getLiveData("truck_permit_details", "")
    val args: MutableLiveData<Int> = savedStateHandle.getLiveData("args", 0)

    /**
     * Starts as an empty TruckPermitsData and is replaced only by a successful details load that
     * carries inner data.
     */
    val permitData = mutableStateOf(TruckPermitsData())
    val errorMessage = EventLiveData<String>()
    val isProcessing = mutableStateOf(false)
    val isCancelled = mutableStateOf(false)

    init {
        val selectedUnit: Unit? = savedStateHandle["selected_unit"]
        val isFromNotification: Boolean? = savedStateHandle["is_form_notification"]
        val notificationId: String? = savedStateHandle["item_id"]
        val _currentPermitId = mutableStateOf("-1")

        // A missing or false flag keeps the navigation id. A true flag replaces it with the id
        // stored under item_id.
        if (isFromNotification == true) {
            permitId.value = notificationId.toString()
            _currentPermitId.value = "0"
        } else {
            _currentPermitId.value = "-1"
        }
        // Runs after any id override, so the first fetch uses the final permitId.
        onTriggerEvent(TruckPermitsEvent.GetDetails)
    }

    /**
     * Each call starts its own coroutine, so repeated events run side by side and all write to the
     * same status.
     */
    fun onTriggerEvent(truckPermitsEvents: TruckPermitsEvent) {
        viewModelScope.launch {
            when (truckPermitsEvents) {
                TruckPermitsEvent.GetDetails -> {
                    getPermitDetails()
                }

                TruckPermitsEvent.CancelTicket -> {
                    cancelTicket()
                }

                else -> {}
            }
        }
    }

    private suspend fun cancelTicket() {
        val permitId = permitId.value ?: return
        // launchIn collects as a separate job, so this function returns at once and collection
        // stops when the ViewModel is cleared.
        repository.cancelPermit(permitId).onEach {
            status.value = it.status
            when (it.status) {
                Status.SUCCESS -> {
                    val result = it.data as com.garnolio.icommunity.domain.common.Status?
                    isCancelled.value = true
                }

                Status.ERROR, Status.FAILED -> {
                    errorMessage.value = it.message.toString()
                }

                else -> {}
            }
        }.launchIn(viewModelScope)
    }


    private suspend fun getPermitDetails() {
        val permitId = permitId.value ?: return
        repository.getPermitDetails(permitId).onEach { resource ->
            status.value = resource.status
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let {
                        // With a null payload or null inner data, permitData keeps its previous
                        // value even though status reads SUCCESS.
                        it.data?.let { data ->
                            permitData.value = data
                        }
                    }
                }
                Status.ERROR, Status.FAILED -> {
                    errorMessage.value = resource.message.toString()
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }
}
