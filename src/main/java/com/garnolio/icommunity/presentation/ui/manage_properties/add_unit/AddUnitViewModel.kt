/*
 * Holds the Compose state for adding a unit and submits it: addUnitAction copies the entered unit
 * into one shared request, and addCommunityRequest collects the repository's sign-up flow. Each
 * emission overwrites status, and a SUCCESS emission fills the dialog texts and then shows the
 * dialog.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_unit

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository as AuthenticationRepositoryImpl

class AddUnitViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthenticationRepositoryImpl
) : ViewModel() {
    /**
     * Read from preferences once, when the view model is created, so later preference changes do
     * not reach this state.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)

    val status = mutableStateOf(Status.DEFAULT)

    val successDialogVisible = mutableStateOf(false)
    val successTitle = mutableStateOf("")
    val color = mutableStateOf(Color.Black)
    val successBody = mutableStateOf("")

    val unit = mutableStateOf("")
    val isSubmitEnabled = mutableStateOf(false)

    /**
     * One request instance is reused for every submission, so each call overwrites its unit field
     * instead of building a new request.
     */
    private val unitRequest = SignUpRequestModel()

    fun addUnitAction() {
        viewModelScope.launch {
            unitRequest.unit = unit.value
            addCommunityRequest()
        }
    }

    // Sends the request and shows the success dialog texts once the status turns SUCCESS.
    suspend fun addCommunityRequest() {
        // launchIn returns at once, so this suspend function does not wait for a result, and each
        // call starts another collection that runs in viewModelScope.
        repository.signUp(unitRequest).onEach { result ->
            status.value = result.status
            if (status.value == Status.SUCCESS) {
                // Title and body are set before the visibility flag, so the dialog opens with this
                // result's text.
                successTitle.value =
                    resourceProvider.getString(R.string.add_unit_dialog_tile_success_text)
                successBody.value =
                    resourceProvider.getString(R.string.add_unit_dialog_body_success_text)
                successDialogVisible.value = true
            }
        }.launchIn(viewModelScope)
    }
}
