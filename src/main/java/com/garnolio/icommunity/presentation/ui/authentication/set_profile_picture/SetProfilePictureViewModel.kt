/*
 * Holds the profile picture screen's state as Compose mutable states and uploads a prepared
 * multipart image on request. onTrigger calls the repository, then collects its flow in
 * viewModelScope, copying each emitted Resource into profileResult and its status into status.
 */
package com.garnolio.icommunity.presentation.ui.authentication.set_profile_picture

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status

import app.analytics.AnalyticsLogger

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import resource.Resource

import oh.MutableBooleanLiveData

import okhttp3.MultipartBody

import repository.AuthRepository

@HiltViewModel
class SetProfilePictureViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    private val repository: AuthRepository,
    val resourceProvider: ResourceProvider,
    val analytics: AnalyticsLogger
):
    ViewModel() {

    /**
     * Must be assigned before onTrigger runs, or reading it throws
     * UninitializedPropertyAccessException inside the coroutine.
     */
    lateinit var profilePicture : MultipartBody.Part
    var pending = false
    /**
     * Read once at construction, so later preference changes are not reflected.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    val error = mutableStateOf<Uri?>(null)
    val message = mutableStateOf<String?>(null)
    val isButtonEnabled = mutableStateOf(true)
    val isLoading = mutableStateOf(false)
    val triggerEvent = MutableBooleanLiveData<Boolean>()
    val emptyText = ""
    val emptyHint = ""
    val profileResult = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    fun onTrigger() {
        viewModelScope.launch {
            updateProfile()
        }
    }

    private suspend fun updateProfile(){
       // launchIn starts a separate collector, so this returns once subscribed, not when the
       // upload completes.
       repository.updateProfilePicture("me", profilePicture).onEach {
           this.profileResult.value = it
           this.status.value = it.status
       }.launchIn(viewModelScope)
    }
}
