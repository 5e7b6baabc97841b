/*
 * Loads the user's gate passes into a snapshot list and deletes one on request. onTriggerEvent
 * maps Load and Delete to repository flows collected in viewModelScope. status follows every
 * emission of both calls, while gatePassesStatus follows only the load. deleteGatePassId must be
 * set before Delete is triggered, since the delete reads it.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.listing

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.gate_pass.GatePass
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import event.GatePassEvents
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository

/**
 * The user's gate passes, and deleting one: the list screen sets [deleteGatePassId] and raises
 * [deleteGatePassBottomSheetDialog]; confirming the dialog sends Delete.
 */
@HiltViewModel
class GatePassesViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: BadgeRepository,
    val analytics: AnalyticsLogger,
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)

    val gatePasses: SnapshotStateList<GatePass> = mutableStateListOf()
    val gatePassesStatus = mutableStateOf(Status.DEFAULT)

    /**
     * Empty until the list screen picks a pass to delete.
     */
    var deleteGatePassId: String = ""
    val deleteGatePassBottomSheetDialog = MutableLiveData<Boolean>()

    fun onTriggerEvent(event: GatePassEvents) {
        viewModelScope.launch {
            when (event) {
                GatePassEvents.Load -> getGatePasses()
                GatePassEvents.Delete -> deleteGatePass()
            }
        }
    }

    private suspend fun getGatePasses() {
        repository.getGatePassesInvites().onEach {
            status.value = it.status
            gatePassesStatus.value = it.status
            if (it.status == Status.SUCCESS) {
                // Cleared only on SUCCESS, so loading and error emissions keep the previous list
                // on screen. A null invites list leaves it empty.
                gatePasses.clear()
                it.data?.invites?.let { invites -> gatePasses.addAll(invites) }
            }
        }.launchIn(viewModelScope)
    }

    /** Removes the pass from the list once the server has deleted it. */
    private suspend fun deleteGatePass() {
        // Copied before the request, so the local removal matches the id that was sent even if
        // deleteGatePassId changes while the call runs.
        val passId = deleteGatePassId
        repository.removeGatePassInvite(passId).onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS) {
                // Dropping the pass locally updates the snapshot list without reloading. Every
                // entry with that id is removed.
                gatePasses.removeAll { pass -> pass.id == passId }
            }
        }.launchIn(viewModelScope)
    }
}
