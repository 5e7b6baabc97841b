package com.garnolio.icommunity.presentation.base

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import java.util.Calendar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import management.BadgeRepository
import resource.Resource

/**
 * What the new gate pass and new beach pass forms share: the member's units (index 0 of the names
 * and properties is the "select unit" prompt), the picked unit's details and the blocks they
 * raise, the days a pass may start on (today up to [maxDays] ahead), and the server's clock,
 * checked before the date picker opens.
 */
abstract class PassFormViewModel(
    val resourceProvider: ResourceProvider,
    protected val repository: BadgeRepository,
    userUtils: UserUtils,
    maxDays: Int?,
) : ViewModel() {

    val status = mutableStateOf(Status.DEFAULT)

    val unitNames = arrayListOf<String>()
    private val properties = arrayListOf<PropertyItem>()
    val selectedUnitIndex = mutableStateOf(0)
    /** The picked unit's details. */
    val unit = mutableStateOf(Unit())

    val minDate: Calendar = Calendar.getInstance()
    /**
     * maxDays ahead of now. With maxDays 7 on the 10th, the last day is the 17th. A null maxDays
     * leaves only today.
     */
    val maxDate: Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, maxDays ?: 0) }

    /** Raised for a unit in arrears where the community blocks its guests, and for a unit not delivered yet. */
    val financialBlock = MutableLiveData<Boolean>()
    val unitDeliveryBlock = MutableLiveData<Boolean>()
    val serverTime = MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    init {
        userUtils.userPropertiesData()
        unitNames.add(resourceProvider.getString(R.string.services_select_unit))
        // Fills index 0 of properties to match the prompt in unitNames, so the two lists share
        // indexes.
        properties.add(PropertyItem(""))
        unitNames.addAll(userUtils.getUnitNames())
        properties.addAll(userUtils.getProperties())
    }

    /** Whether the community blocks this kind of guest for units in arrears. */
    protected abstract fun blocksUnitsInArrears(): Boolean

    /** A block of the form's own that comes before the others; true when it raised one. */
    protected open fun blockedFirst(unit: Unit): Boolean = false

    protected open fun onUnitError(message: String?) {}

    /** Loads the picked unit, then raises the block that applies to it. */
    protected fun getUnit() {
        // Nothing loads when the picked entry has no unit id.
        val unitId = properties[selectedUnitIndex.value].unitId ?: return
        repository.getUnits(unitId).onEach {
            // Shared with getServerTime, so whichever call reports last sets the status.
            status.value = it.status
            when (it.status) {
                Status.SUCCESS -> it.data?.unit?.let { unit ->
                    this.unit.value = unit
                    // At most one block is raised per load. The form's own block comes first, then
                    // arrears (any non-zero financialBlock), then delivery (any status other than
                    // "1").
                    when {
                        // True means the form raised its own block, so arrears and delivery are
                        // not checked.
                        blockedFirst(unit) -> {}
                        blocksUnitsInArrears() && unit.financialBlock != null && unit.financialBlock != 0 ->
                            financialBlock.value = true
                        unit.unitDeliveryStatus != null && unit.unitDeliveryStatus != "1" ->
                            unitDeliveryBlock.value = true
                    }
                }
                // The form reacts to a failed load in onUnitError. The default does nothing.
                Status.ERROR, Status.FAILED -> onUnitError(it.message)
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    protected fun getServerTime() {
        repository.getServerTime().onEach {
            status.value = it.status
            serverTime.value = it
        }.launchIn(viewModelScope)
    }
}
