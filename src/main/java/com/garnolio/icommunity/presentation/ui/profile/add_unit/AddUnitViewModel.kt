/*
 * Holds the add-unit screen's state as Compose MutableState values and sends the entered unit
 * number through the repository's signUp flow. addUnitAction copies unit into the shared
 * signUpRequest, and addCommunityRequest then collects the flow in viewModelScope, mirroring each
 * emitted status into status. On SUCCESS it appends the unit to the stored properties as pending.
 * It then fills the dialog text before raising showSuccessDialog.
 */
package com.garnolio.icommunity.presentation.ui.profile.add_unit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository as AuthenticationRepositoryImpl

@HiltViewModel
class AddUnitViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val preferences: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    val repository: AuthenticationRepositoryImpl
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferences.selectedLanguage)

    // Defines the current state of the screen
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)

    val showSuccessDialog: MutableState<Boolean> = mutableStateOf(false)

    val successTitle = mutableStateOf("")
    val color = mutableStateOf(Color.Black)
    val successBody = mutableStateOf("")
    val unit = mutableStateOf("")
    val dialogVisible = mutableStateOf(false)

    /**
     * One request instance lives as long as the ViewModel; each submission overwrites only its
     * unit field, so its other fields carry over between calls.
     */
    val signUpRequest = SignUpRequestModel()


    fun addUnitAction() {
        viewModelScope.launch {
            // unit is read when the coroutine runs, so the number sent is whatever the field holds
            // at that moment.
            signUpRequest.unit = unit.value
            addCommunityRequest()
        }
    }

    suspend fun addCommunityRequest() {
        // launchIn starts a separate collector, so this function returns before any result
        // arrives, and every call starts another collector.
        repository.signUp(signUpRequest).onEach {
            this.status.value = it.status
            if (status.value == Status.SUCCESS) {
                // Stored properties must be non-null here, or the !! throws; toMutableList builds
                // a new list, which then replaces the saved one.
                val properties = preferences.myProperties!!.toMutableList()
                // The new unit is stored locally as pending until it is approved
                properties.add(
                    PropertyItem(
                        number = this.unit.value,
                        status = "pending"
                    )
                )
                preferences.saveMyProperties(properties)

                successTitle.value =
                    resourceProvider.getString(R.string.add_unit_dialog_tile_success_text)

                successBody.value =
                    resourceProvider.getString(R.string.add_unit_dialog_body_success_text)

                // Set after both text states are filled, so the dialog opens with its title and
                // body already in place.
                showSuccessDialog.value = true


            }
        }.launchIn(viewModelScope)

    }
}
