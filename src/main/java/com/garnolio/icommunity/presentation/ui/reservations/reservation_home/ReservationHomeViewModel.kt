/*
 * Backs a reservations home screen by turning screen events into repository requests and exposing
 * the results as Compose state. onTriggerEvent matches one of four singleton events and calls a
 * private loader for it. Each loader collects a repository flow in viewModelScope and copies every
 * response status into myViewState. On SUCCESS it fills a state field or list, and on ERROR or
 * FAILED it posts the message to errorEvents. The unit loader needs propertyItems and
 * selectedUnitIndex set first, and the scheduled and history loaders share the reservations list
 * and reservationsJob.
 */
package com.garnolio.icommunity.presentation.ui.reservations.reservation_home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.reservation.categories.Categories
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.icommunity.domain.reservation.schedule.Schedule
import com.garnolio.icommunity.domain.reservation.schedule.ScheduleDetailsItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import repository.ReservationRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.MutableBooleanLiveData
import app.reservations.ReservationEvent

class ReservationHomeViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    val userUtils: UserUtils,
    communitySettings: CommunitySettings,
    val financialBlockSettings: FinancialBlockSettings,
    private val repository: ReservationRepository,
) : ViewModel() {

    /**
     * The language is read from preferenceHelper once, when the ViewModel is built, so later
     * preference changes do not reach this state.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * Every loader writes here on each emission, so when several requests overlap this holds
     * whichever status arrived last.
     */
    val myViewState = mutableStateOf(Status.DEFAULT)
    val headerText = mutableStateOf("")
    val selectedUnitIndex = mutableStateOf(0)
    val isDataLoaded = mutableStateOf(false)
    /**
     * These two are plain ArrayLists, not snapshot state, so changing them does not recompose
     * anything; listingUnits reads propertyItems by selectedUnitIndex.
     */
    val unitIds = ArrayList<String>()
    val propertyItems = ArrayList<PropertyItem>()
    val selectedUnit = mutableStateOf(Unit())
    val currentPage = mutableStateOf(0)
    val isFinancialBlocked = mutableStateOf(false)
    val isUnitDelivered = mutableStateOf(false)
    var selectedPosition = -1
    /**
     * Only listingUnits assigns this, and only in the financially blocked case or when
     * isUnitDelivered comes out true; otherwise the earlier text stays.
     */
    val bannerText = mutableStateOf("")
    val categories = mutableStateListOf<CategoryData>()
    val reservations = mutableStateListOf<ScheduleDetailsItem>()
    val errorEvents = MutableBooleanLiveData<String>()
    /**
     * Holds the collector of the latest scheduled or history load, so the next load of either kind
     * can cancel it.
     */
    private var reservationsJob: Job? = null

    /**
     * Example: with selectedUnitIndex 1 and two property items, the second item's unitId is sent
     * as a string.
     */
    private suspend fun listingUnits() {
        // Without an entry at selectedUnitIndex (no units) nothing is requested.
        val ID = (propertyItems.getOrNull(selectedUnitIndex.value) ?: return).unitId.toString()
        // launchIn starts collection as a separate coroutine and returns at once, so this function
        // finishes before any response arrives.
        repository.unitRequest(ID).onEach { response ->
            myViewState.value = response.status
            when (response.status) {

                Status.SUCCESS -> {
                    val data = response.data as Units?
                    data?.let {
                        // When Units carries no unit, this emission ends here and selectedUnit,
                        // the flags and bannerText keep their earlier values.
                        selectedUnit.value = it.unit ?: return@onEach
                        //Check If User Blocked Financially Or Not
                        if (financialBlockSettings.canOpenReservations() && selectedUnit.value.financialBlock != 0) {
                            isFinancialBlocked.value = true
                            bannerText.value =
                                resourceProvider.getString(R.string.requests_financial_blocked_text)
                            return@onEach
                        }
                        isFinancialBlocked.value = false
                        //Check If Unit Is Delivered Or Not
                        isUnitDelivered.value = selectedUnit.value.unitDeliveryStatus.orEmpty().startsWith("0").apply {
                            if (this) bannerText.value = resourceProvider.getString(R.string.can_accessed_by_delivered_unit)
                        }
                    }
                }
                Status.ERROR,
                Status.FAILED -> {
                    // A null message becomes the text "null" through toString.
                    errorEvents.postValue(response.message.toString())
                }
                else -> {}
            }
        }.launchIn(viewModelScope)

    }

    private suspend fun reservationCategories() {
        // This collector is not kept in a Job, so a second call runs alongside the first.
        repository.categoriesRequest().onEach { response ->
            myViewState.value = response.status
            when (response.status) {

                Status.SUCCESS -> {
                    val reservationCategoriesItem = response.data as Categories?
                    reservationCategoriesItem?.data?.let { categories.addAll(it) }
                }
                Status.ERROR,
                Status.FAILED -> {
                    errorEvents.postValue(response.message.toString())
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun reservationHistory() {
        // The list is cleared before the request, so the screen shows it empty while loading;
        // scheduled and history share this list, so the previous collector is cancelled first.
        reservationsJob?.cancel()
        reservations.clear()
        // Keeping the Job is what lets the cancel above stop this collector when the scheduled
        // list is requested next.
        reservationsJob = repository.reservationHistoryRequest().onEach { response ->
            myViewState.value = response.status
            when (response.status) {

                Status.SUCCESS -> {
                    val schedule = response.data as Schedule?
                    schedule?.data?.let { reservations.addAll(it) }
                }
                Status.ERROR,
                Status.FAILED -> {
                    errorEvents.postValue(response.message.toString())
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }
    /**
     * Same cancel, then clear, then collect order as reservationHistory, using the scheduled
     * request so that only one of the two fills the shared list.
     */
    private suspend fun reservationScheduled() {
        reservationsJob?.cancel()
        reservations.clear()
        reservationsJob = repository.reservationScheduledRequest().onEach { response ->
            myViewState.value = response.status
            when (response.status) {

                Status.SUCCESS -> {
                    val schedule = response.data as Schedule?
                    schedule?.data?.let { reservations.addAll(it) }
                }
                Status.ERROR,
                Status.FAILED -> {
                    errorEvents.postValue(response.message.toString())
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }



    /**
     * Each call launches its own coroutine. The event is compared by equality with the singleton
     * instances, and any other event does nothing.
     */
    fun onTriggerEvent(reservationEvents: ReservationEvent) {
        viewModelScope.launch {
            when (reservationEvents) {
                ReservationEvent.ReservationsSingletonA.instance -> {
                    listingUnits()
                }
                ReservationEvent.ReservationsSingletonB.instance -> {
                    reservationCategories()
                }
                ReservationEvent.ReservationsSingletonC.instance -> {
                    reservationScheduled()
                }
                ReservationEvent.ReservationsSingletonD.instance -> {
                    reservationHistory()
                }
                else -> {}
            }
        }
    }

}
