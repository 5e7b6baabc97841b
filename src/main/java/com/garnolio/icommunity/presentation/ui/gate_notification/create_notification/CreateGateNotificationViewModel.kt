/*
 * Keeps the form state for creating a gate notification and sends the finished request through the
 * repository. Compose state objects hold the chosen unit, the provider text, the extra details and
 * one (flag, message) error pair per field. The unit lists are plain lists filled once in init.
 * Each validation method sets its error pair and appends the flag to errors. onTriggerEvent starts
 * the repository flow, and every emission it produces updates generateResult and status.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.create_notification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository as AuthenticationRepositoryImpl
import resource.Resource
import datetime.DateAndTimeUtils

class CreateGateNotificationViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    val repository: AuthenticationRepositoryImpl,
    userUtils: UserUtils,
    communitySettings: CommunitySettings,
    settings: FinancialBlockSettings?,
    dateAndTimeUtils: DateAndTimeUtils,
    val analytics: AnalyticsLogger
) :
    ViewModel() {
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(com.garnolio.icommunity.utils.Status.DEFAULT)
    val selectedUnit: MutableState<String> = mutableStateOf("")
    val selectedUnitIndex: MutableState<Int> = mutableStateOf(0)

    val dialogVisible: MutableState<Boolean> = mutableStateOf(false)
    val unitNames = arrayListOf<String>()
    val properties = arrayListOf<PropertyItem>()
    val providerName = mutableStateOf("")
    val provider = mutableStateOf("")
    val extraDetails = mutableStateOf("")
    val errors = arrayListOf<Boolean>()
    val unitError = mutableStateOf(Pair(false, ""))
    val dateError = mutableStateOf(Pair(false, ""))
    val providerError = mutableStateOf(Pair(false, ""))
    val generateResult: MutableLiveData<Resource<Status>?> = MutableLiveData(null)

    /**
     * Both lists get a placeholder at index 0: the select-unit prompt and an empty PropertyItem.
     * selectedUnitIndex 0 therefore means no unit is chosen, and real entries start at index 1 in
     * both lists.
     */
    init {
        userUtils.userPropertiesData()

        unitNames.clear()
        properties.addAll(userUtils.getProperties())
        unitNames.add(0, resourceProvider.getString(R.string.services_select_unit))
        properties.add(0, PropertyItem(""))
        unitNames.addAll(userUtils.getUnitNames())
        selectedUnit.value = unitNames[0]
    }

    /**
     * The model must not be null, because the !! throws inside the launched coroutine.
     */
    fun onTriggerEvent(model: InviteRequestModel?) {
        viewModelScope.launch {
            generateGateNotification(model!!)
        }
    }

    /**
     * Returns without waiting. launchIn collects the flow in viewModelScope, so each later
     * Resource replaces generateResult and status, and collection stops when the ViewModel is
     * cleared.
     */
    suspend fun generateGateNotification(model: InviteRequestModel) {
        repository.createGateNotification(model).onEach {
            this@CreateGateNotificationViewModel.generateResult.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    fun validateProvider() {
        providerError.value = if (provider.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.gate_notifications_create_provider_error))
        } else {
            Pair(false, "")
        }
        // The flag is appended rather than stored, so errors keeps the results of every earlier
        // call until someone clears it.
        errors.add(providerError.value.first)
    }

    fun validateUnit() {
        // The unit counts as missing while selectedUnit still equals the prompt text that init put
        // at index 0. The check therefore only works if no real unit name matches that prompt.
        unitError.value = if (selectedUnit.value == resourceProvider.getString(R.string.services_select_unit)) {
            Pair(true, resourceProvider.getString(R.string.manage_users_end_date_dialog_unit_required))
        } else {
            Pair(false, "")
        }
        errors.add(unitError.value.first)
    }
}
