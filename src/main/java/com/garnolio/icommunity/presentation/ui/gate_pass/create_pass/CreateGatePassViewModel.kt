/*
 * Keeps the gate-pass creation form as Compose state and runs its network calls. On creation it
 * seeds the unit title and the duration list with their prompt entries, then loads pass types,
 * which fill durationNames after the prompt in the selected language. onEvent routes FocusManager
 * events to the base class's unit and server-time loads, or to QR generation, whose emissions land
 * in generateQrResult. Each validate function sets one field's error pair and appends that flag to
 * validationErrors; the list is only ever added to here. blocksUnitsInArrears and blockedFirst
 * adapt the base class's unit checks to gate passes.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.create_pass

import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.gate_pass.GenerateQr
import com.garnolio.icommunity.domain.gate_pass.PassTypeItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.presentation.base.PassFormViewModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import datetime.DateAndTimeUtils
import event.FocusManager
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository
import resource.Resource

/**
 * The new gate pass form: the unit (index 0 of the names and properties is the "select unit"
 * prompt), the pass duration (a pass type), the start date (dd/MM/yyyy, from today up to the
 * community's maximum days ahead) and the guest's name; plus the checks that can block creating a
 * pass for the picked unit.
 */
@HiltViewModel
class CreateGatePassViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    repository: BadgeRepository,
    userUtils: UserUtils,
    val communitySettings: CommunitySettings,
    private val financialBlockSettings: FinancialBlockSettings,
    val dateAndTimeUtils: DateAndTimeUtils,
    val analytics: AnalyticsLogger,
) : PassFormViewModel(resourceProvider, repository, userUtils, preferenceHelper.gateMaxDays) {

    /**
     * Read once from preferences when the model is built; getPassTypes picks name or nameAr from
     * this value.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    /* Unit */
    val unitTitle = mutableStateOf("")
    val unitIconExpanded = mutableStateOf(false)
    /**
     * Each error pair holds whether the error shows and its message; Pair(false, "") means no
     * error.
     */
    val unitError = mutableStateOf(Pair(false, ""))
    /**
     * unit, financialBlock, unitDeliveryBlock and serverTime come from PassFormViewModel; these
     * getters only expose them under the form's names.
     */
    val selectedUnit get() = unit

    /* Duration */
    val passTypes = arrayListOf<PassTypeItem>()
    val durationNames = arrayListOf<String>()
    val maxDurationText = mutableStateOf("")
    /**
     * Index 0 is the prompt entry, so 0 means no duration has been picked, which validateDuration
     * checks.
     */
    val selectedDurationIndex = mutableStateOf(0)
    val durationIconExpanded = mutableStateOf(false)
    val durationError = mutableStateOf(Pair(false, ""))

    /* Start date and guest */
    val startDate = mutableStateOf("")
    val startDateError = mutableStateOf(Pair(false, ""))
    val scheduleError = mutableStateOf(Pair(false, ""))
    val guestName = mutableStateOf("")
    val nameError = mutableStateOf(Pair(false, ""))

    /** One flag per check of the last submit; any true flag blocks it. */
    val validationErrors = arrayListOf<Boolean>()

    /** Whether the start date picker is open. */
    val isSubmitting = mutableStateOf(false)
    val visitPurposeError = mutableStateOf(Pair(false, ""))

    /** The device's last location, and the location checked against the community's area. */
    val location = mutableStateOf<Location?>(null)
    val targetLocation = mutableStateOf<Location?>(null)

    /* One-off results the screen reacts to */
    val canCreateInvitationEvent = MutableLiveData<Boolean>()
    val isIdentityBadgePending = MutableLiveData<Boolean>()
    val isAccountDone get() = financialBlock
    val isAccessDone get() = unitDeliveryBlock
    val generateQrResult = MutableLiveData<Resource<GenerateQr>?>(null)
    val serverTimeResult get() = serverTime

    init {
        // Index 0 of unitNames is the prompt, so the form opens showing it, and validateUnit
        // treats index 0 as nothing chosen.
        unitTitle.value = unitNames[0]
        maxDurationText.value = resourceProvider.getString(R.string.gate_pass_select_duration)
        // The prompt becomes durationNames[0]. getPassTypes keeps it and only replaces what
        // follows, so durationNames[i + 1] names passTypes[i].
        durationNames.add(maxDurationText.value)
        viewModelScope.launch { getPassTypes() }
    }

    /**
     * request is needed only for CreateGatePass, where !! throws if it is null; the other events
     * ignore it.
     */
    fun onEvent(event: FocusManager, request: InviteRequestModel?) {
        viewModelScope.launch {
            when (event) {
                FocusManager.UnitSelected -> getUnit()
                FocusManager.ShowDatePicker -> getServerTime()
                FocusManager.CreateGatePass -> generateQr(request!!)
            }
        }
    }

    fun onStartDateClicked() {
        analytics.logEvent("Gate Pass Start Date", "Gate Pass")
    }

    fun validateUnit() {
        // Example: with selectedUnitIndex 0 the error becomes Pair(true, message) and true is
        // appended to validationErrors; any other index appends false.
        unitError.value = if (selectedUnitIndex.value == 0) {
            Pair(true, resourceProvider.getString(R.string.manage_users_end_date_dialog_unit_required))
        } else {
            Pair(false, "")
        }
        validationErrors.add(unitError.value.first)
    }

    fun validateDuration() {
        durationError.value = if (selectedDurationIndex.value == 0) {
            Pair(true, resourceProvider.getString(R.string.gate_pass_select_duration))
        } else {
            Pair(false, "")
        }
        validationErrors.add(durationError.value.first)
    }

    fun validateName() {
        // isBlank counts a name made only of spaces as missing.
        nameError.value = if (guestName.value.isBlank()) {
            Pair(true, resourceProvider.getString(R.string.gate_pass_visitor_name))
        } else {
            Pair(false, "")
        }
        validationErrors.add(nameError.value.first)
    }

    private suspend fun getPassTypes() {
        repository.getPassTypes().onEach {
            // Every emission, including loading and error, updates status; the lists change only
            // on SUCCESS with non-null items.
            status.value = it.status
            if (it.status == Status.SUCCESS) {
                it.data?.passTypeItems?.let { items ->
                    passTypes.clear()
                    passTypes.addAll(items)
                    // Drops every name after the prompt before refilling. Example: prompt plus 3
                    // old names and 2 new items gives a size of 4 before, 1 after clearing, and 3
                    // after adding. On the first load subList(1, 1) is empty and nothing is
                    // removed.
                    durationNames.subList(1, durationNames.size).clear()
                    items.forEach { item ->
                        item.nameSelected =
                            if (selectedLanguage.value == Language.ENGLISH) item.name else item.nameAr
                        // orEmpty adds "" for a missing name, so the one-to-one offset with
                        // passTypes still holds.
                        durationNames.add(item.nameSelected.orEmpty())
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Whether units in arrears block the form follows the community's financial setting for gate
     * invitations.
     */
    override fun blocksUnitsInArrears() = financialBlockSettings.canInviteGuestToGate()

    /** A unit with no gate passes left blocks the form before the other checks. */
    override fun blockedFirst(unit: Unit): Boolean =
        (unit.gatePassMaxInvites == 0).also { if (it) canCreateInvitationEvent.value = true }

    private suspend fun generateQr(request: InviteRequestModel) {
        repository.generateQR(request).onEach {
            status.value = it.status
            // Every emission is passed on, so observers see loading and error as well as the final
            // QR.
            generateQrResult.value = it
        }.launchIn(viewModelScope)
    }
}
