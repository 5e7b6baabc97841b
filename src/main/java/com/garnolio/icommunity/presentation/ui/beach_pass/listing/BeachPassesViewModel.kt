package com.garnolio.icommunity.presentation.ui.beach_pass.listing

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.beach_pass.BeachPassInvites
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository

/**
 * The user's beach passes, one row per invite of every pass, and removing one: the list sets
 * [selectedInviteId] and raises [showRemoveDialog]; confirming the dialog calls [removeInvite].
 */
@HiltViewModel
class BeachPassesViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: BadgeRepository,
    val analyticsManager: AnalyticsLogger,
) : ViewModel() {

    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)

    val beachPassInvites: SnapshotStateList<BeachPassInvites> = mutableStateListOf()

    /**
     * Set by the list before showRemoveDialog is raised. removeInvite sends whatever id is held
     * here at that moment.
     */
    var selectedInviteId: String = ""
    val showRemoveDialog = mutableStateOf(false)

    /** Loads the passes again; the screen calls it each time its view is created. */
    fun loadInvites() {
        viewModelScope.launch {
            // Every call adds another collection in viewModelScope. An earlier one that is still
            // running keeps updating status and the list.
            repository.getBeachPassesInvites().onEach {
                status.value = it.status
                if (it.status == Status.SUCCESS) {
                    // Cleared only on success, so a failed reload keeps the rows already shown.
                    // The rows of all passes are flattened into one list, and null data or passes
                    // leaves it empty.
                    beachPassInvites.clear()
                    it.data?.passes?.forEach { pass -> beachPassInvites.addAll(pass.beachPassInvites) }
                }
            }.launchIn(viewModelScope)
        }
    }

    /** Removes the selected invite, and drops its row once the server has removed it. */
    fun removeInvite() {
        // Captured before launching, so a later selection does not change which row is dropped on
        // success.
        val inviteId = selectedInviteId
        viewModelScope.launch {
            repository.removeBeachPassInvite(InviteRequestModel(id = inviteId)).onEach {
                status.value = it.status
                if (it.status == Status.SUCCESS) {
                    beachPassInvites.removeAll { invite -> invite.id == inviteId }
                }
            }.launchIn(viewModelScope)
        }
    }
}
