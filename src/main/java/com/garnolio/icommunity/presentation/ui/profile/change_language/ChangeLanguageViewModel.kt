/*
 * Holds the chosen app language and asks the profile repository to switch it. toggleLanguage()
 * flips both selection flags at once and launches changeLanguage() with the opposite language
 * code. changeLanguage() mirrors each emitted Resource into status and changeStatus, and only on
 * SUCCESS applies the language in preferences, refreshes selectedLanguage, stores the current
 * community's name in the new language and posts languageChanged.
 */
package com.garnolio.icommunity.presentation.ui.profile.change_language

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.ProfileRequest
import com.garnolio.icommunity.repository.profile.ProfileRepository
import com.garnolio.icommunity.utils.Language
import dagger.hilt.android.lifecycle.HiltViewModel
import event.LiveEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource

@HiltViewModel
class ChangeLanguageViewModel @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    private val repository: ProfileRepository,
) :
    ViewModel() {

    /**
     * The state is read from preferences and refreshed after each successful change. The two flags below are derived from it
     * only at construction, and after that they are flipped independently.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    /**
     * Uses utils.Status, unlike the domain Status inside changeStatus; starts at DEFAULT and then
     * holds the last emitted status.
     */
    val status = mutableStateOf(com.garnolio.icommunity.utils.Status.DEFAULT)

    val isEnglishSelected = mutableStateOf(selectedLanguage.value == Language.ENGLISH)
    val isArabicSelected = mutableStateOf(selectedLanguage.value == Language.ARABIC)
    val languageChanged = LiveEvent<Boolean>()
    val changeStatus = LiveEvent<Resource<Status>>()


    /**
     * Returns as soon as collection is launched; the flow is collected in viewModelScope and stops
     * when the view model is cleared.
     */
    private suspend fun changeLanguage(request: ProfileRequest) {
        repository.updateProfile(request).onEach {
            status.value = it.status
            changeStatus.postValue(it)
            if (it.status == com.garnolio.icommunity.utils.Status.SUCCESS) {
                preferenceHelper.changeApplicationLanguage()
                selectedLanguage.value = preferenceHelper.selectedLanguage
                val user = preferenceHelper.user
                // A null user gives an empty loop. For the community whose id equals communityId,
                // code "en" stores community_name and any other code stores community_name_ar;
                // with no match, nothing is saved.
                for (community in user?.communities ?: listOf())
                    if (community.community_id == user?.communityId) {
                        val code = preferenceHelper.selectedLanguage.code
                        preferenceHelper.saveCommunityName(
                            if (code == "en")
                                community.community_name
                            else community.community_name_ar
                        )
                        preferenceHelper.saveMyCommunities(user?.communities!!)
                    }
                languageChanged.postValue(true)
            }
        }.launchIn(viewModelScope)
    }

    fun toggleLanguage() {
        // The request asks for the opposite language: ENGLISH gives "ar", and any other value
        // gives "en".
        val language = if (selectedLanguage.value == Language.ENGLISH)
            "ar"
        else "en"
        isEnglishSelected.value = !isEnglishSelected.value
        isArabicSelected.value = !isArabicSelected.value
        val profileRequest = ProfileRequest(language = language )
        viewModelScope.launch {
            changeLanguage(profileRequest)
        }
    }
}
