/*
 * Holds the Compose state for listing gate notification invites and deleting one of them. The UI
 * calls onTriggerEvent, and each event subscribes to a repository flow in viewModelScope. Every
 * emission copies its status into status, and a successful emission updates invites. Removal reads
 * selectedInviteId, so the caller must set it before triggering RemoveInvite.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.listing

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import management.BadgeRepository
import event.GateNotificationsEvent
import com.garnolio.icommunity.domain.gate_notifications.GateNotification
import com.garnolio.icommunity.domain.gate_notifications.GateNotifications
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class GateNotificationsViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    private val repository: BadgeRepository,
    val resourceProvider: ResourceProvider,
    val analytics: AnalyticsLogger,
) : ViewModel() {

    /**
     * This is read once at construction, so later preference changes don't show up here unless the
     * value is reassigned.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    var selectedInviteId: String = ""

    /**
     * This is a snapshot list, so clear, addAll and remove trigger recomposition of any composable
     * that reads it.
     */
    val invites: SnapshotStateList<GateNotification> = mutableStateListOf()

    /**
     * launchIn returns at once and collection runs in its own coroutine, so each GetInvites call
     * adds another collector.
     */
    private suspend fun getGateNotificationsInvites() {
        repository.getGateNotificationsInvites().onEach { dataState ->
            status.value = dataState.status
            // Non-success statuses only update status and leave the current list shown.
            if (dataState.status == Status.SUCCESS) {
                val data = dataState.data as GateNotifications?
                data?.invites?.let { notifications ->
                    invites.clear()
                    // sortWith sorts the repository's list in place, newest start date first.
                    if (notifications.size > 1) {
                        notifications.sortWith(InviteStartDateComparator())
                    }
                    // Clear followed by addAll replaces the contents, so an empty invites list
                    // empties the screen, while null data keeps the old rows.
                    invites.addAll(notifications)
                }
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun removeGatePassInvite() {
        repository.removeGatePassInvite(selectedInviteId).onEach { dataState ->
            status.value = dataState.status
            if (dataState.status == Status.SUCCESS) {
                // This is the domain Status, which carries the server message, not the
                // utils.Status enum used for state.
                val data = dataState.data as com.garnolio.icommunity.domain.common.Status?
                data?.let { d ->
                    if (d.message?.startsWith("success") == true) {
                        // selectedInviteId is read when the success arrives, so its value at that
                        // moment decides which row is dropped.
                        val invite = invites.firstOrNull { invite -> invite.id == selectedInviteId }
                        // If no row has that id, the list is left unchanged.
                        if (invite != null) {
                            invites.remove(invite)
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)

    }

    /**
     * Any event not matched below falls through to else and does nothing.
     */
    fun onTriggerEvent(event: GateNotificationsEvent) {
        viewModelScope.launch {
            when (event) {
                GateNotificationsEvent.GetInvites -> getGateNotificationsInvites()

                GateNotificationsEvent.RemoveInvite -> removeGatePassInvite()

                else -> {}
            }
        }
    }
}
