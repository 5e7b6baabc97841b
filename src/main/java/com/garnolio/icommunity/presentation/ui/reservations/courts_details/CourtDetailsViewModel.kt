/*
 * Holds the court-booking screen's state and loads it in two steps. getCourts fetches the
 * category's courts, picks the one flagged defaultSelection or else the first, and then calls
 * getCourtSlots for that court on the selected day. Every repository flow is collected in
 * viewModelScope and copies each response's status into Compose state. Lists are filled on
 * SUCCESS, and the message is posted to toastMessage on ERROR or FAILED. onTriggerEvent maps two
 * ReservationEvent singletons to the server-time check and the courts load, and ignores all
 * others.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reservations.ReservationEvent
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.icommunity.domain.reservation.courts.CourtSlotsDetails
import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestModel
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository
import repository.ReservationRepository
import resource.Resource

/**
 * The courts of one reservation category ("category") and their free time slots on a picked day,
 * booked for the unit passed as "unit". The day can be picked from today until a month ahead; it is
 * shown as dd/MM/yyyy and sent as yyyy-MM-dd.
 */
@HiltViewModel
class CourtDetailsViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    savedStateHandle: SavedStateHandle,
    preferenceHelper: PreferenceHelper,
    private val repository: ReservationRepository,
    private val badgeRepository: BadgeRepository
) : ViewModel() {

    /**
     * Read once when the view model is created; later changes to the preference are not picked up
     * here.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    val courtsStatus = mutableStateOf(Status.DEFAULT)
    /**
     * Read once from saved state and possibly null. A null category makes getCourts pass an empty
     * id.
     */
    val category: CategoryData? = savedStateHandle.get<CategoryData>("category")
    val unit: Unit? = savedStateHandle.get<Unit>("unit")

    var courts: SnapshotStateList<CourtsDetailsOfCategory> = mutableStateListOf()
    val slots = mutableStateListOf<CourtSlotsDetails>()
    /**
     * A plain ArrayList, not snapshot state, so adding or removing slots recomposes nothing. The
     * screen reacts through calendarVisible instead.
     */
    val selectedSlots = ArrayList<CourtSlotsDetails>()
    val selectedCourtIndex = mutableStateOf(0)
    val selectedCourtId = mutableStateOf("")

    val startCalendar: Calendar = Calendar.getInstance()
    /**
     * One month after creation, with Calendar clamping the day-of-month. For example, a start on
     * the 31st, when the next month has 30 days, ends on the 30th.
     */
    val endCalendar: Calendar = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
    /**
     * Starts at today's date. The English locale keeps the digits ASCII so getSelectedDay can
     * parse the value back whatever the device locale.
     */
    val selectedDate = mutableStateOf(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(startCalendar.time))
    /** True once a slot has been tapped; it enables the continue button. */
    val calendarVisible = mutableStateOf(false)

    val reservationRequest = mutableStateOf(PostReservationRequestModel())
    val toastMessage = MutableLiveData<String>()
    val finishEvent = MutableLiveData<Boolean>()
    val serverTime = MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>()

    /**
     * Each event gets a new coroutine. The called functions only start flows, so the coroutine
     * ends at once while collection continues in viewModelScope.
     */
    fun onTriggerEvent(reservationEvent: ReservationEvent) {
        viewModelScope.launch {
            when (reservationEvent) {
                ReservationEvent.ReservationsSingletonE.instance -> checkServerTime()
                ReservationEvent.ReservationsSingletonF.instance -> getCourts()
                else -> {}
            }
        }
    }

    /** The picked day in the form the reservation requests take. */
    fun getSelectedDay(): String {
        // The two patterns only reorder the parts: a value shown as dd/MM/yyyy goes out as
        // yyyy-MM-dd. Text that does not match the first pattern makes parse throw a
        // ParseException.
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(selectedDate.value)
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date!!)
    }

    private fun getCourts() {
        repository.getCourts(category?.id.orEmpty(), selectedCourtIndex.value)
            .onEach { response ->
                courtsStatus.value = response.status
                status.value = response.status
                when (response.status) {
                    Status.SUCCESS -> {
                        // Cleared and refilled in place, so observers of the same
                        // SnapshotStateList see the new courts. On error the old courts stay.
                        courts.clear()
                        response.data?.data?.let { courts.addAll(it) }
                        // For courts [A, B flagged, C], B is chosen. With none flagged, A is
                        // chosen. With an empty list, nothing is chosen and no slots are
                        // requested.
                        val selectedCourt = courts.firstOrNull { it.defaultSelection } ?: courts.firstOrNull()
                        if (selectedCourt != null) {
                            selectedCourtId.value = selectedCourt.id.toString()
                            // Slots are requested only after a court id has been set, so this
                            // chained call always has one.
                            getCourtSlots()
                        }
                    }
                    Status.ERROR,
                    Status.FAILED -> toastMessage.value = response.message.toString()
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    /** Loads the slots of the selected court on the picked day; the slots picked before are dropped. */
    fun getCourtSlots() {
        // Runs before the request, so picks from the previous day or court never carry over, even
        // if the new request fails.
        selectedSlots.clear()
        calendarVisible.value = false
        repository.getCourtTimeSlots(getSelectedDay(), selectedCourtId.value)
            .onEach { response ->
                status.value = response.status
                when (response.status) {
                    Status.SUCCESS -> {
                        // Replaced only on SUCCESS; on ERROR or FAILED the earlier slots stay on
                        // screen.
                        slots.clear()
                        response.data?.data?.let { slots.addAll(it) }
                    }
                    Status.ERROR,
                    Status.FAILED -> toastMessage.value = response.message.toString()
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    private fun checkServerTime() {
        badgeRepository.getServerTime()
            .onEach { response ->
                status.value = response.status
                // Every Resource is posted, loading states included, so the observer sees each
                // stage and not only the result.
                serverTime.value = response
                if (response.status == Status.ERROR || response.status == Status.FAILED) {
                    toastMessage.value = response.message.toString()
                }
            }
            .launchIn(viewModelScope)
    }
}
