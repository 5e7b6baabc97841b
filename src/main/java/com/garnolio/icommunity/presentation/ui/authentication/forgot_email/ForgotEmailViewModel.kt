/*
 * Drives the forgot-email screen with Compose state. Districts are fetched on creation, and their
 * cities and communities become name lists for pickers. The view model also checks the phone field
 * and sends the forgot-email request. Every request goes through onTriggerEvent, and each result
 * flow is collected in viewModelScope. Each flow writes into its own state and into the shared
 * status, so the latest emission from either flow sets status. signUpRequestModel must be assigned
 * before a ForgetEmail event.
 */
package com.garnolio.icommunity.presentation.ui.authentication.forgot_email

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.Community
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.analytics.AnalyticsLogger
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import oh.ToolbarUtils.isValidPhone
import repository.AuthRepository

@HiltViewModel
class ForgotEmailViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    private val repository: AuthRepository,
    val resourceProvider: ResourceProvider,
    val analytics: AnalyticsLogger,
) :
    ViewModel() {
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    val status = mutableStateOf(Status.DEFAULT)

    val isDistrictLoading = mutableStateOf(false)
    val districtQuery = mutableStateOf("")
    /**
     * -1 means no district is chosen, and getCommunityNames returns an empty list for it.
     */
    val selectedDistrictIndex = mutableStateOf(-1)

    val isCommunityLoading = mutableStateOf(false)
    val communityQuery = mutableStateOf("")
    val selectedCommunityIndex = mutableStateOf(-1)

    val isPhoneValid = mutableStateOf(false)

    val phone = mutableStateOf("")
    /**
     * First is whether an error is shown; second is the localized message, which is empty when
     * there is no error.
     */
    val phoneError = mutableStateOf(Pair(false, ""))
    val email = mutableStateOf("")
    val districts = mutableStateOf<Resource<Districts>?>(null)

    val forgetEmailResponse = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    var lastPhone = ""

    /**
     * Must be set, with non-null mobile and communityId, before ForgetEmail is triggered, or the
     * request throws.
     */
    lateinit var signUpRequestModel: SignUpRequestModel

    init {
        // Districts are loaded as soon as the screen opens
        onTriggerEvent(ForgotEmailEvent.GetDistricts)
    }

    fun onTriggerEvent(event: ForgotEmailEvent) {
        viewModelScope.launch {
            if (event == ForgotEmailEvent.ForgetEmail) {
                forgetEmailRequest()
            } else if (event == ForgotEmailEvent.GetDistricts) {
                getDistricts()
            }
        }
    }

    /**
     * Returns as soon as collection is launched; later emissions keep updating forgetEmailResponse
     * and status within viewModelScope.
     */
    private suspend fun forgetEmailRequest() {
        repository.forgotEmail(
            signUpRequestModel.mobile!!,
            signUpRequestModel.communityId!!
        ).onEach {
            forgetEmailResponse.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    private suspend fun getDistricts() {
        repository.fetchDistricts().onEach {
            districts.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    /**
     * Names follow districts.value.data.cities in order, so a position in this list matches the
     * same index into cities; the list is empty while nothing has loaded.
     */
    fun getDistrictNames(): ArrayList<String> {
        var names: ArrayList<String> = arrayListOf()
        districts.value?.data?.cities?.forEach {
            names.add(it.name!!)
        }
        return names
    }

    fun getCommunityNames(districtIndex: Int): ArrayList<String> {
        val names: ArrayList<String> = arrayListOf()
        // districtIndex must be -1 or a valid index into cities, otherwise get throws.
        if (districtIndex != -1) districts.value?.data?.cities?.get(districtIndex)?.communities?.forEach { community: Community ->
            names.add(
                community.name!!
            )
        }
        return names
    }

    /**
     * Returns true when an error was set and false when the number passes. For example, if
     * isValidPhone accepts 0123456789, the field is stored as 123456789 with the leading zero
     * removed, and the error is cleared.
     */
    fun validatePhone(): Boolean {
        phoneError.value = if (phone.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
        } else {
            if (isValidPhone(phone.value.lowercase(Locale.ROOT).trim())) {
                if (phone.value[0] == '0') {
                    phone.value = phone.value.substring(1, phone.value.length)
                }
                phoneError.value = Pair(false, "")
                // This early return skips the outer assignment, so the cleared error set just
                // above stays in place.
                return false
            } else {
                Pair(
                    true,
                    resourceProvider.getString(R.string.register_owner_phone_format)
                )
            }
        }
        return true
    }
}
