/*
 * Loads one reservation's details as soon as the view model is created and keeps them in Compose
 * state. On success it also generates a QR bitmap from the reservation's id. Cancelling is the
 * only action reachable from outside, through onTriggerEvent. A successful cancel raises
 * showDialogWithImg, while errors from either request go to snackbarMessage. Both requests use the
 * same id read from saved state.
 */
package com.garnolio.icommunity.presentation.ui.reservations.schedule_details

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reservations.ReservationEvent
import com.garnolio.icommunity.domain.reservation.schedule.ScheduleDetailsItem
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.ToolbarUtils
import repository.ReservationRepository

/**
 * The details of one reservation, opened with its "item_id" from the reservations list or from a
 * notification, and its cancellation. "selected_type" 0 (upcoming) allows a cancel, 1 (history)
 * does not.
 */
@HiltViewModel
class ReservationViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    savedStateHandle: SavedStateHandle,
    private val preferenceHelper: PreferenceHelper,
    private val repository: ReservationRepository
) : ViewModel() {

    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val networkStatus = mutableStateOf(Status.DEFAULT)
    val scheduleDetails = mutableStateOf<ScheduleDetailsItem?>(null)
    /**
     * A missing selected_type counts as 0, so cancelling is allowed unless a nonzero value was
     * passed.
     */
    val canCancel = mutableStateOf((savedStateHandle.get<Int>("selected_type") ?: 0) == 0)
    /** The reservation's QR code, drawn from its id. */
    val bitmap = mutableStateOf<Bitmap?>(null)
    val contentView = mutableStateOf<ScheduleDetailsContentView?>(null)
    /** Set after a successful cancellation, to show the confirmation dialog. */
    val showDialogWithImg = mutableStateOf(false)
    val snackbarMessage = MutableLiveData<String>()

    /**
     * Read once at creation and used by both the details load and the cancel request.
     */
    private val reservationId: String = savedStateHandle.get<String>("item_id") ?: ""

    init {
        // Starting the load in init means it runs once per view model. Configuration changes that
        // keep the view model do not repeat it.
        getReservationDetails()
    }

    /** Only the cancel event is handled here; the details load when the screen opens. */
    fun onTriggerEvent(reservationEvent: ReservationEvent) {
        viewModelScope.launch {
            when (reservationEvent) {
                ReservationEvent.ReservationsSingletonG.instance -> cancelReservation()
                else -> {}
            }
        }
    }

    private fun getReservationDetails() {
        // The language code is read from preferenceHelper at call time, not from the language
        // state above.
        repository.getReservationDetails(reservationId, preferenceHelper.selectedLanguage.code)
            .onEach { response ->
                networkStatus.value = response.status
                when (response.status) {
                    Status.SUCCESS -> {
                        val details = response.data?.data
                        scheduleDetails.value = details
                        // When the details or their id are null, bitmap is set to null.
                        bitmap.value = details?.id?.let { ToolbarUtils.generateQrCode(it) }
                    }
                    Status.ERROR,
                    Status.FAILED -> snackbarMessage.value = response.message.toString()
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    private fun cancelReservation() {
        repository.cancelReservation(reservationId)
            .onEach { response ->
                when (response.status) {
                    // Only the dialog flag changes on success. scheduleDetails, canCancel and
                    // networkStatus are left as they were.
                    Status.SUCCESS -> showDialogWithImg.value = true
                    Status.ERROR,
                    Status.FAILED -> snackbarMessage.value = response.message.toString()
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }
}
