package com.garnolio.icommunity.presentation.ui.beach_pass.create_pass

import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.beach_pass.GenerateBeachQr
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.presentation.base.PassFormViewModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import datetime.DateAndTimeUtils
import event.BeachPassEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository
import resource.Resource

/**
 * The new beach pass form: the unit (index 0 of the names and properties is the "select unit"
 * prompt), the day of the visit (dd/MM/yyyy, held in [contactNumber], from today up to the
 * community's maximum beach days ahead) and the guest's name; plus the checks that can block a
 * beach pass for the picked unit.
 */
@HiltViewModel
class CreateBeachPassViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    repository: BadgeRepository,
    userUtils: UserUtils,
    val settingsManager: CommunitySettings,
    private val financialBlockSettings: FinancialBlockSettings,
    val dateUtils: DateAndTimeUtils,
    val analytics: AnalyticsLogger,
) : PassFormViewModel(resourceProvider, repository, userUtils, preferenceHelper.beachMaxDays) {

    val language = mutableStateOf(preferenceHelper.selectedLanguage)

    /* Unit */
    val selectedUnit = mutableStateOf("")
    val unitDropdownExpanded = mutableStateOf(false)
    val unitValidation = mutableStateOf(Pair(false, ""))
    val selectedUnitModel get() = unit

    /* Day of the visit and guest */
    val contactNumber = mutableStateOf("")
    val phoneValidation = mutableStateOf(Pair(false, ""))
    val scheduleValidation = mutableStateOf(Pair(false, ""))
    val contactName = mutableStateOf("")
    val nameValidation = mutableStateOf(Pair(false, ""))

    /** One flag per check of the last submit; any true flag blocks it. */
    val validationResults = arrayListOf<Boolean>()

    /** Whether the date picker is open. */
    val showCalendar = mutableStateOf(false)
    val snackBarMessage = mutableStateOf(Pair(false, ""))
    val minDateCalendar get() = minDate
    val maxDateCalendar get() = maxDate

    /** The device's location, and its last known fix. */
    val currentLocation = mutableStateOf<Location?>(null)
    val lastKnownLocation = mutableStateOf<Location?>(null)

    /* One-off results the screen reacts to */
    val identityError = MutableLiveData<Boolean>()
    val generateQrResult = MutableLiveData<Resource<GenerateBeachQr>?>(null)
    val serverTimeStatus get() = serverTime

    init {
        // The field shows the prompt entry until a unit is picked. validateUnit reports an error
        // only while the selected index is 0, so the prompt has to stay first in unitNames.
        selectedUnit.value = unitNames[0]
    }

    /**
     * Each event runs in its own coroutine. request is read only for CreatePass and must be
     * non-null then, or the !! throws inside the launched coroutine.
     */
    fun onTriggerEvent(event: BeachPassEvent, request: InviteRequestModel?) {
        viewModelScope.launch {
            when (event) {
                BeachPassEvent.UnitSelected -> getUnit()
                BeachPassEvent.OpenDatePicker -> getServerTime()
                BeachPassEvent.CreatePass -> generateBeachQr(request!!)
            }
        }
    }

    fun onDateFieldClicked() {
        analytics.logEvent("Beach Pass Date", "Beach Pass")
    }

    /**
     * Appends one flag to validationResults without clearing the list. The caller has to clear it
     * before a submit, or flags from earlier checks keep blocking it.
     */
    fun validateUnit() {
        unitValidation.value = if (selectedUnitIndex.value == 0) {
            Pair(true, resourceProvider.getString(R.string.manage_users_end_date_dialog_unit_required))
        } else {
            Pair(false, "")
        }
        validationResults.add(unitValidation.value.first)
    }

    /**
     * Like validateUnit, this appends its flag. A name made only of spaces counts as missing.
     */
    fun validateName() {
        nameValidation.value = if (contactName.value.isBlank()) {
            Pair(true, resourceProvider.getString(R.string.gate_pass_visitor_name))
        } else {
            Pair(false, "")
        }
        validationResults.add(nameValidation.value.first)
    }

    override fun blocksUnitsInArrears() = financialBlockSettings.canInviteGuestToBeach()

    override fun onUnitError(message: String?) {
        // A null message is shown as the text "null", because toString is called on the nullable
        // value.
        snackBarMessage.value = Pair(true, message.toString())
    }

    private suspend fun generateBeachQr(request: InviteRequestModel) {
        // launchIn starts a separate collection in viewModelScope and returns at once. status and
        // generateQrResult are updated on every emission, and each call adds another collection.
        repository.generateBeachQR(request).onEach {
            status.value = it.status
            generateQrResult.value = it
        }.launchIn(viewModelScope)
    }
}
