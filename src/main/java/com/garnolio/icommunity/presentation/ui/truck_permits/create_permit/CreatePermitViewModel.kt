package com.garnolio.icommunity.presentation.ui.truck_permits.create_permit

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.truck_permit.TruckPermitsRequestBody
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import event.LiveEvent
import event.TruckPermitsEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.PermitRepository

/**
 * The new truck permit form of the selected unit: entry type ("0" one time, "1" scheduled), the
 * start and end dates picked inside the allowed window, and the supplier's name.
 */
@HiltViewModel
class CreatePermitViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resources: ResourceProvider,
    private val repository: PermitRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)

    /** The unit the permit is for, handed over by the permits home screen. */
    val selectedUnit: Unit? = savedStateHandle["selected_unit"]

    /**
     * The entry type starts as "0", one time.
     */
    val typeSelection = mutableStateOf("0")

    /** Dates can be picked from today up to a month ahead. */
    val validDateFrom: Calendar = Calendar.getInstance()
    /**
     * Adding one month clamps at the month's end: a window opened on 31 January ends on the last
     * day of February.
     */
    val validDateTo: Calendar = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }

    /** The start and end dates as picked; the start date starts as today. */
    val registrationNumberUpdate = mutableStateOf(
        Pair(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(validDateFrom.time), "")
    )
    val errorLoadState = mutableStateOf(Pair(false, ""))

    /** The supplier's name and its error. */
    val distanceFromResidenceData = mutableStateOf("")
    /**
     * First is whether the error shows, second its text.
     */
    val truckImg = mutableStateOf(Pair(false, ""))

    /** Set when the request has been answered; the dialog shows [dataLoadMessage]. */
    val allowUpload = mutableStateOf(false)
    val formUploadSuccessful = mutableStateOf(false)
    val dataLoadMessage = mutableStateOf("")

    /** Failure messages, shown once each. */
    val message = LiveEvent<String>()

    /** Checks the supplier's name: it must not be blank. */
    fun onDistanceFromResidenceChange(name: String) {
        // A name of only spaces counts as blank. This sets only the error; the name itself is not
        // stored here.
        truckImg.value = if (name.isBlank()) {
            Pair(true, resources.getString(R.string.register_error))
        } else {
            Pair(false, "")
        }
    }

    fun onTriggerEvent(event: TruckPermitsEvent) {
        viewModelScope.launch {
            when (event) {
                TruckPermitsEvent.UploadData -> createPermit()
                else -> {}
            }
        }
    }

    /**
     * This only builds the request and starts collecting it, then returns before any response
     * arrives.
     */
    private suspend fun createPermit() {
        // Both dates are dd/MM/yyyy text as picked and are sent without conversion. The end date
        // is empty until one is picked.
        val dates = registrationNumberUpdate.value
        val body = TruckPermitsRequestBody(
            type = typeSelection.value,
            startDate = dates.first,
            // A one-time permit ends on the day it starts.
            endDate = if (typeSelection.value == "1") dates.second else dates.first,
            supplier = distanceFromResidenceData.value,
            unitId = selectedUnit?.id,
            unitName = selectedUnit?.unitNo
        )
        // Collection runs in viewModelScope. Each UploadData starts a new request, even while one
        // is in progress.
        repository.createPermit(body).onEach {
            status.value = it.status
            when (it.status) {
                Status.SUCCESS -> {
                    // The message is set before allowUpload, so the dialog opened by allowUpload
                    // already has its text. A missing message becomes empty.
                    formUploadSuccessful.value = true
                    dataLoadMessage.value = it.data?.message ?: ""
                    allowUpload.value = true
                }
                // Failures do not set allowUpload, so they show no dialog, only the message event.
                Status.ERROR, Status.FAILED -> message.value = it.message.toString()
                else -> {}
            }
        }.launchIn(viewModelScope)
    }
}
