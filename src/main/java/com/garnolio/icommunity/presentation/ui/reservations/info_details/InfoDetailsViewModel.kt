/*
 * Sends a reservation request and exposes its progress and outcome as Compose state for the
 * details screen. At construction it reads "args" and "url" from the SavedStateHandle and the
 * selected language from preferences, once each. onTriggerEvent launches a coroutine that, for the
 * reserve event, calls onReserve. That method collects the repository flow and copies each
 * emission's status into status. It then sets message, isReserved and showDialog on success or on
 * the daily-limit error, and posts any other error text to errorEvent.
 */
package com.garnolio.icommunity.presentation.ui.reservations.info_details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestBody
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.reservations.ReservationEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.MutableBooleanLiveData
import repository.ReservationRepository

@HiltViewModel
class InfoDetailsViewModel @Inject constructor(
    val resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle,
    val preferences: PreferenceHelper,
    private val repository: ReservationRepository
) : ViewModel() {

    /**
     * Captured once, so later changes in preferences are not seen unless this state is reassigned.
     */
    val selectedLanguage = mutableStateOf(preferences.selectedLanguage)
    /**
     * The nullable type lets a null status from an emission be stored; it then falls to the empty
     * else branch.
     */
    val status : MutableState<Status?> = mutableStateOf(Status.DEFAULT)
    val isReserved = mutableStateOf(false)
    val errorEvent = MutableBooleanLiveData<String>()
    val message = mutableStateOf("")
    val showDialog = mutableStateOf(false)
    /**
     * Both values are null when the saved state lacks the key.
     */
    val reservationArgs: PostReservationRequestModel? = savedStateHandle.get<PostReservationRequestModel>("args")
    val reservationUrl: String? = savedStateHandle.get<String>("url")

    /**
     * Only the reserve event does anything; other events are ignored, and body is used only
     * for a reservation.
     */
    fun onTriggerEvent(reservationEvent: ReservationEvent, body: PostReservationRequestBody) {
        // onReserve only starts collection with launchIn, so this coroutine finishes almost at
        // once while collection continues.
        viewModelScope.launch {
            when (reservationEvent) {
                ReservationEvent.ReservationsSingletonH.instance -> {
                    onReserve(body)
                }
                else -> {}
            }
        }
    }

    /**
     * Each call starts a separate collection, so two calls let two flows write the same state
     * fields.
     */
    private suspend fun onReserve(body: PostReservationRequestBody) {
        repository.reserve(body = body)
            .onEach { dataState ->
                status.value = dataState.status

                when (status.value) {
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        val statusResponse = dataState.data
                        // A success with any other message, or with null data, changes only
                        // status.
                        if(statusResponse?.message == "success") {
                            message.value = resourceProvider.getString(R.string.reservation_confirmed)
                            isReserved.value = true
                        }
                    }
                    Status.ERROR, Status.FAILED -> {
                        // The daily reservation limit has already been reached
                        if(dataState.message == "max_reservationDay"){
                            message.value = resourceProvider.getString(R.string.reservation_slot_reserved)
                            // Reaching the limit is treated as reserved and also raises the
                            // dialog, unlike every other error.
                            isReserved.value = true
                            showDialog.value = true
                        } else {
                            // A null message becomes the text "null" here, so errorEvent always
                            // receives a string.
                            errorEvent.setValue(dataState.message.toString())
                        }
                    }
                    Status.DEFAULT -> {}
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }
}
