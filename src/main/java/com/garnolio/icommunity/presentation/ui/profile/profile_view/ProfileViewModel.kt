/*
 * Holds the profile screen's state as Compose mutable states, seeded from stored preferences when
 * the view model is created and later refreshed from the repository. Callers drive it through
 * onTriggerEvent, which launches a coroutine in viewModelScope and dispatches to either the
 * profile fetch or the image upload. Both paths collect a repository flow with launchIn, so each
 * emission writes its status into status before any success handling runs. The upload path also
 * forwards every emission to statusLiveData and, on a success message, stores the returned image
 * URLs in preferences.
 */
package com.garnolio.icommunity.presentation.ui.profile.profile_view

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.Status as DomainStatus
import com.garnolio.icommunity.domain.profile.ProfileDataModel
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.repository.profile.ProfileRepository
import com.garnolio.icommunity.utils.Status
import event.ProfileEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import oh.MutableBooleanLiveData
import okhttp3.MultipartBody

class ProfileViewModel @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: ProfileRepository,
) : ViewModel() {

    /**
     * These starting values are read from preferenceHelper once, at construction, and this class
     * never re-reads them from preferences.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    val resizedProfileImage = mutableStateOf<Any?>(preferenceHelper.resizedProfileImage)
    val userName = mutableStateOf(preferenceHelper.userName)
    val userProperty = mutableStateOf<String?>(preferenceHelper.userProperty)
    val description = mutableStateOf<String?>(null)
    val isRefreshing = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val showImageDialog = mutableStateOf(false)

    val pendingEvent = mutableStateOf<List<Bitmap>>(ArrayList())
    val pendingUpload = mutableStateOf<List<MultipartBody.Part>>(ArrayList())
    val statusLiveData = MutableBooleanLiveData<Resource<DomainStatus>>()
    /**
     * Holds an empty model until the first successful fetch replaces it as a whole.
     */
    var profileDataModel: ProfileDataModel = ProfileDataModel()

    private suspend fun getProfile() {
        // launchIn starts collection in its own viewModelScope coroutine and returns at once, so
        // this function does not wait for the profile, and calling it twice leaves two collectors
        // running.
        repository.getProfile()
            .onEach {
                status.value = it.status
                when (it.status) {
                    Status.SUCCESS -> {
                        // The cast is nullable, so a success emission with null data leaves every
                        // profile field unchanged even though status already reads SUCCESS.
                        val data = it.data as ProfileDataModel?
                        data?.let {
                            profileDataModel = data
                            // Builds the display name from the first name and the last name joined
                            // by a single space.
                            userName.value = "${data.profileUserDataModel?.firstname} ${data.profileUserDataModel?.lastname}"
                            // Takes the unit name of the default property, which becomes null if
                            // any link in that chain is null.
                            userProperty.value = data.profileUserDataModel?.propertiesDataModel?.defaultProperty?.unitName
                            description.value = data.profileUserDataModel?.description
                            ProfileActivity.skipMainRedirect = false
                        }
                    }

                    else -> {}
                }
            }.launchIn(viewModelScope)
    }

    private suspend fun updateProfilePicture(fileName: String, imagePart: MultipartBody.Part) {
        repository.uploadProfileImage(fileName, imagePart)
            .onEach {
                status.value = it.status
                // Every emission is pushed here, not only successes, so observers of
                // statusLiveData see each status change.
                statusLiveData.setValue(it)
                when (it.status) {
                    Status.SUCCESS -> {
                        val data = it.data as DomainStatus?
                        data?.let {
                            // Preferences change only when the returned message begins with
                            // "success". Any other message, or a null one, leaves the stored image
                            // URLs as they were.
                            if (data.message?.startsWith("success") == true) {
                                // update shared prefs
                                data.images?.let { image ->
                                    preferenceHelper.saveOriginalProfileImage(image.original)
                                    // Both URLs come from the same images object, so they are
                                    // saved together or not at all.
                                    preferenceHelper.saveResizedProfileImage(image.resized_160Url)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }.launchIn(viewModelScope)
    }


    /**
     * fileName and imagePart are read only for UpdateProfilePicture, which needs both. If either
     * is null, the !! throws NullPointerException inside the launched coroutine. Events other than
     * the two handled here do nothing.
     */
    fun onTriggerEvent(event: ProfileEvent, fileName: String? = null, imagePart: MultipartBody.Part? = null) {
        viewModelScope.launch {
            when (event) {
                ProfileEvent.GetProfile -> {
                    getProfile()
                }
                ProfileEvent.UpdateProfilePicture -> {
                    updateProfilePicture(fileName!!, imagePart!!)
                }
                else -> {
                }
            }
        }


    }


}
