/*
 * Drives the truck permits home screen by loading the user's units and that unit's permit tickets.
 * At creation it builds a list of unit names and a matching list of properties. When a unit is
 * chosen, a ListUnits event fetches that unit's details and works out whether permits can be
 * opened. On success it chains into loading either the active or the history tickets, keeping only
 * tickets for that unit. Every load writes its result status into status and its error text into
 * errorMessage, which the Compose UI observes.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.truck_permits_home

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.truck_permit.TruckPermitsData
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.PermitRepository
import event.TruckPermitsEvent
import oh.MutableBooleanLiveData
import javax.inject.Inject

@HiltViewModel
class TruckPermitsHomeViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    userUtils: UserUtils,
    communitySettings: CommunitySettings,
    private val financialBlockSettings: FinancialBlockSettings,
    private val repository: PermitRepository,
) : ViewModel() {

    var pairLiveData: MutableLiveData<Pair<Boolean, Int>>? = null

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    /**
     * Set from the message of any ERROR or FAILED result in all three loaders.
     */
    val errorMessage = MutableBooleanLiveData<String>()
    val selectedUnitName = mutableStateOf("")
    val permitsEnabled = mutableStateOf(false)
    val unitState = mutableStateOf(Unit())
    /**
     * Index into properties. With more than one unit, index 0 is the placeholder PropertyItem(""),
     * so real units start at 1.
     */
    val selectedIndex = mutableIntStateOf(0)
    val showLoading = mutableStateOf(false)

    val unitNames = ArrayList<String>()
    private val properties = ArrayList<PropertyItem>()
    /**
     * Passed to listingUnits. A value of 1 loads history tickets after the unit loads; any other
     * value, including the default -1, loads active tickets.
     */
    var listingMode = -1

    /**
     * Each successful load clears these lists and refills them with only the tickets whose
     * unit.unitId equals unitState's id.
     */
    val activeTickets: SnapshotStateList<TruckPermitsData> = SnapshotStateList()
    val historyTickets: SnapshotStateList<TruckPermitsData> = SnapshotStateList()

    init {

        userUtils.userPropertiesData()
        unitNames.clear()
        properties.clear()
        selectedIndex.intValue = 0
        properties.addAll(userUtils.getProperties())
        // With two units A and B, unitNames becomes [prompt, A, B] and properties becomes
        // [placeholder, pA, pB]. Both lists gain an entry at index 0, so their positions line up
        // and nothing loads until another index is chosen.
        if (userUtils.getUnitNames().size > 1) {
            unitNames.add(0, resourceProvider.getString(R.string.services_select_unit))
            properties.add(0, PropertyItem(""))
            unitNames.addAll(userUtils.getUnitNames())
        } else {
            unitNames.addAll(userUtils.getUnitNames())
            // With one unit or none, that unit is loaded at once using index 0. If there are no
            // units, nothing is loaded.
            if (properties.isNotEmpty()) onTriggerEvent(TruckPermitsEvent.ListUnits)
        }
        // Holds the prompt text when there are several units, the only unit's name when there is
        // one, and "" when there are none.
        selectedUnitName.value = unitNames.firstOrNull() ?: ""
    }

    private suspend fun activeTruckPermitsTickets() {
        // Every emission updates status. A SUCCESS with null data leaves the current list
        // unchanged.
        repository.getActiveTickets()
            .onEach {
                status.value = it.status
                when (it.status) {
                    Status.SUCCESS -> it.data?.let { res ->
                        res.data?.let {
                            activeTickets.clear()
                            for (data in it) {
                                // Depends on unitState, so it only matches once listingUnits has
                                // succeeded. Before that, unitState is the default Unit().
                                if (data.unit.unitId == unitState.value.id) {
                                    activeTickets.add(data)
                                }
                            }
                        }
                    }

                    Status.ERROR, Status.FAILED -> errorMessage.value = it.message.toString()

                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun historyTruckPermitsTickets() {
        repository.getHistoryTickets()
            .onEach {
                status.value = it.status
                when (it.status) {
                    Status.SUCCESS -> it.data?.let { res ->
                        res.data?.let {
                            historyTickets.clear()
                            for (data in it) {
                                if (data.unit.unitId == unitState.value.id) {
                                    historyTickets.add(data)
                                }
                            }
                        }
                    }

                    Status.ERROR, Status.FAILED -> errorMessage.value = it.message.toString()

                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun listingUnits(mode: Int) {
        // selectedIndex must be within properties. init only calls this when properties is not
        // empty, and in the multi-unit case index 0 sends the placeholder's unitId.
        repository.getUnits(properties[selectedIndex.intValue].unitId.toString())
            .onEach {
                status.value = it.status
                when (it.status) {
                    Status.SUCCESS -> it.data?.let { res ->
                        res.unit?.let { units ->
                            unitState.value = units
                            // Permits are enabled only when the settings allow them and
                            // financialBlock is null or non-zero. For example, financialBlock 0
                            // gives false, and null gives true.
                            permitsEnabled.value = if (financialBlockSettings.canOpenTruckPermits())
                                (unitState.value.financialBlock == null || unitState.value.financialBlock != 0)
                            else false

                            // The ticket loaders filter by unitState, so tickets are only
                            // requested after unitState has been set here.
                            onTriggerEvent(if (mode == 1) TruckPermitsEvent.HistoryTickets else TruckPermitsEvent.ActiveTickets)
                        }
                    }

                    Status.ERROR, Status.FAILED -> errorMessage.value = it.message.toString()
                    else -> {}
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Each event runs in a new coroutine on viewModelScope. Event types other than these three are
     * ignored.
     */
    fun onTriggerEvent(truckPermitsEvents: TruckPermitsEvent) {
        viewModelScope.launch {
            when (truckPermitsEvents) {
                TruckPermitsEvent.ListUnits -> listingUnits(listingMode)
                TruckPermitsEvent.ActiveTickets -> activeTruckPermitsTickets()
                TruckPermitsEvent.HistoryTickets -> historyTruckPermitsTickets()
                else -> {}
            }
        }
    }

}
