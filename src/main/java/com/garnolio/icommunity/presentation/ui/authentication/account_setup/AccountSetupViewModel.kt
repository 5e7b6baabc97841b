/*
 * Holds the account setup screen's Compose state and LiveData: the national ID or passport field
 * and its validation, the consent checkboxes, picked document images, and the results of logout
 * and setup requests. The UI calls the toggle methods and validateNationalId. Each of them
 * rewrites submitEnabled and appends an entry to consentHistory. logout and setupEmaarAccount
 * collect repository flows in viewModelScope. Each emitted Resource is copied both into its
 * LiveData and into statusState.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.MutableBooleanLiveData
import okhttp3.MultipartBody.Part
import okhttp3.RequestBody
import resource.Resource
import app.analytics.AnalyticsLogger

@HiltViewModel
class AccountSetupViewModel @Inject constructor(

    val analytics: AnalyticsLogger,
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    val repository: AuthRepository
) : ViewModel() {

    /**
     * Picks the first stored community whose first_login is true. It returns the English name when
     * the language code is "en", otherwise the Arabic name. If nothing matches or the name is
     * null, toString() yields the text "null".
     */
    fun getFirstLoginCommunityName(): String {
        val selectedCommunity =
            preferenceHelper.myCommunities?.firstOrNull { it?.first_login != null && it.first_login == true }
        // selectedLanguageState is declared below, but a method body only runs after construction,
        // so the state already exists when this line reads it.
        return (if (selectedLanguageState.value.code == "en") {
            selectedCommunity?.community_name
        } else {
            selectedCommunity?.community_name_ar
        }).toString()
    }

    val selectedLanguageState: MutableState<Language> =
        mutableStateOf(preferenceHelper.selectedLanguage)

    val statusState: MutableState<com.garnolio.icommunity.utils.Status> =
        mutableStateOf(com.garnolio.icommunity.utils.Status.DEFAULT)
    val isNationalIdRequired = mutableStateOf(true)
    val isNationalIdFieldEnabled = mutableStateOf(true)
    val isPassportFieldEnabled = mutableStateOf(false)
    val isPassportRequired = mutableStateOf(false)
    /**
     * In each validation pair, first is the show-error flag and second is the message. The pair
     * (false, "") means no error is shown.
     */
    val passportValidation = mutableStateOf(Pair(false, ""))
    val nationalIdLabel =
        mutableStateOf(resourceProvider.getString(R.string.account_setup_national_id))
    val nationalIdPhotoLabel =
        mutableStateOf(resourceProvider.getString(R.string.account_setup_national_id_photo))
    val nationalIdText = mutableStateOf("")
    val nationalIdValidation = mutableStateOf(Pair(false, ""))

    val submitEnabled: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The toggle methods append the new checked value, while validateNationalId appends the error
     * flag. Nothing shown here clears this list, and resetUploads leaves it intact.
     */
    val consentHistory = arrayListOf<Boolean>()
    /**
     * The Part fields hold multipart bodies for upload, and the Bitmap states beside them hold
     * previews for the UI.
     */
    var uploadPart: Part? = null
    val uploadedPartState: MutableState<Bitmap?> = mutableStateOf(null)
    var passportChecked = false
    var nationalIdChecked = false
    val passportPartState: MutableState<Bitmap?> = mutableStateOf(null)
    val photoPartState: MutableState<Bitmap?> = mutableStateOf(null)
    val isUploading = mutableStateOf(false)
    var nationalIdPhotoPart: Part? = null
    val birthCertificatePartState: MutableState<Bitmap?> = mutableStateOf(null)
    val errorPartState: MutableState<Bitmap?> = mutableStateOf(null)
    val isBirthCertificateRequired: MutableState<Boolean> = mutableStateOf(false)
    var birthCertificateChecked = false
    var documentPart: Part? = null
    val documentPartState: MutableState<Bitmap?> = mutableStateOf(null)

    val messageEvent = MutableBooleanLiveData<Boolean>()
    val openCamera = mutableStateOf(false)
    val openGallery = mutableStateOf(false)

    val accountSetupResult = MutableLiveData<Resource<Status>>()
    val logoutResult = MutableLiveData<Resource<Status>>()


    fun toggleNationalIdChecked() {
        // Submit follows the negation of the stored flag, which this method then flips, so
        // repeated calls alternate the result.
        submitEnabled.value = !nationalIdChecked
        // Example: from false, one call sets submit to true, records true and stores true. A
        // second call reverses all three.
        consentHistory.add(!nationalIdChecked)
        nationalIdChecked = !nationalIdChecked
    }

    /**
     * Clears the passport and national ID flags, the picked images and parts, and the validation
     * error, and it disables submit. It keeps the birth certificate flag, nationalIdPhotoPart and
     * birthCertificatePartState.
     */
    fun resetUploads() {
        nationalIdValidation.value = Pair(false, "")
        submitEnabled.value = false
        // The typed number is wiped only while the passport field is enabled; otherwise the
        // national ID text survives the reset.
        if (isPassportFieldEnabled.value) {
            nationalIdText.value = ""
        }
        uploadPart = null
        uploadedPartState.value = null
        photoPartState.value = null
        passportChecked = false
        documentPart = null
        documentPartState.value = null
        passportPartState.value = null
        nationalIdChecked = false
    }

    /**
     * This flag is independent of nationalIdChecked, so submitEnabled reflects only whichever box
     * was toggled last.
     */
    fun togglePassportChecked() {
        submitEnabled.value = !passportChecked
        consentHistory.add(!passportChecked)
        passportChecked = !passportChecked
    }

    /**
     * With empty text, the national ID message wins whenever either ID or passport is required.
     * The passport message is used only when neither is required but the passport field is
     * enabled. If none of these hold, the previous validation value stays as it was.
     */
    fun validateNationalId() {
        if (nationalIdText.value.isEmpty()) {
            if (isPassportRequired.value || isNationalIdRequired.value) {
                nationalIdValidation.value = Pair(
                    true, resourceProvider.getString(R.string.account_setup_national_id_required)
                )
            } else if (isPassportFieldEnabled.value) {
                nationalIdValidation.value = Pair(
                    true,
                    resourceProvider.getString(R.string.account_setup_passport_number_required)
                )
            }
        } else {
            nationalIdValidation.value = Pair(false, "")
        }
        // Submit is enabled when the error flag (first) is false, so it is disabled while a
        // validation message is showing.
        submitEnabled.value = !nationalIdValidation.value.first
        // This records the error flag, the opposite of the value just written to submitEnabled.
        consentHistory.add(nationalIdValidation.value.first)
    }

    /**
     * Follows the same alternating pattern as the other toggles, using its own
     * birthCertificateChecked flag.
     */
    fun toggleBirthCertificateChecked() {
        submitEnabled.value = !birthCertificateChecked
        consentHistory.add(!birthCertificateChecked)
        birthCertificateChecked = !birthCertificateChecked
    }

    /**
     * The outer launch only starts the collection; launchIn ties the flow to viewModelScope, so
     * collection stops when the ViewModel is cleared. Updates run on that scope's main dispatcher,
     * which is why LiveData.value can be set directly.
     */
    fun logout(refreshTokenRequest: RefreshTokenRequestModel) {
        viewModelScope.launch {
            repository.logout(refreshTokenRequest).onEach { statusRecord ->
                logoutResult.value = statusRecord
                statusState.value = statusRecord.status
            }.launchIn(viewModelScope)
        }
    }

    /**
     * The multipart tags, gender and country code are passed through unchanged. Every emitted
     * Resource, including intermediate ones, is published to accountSetupResult and statusState.
     */
    fun setupEmaarAccount(
        tags: ArrayList<Part>, gender: Part, countryCode: RequestBody
    ) {
        viewModelScope.launch {
            repository.setupEmaarAccount(tags, gender, countryCode).onEach { statusRecord ->
                accountSetupResult.value = statusRecord
                statusState.value = statusRecord.status
            }.launchIn(viewModelScope)
        }
    }
}
