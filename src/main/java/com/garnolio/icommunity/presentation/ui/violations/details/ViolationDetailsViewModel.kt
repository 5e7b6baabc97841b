/*
 * Loads one violation's details and posts comments on it, exposing the results as Compose state
 * and LiveData for the screen. The init block picks the violation id, then onTriggerEvent
 * dispatches the work: Show fetches the details and Hide posts a comment. Both collect repository
 * flows in viewModelScope and write each emission's status into the shared status state, so
 * loading and commenting progress overwrite each other. A successful comment runs Show again with
 * the current violationId.
 */
package com.garnolio.icommunity.presentation.ui.violations.details

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.violations.Violation
import com.garnolio.icommunity.domain.violations.ViolationDetails
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.ViolationRepository
import resource.Resource

@HiltViewModel
class ViolationDetailsViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    val repository: ViolationRepository,
    state: SavedStateHandle,
    analytics: AnalyticsLogger,
    userUtils: UserUtils
) : ViewModel() {
    val selectedLanguage =
        mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(com.garnolio.icommunity.utils.Status.DEFAULT)
    /**
     * Null when the key is absent; every check compares it with true, so null behaves like false.
     */
    val isFormNotification: Boolean? = state.get("is_form_notification")

    /**
     * Backed by the saved state, so the write in init also replaces the stored "violationId"
     * entry.
     */
    val violationId = state.getLiveData<String>("violationId")


    val violationDetails = MutableLiveData<Resource<ViolationDetails>?>(null)

    val commentResult = MutableLiveData<Resource<Status>?>(null)
    val violation = mutableStateOf<Violation?>(null)
    /**
     * launchIn starts a separate collection and returns at once, so the caller does not wait, and
     * each call adds another collector. Each emission sets status, the whole resource and the
     * inner violation, which is null while data is absent.
     */
    private suspend fun getViolationsList(violationId: String) {
        repository.getViolationDetails(violationId, isFormNotification == true)
            .onEach {
                status.value = it.status
                violationDetails.value = it
                violation.value = it.data?.data
            }.launchIn(viewModelScope)
    }

    private suspend fun addViolationComment(commentRequestModel: PostActionRequestModel) {
        repository.addComment(commentRequestModel).onEach {
            status.value = it.status
            commentResult.value = it

            // Reload the details once the comment was posted
            if (it.status == com.garnolio.icommunity.utils.Status.SUCCESS) {
                onTriggerEvent(
                    ViolationsEvent.Show,
                    violationId.value
                )
            }
        }.launchIn(viewModelScope)
    }

    init {
        // A notification passes the violation id as "item_id"
        val validationName = state.get<String>("item_id")
        // Only notification launches replace the navigation id; if "item_id" is missing, the id
        // becomes null.
        if (isFormNotification == true) {
            violationId.value = validationName
        }
        // Runs once per ViewModel instance.
        onTriggerEvent(ViolationsEvent.Show, violationId.value)
    }
    fun onTriggerEvent(event: ViolationsEvent, id: String? = null, model: PostActionRequestModel? = null) {
        viewModelScope.launch {
            when (event) {
                ViolationsEvent.Show -> {
                    // Show needs a non-null id and Hide a non-null model; the !! throws otherwise,
                    // inside the launched coroutine.
                    getViolationsList(id!!)
                }
                ViolationsEvent.Hide -> {
                    addViolationComment(model!!)
                }
            }
        }
    }
}
