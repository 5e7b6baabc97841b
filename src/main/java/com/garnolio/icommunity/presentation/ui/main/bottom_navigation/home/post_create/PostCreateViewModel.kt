/*
 * Holds the compose state for the post-create screen and starts sending a post. Callers fill
 * request, then call onTrigger, which runs collectPostResult. That function writes status and
 * result as the repository emits.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.post_social.PostRequestModel
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import social.SocialRepository
import resource.Resource

@HiltViewModel
class PostCreateViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    val postCreateRepository: SocialRepository
) : ViewModel() {

    /**
     * Read once from preferences at construction.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)

    /**
     * Starts at DEFAULT and is overwritten with each emitted result's status.
     */
    val status = mutableStateOf(Status.DEFAULT)

    val postText = mutableStateOf("")

    val isLoading = mutableStateOf(false)

    val successEvent = MutableLiveData<Boolean>()

    val attachments = mutableStateOf(ArrayList<Bitmap>())

    val isUploading = mutableStateOf(false)

    val isEditing = mutableStateOf(false)

    val errors = mutableStateOf(ArrayList<MultipartBody.Part>())

    /**
     * One mutable request for the view model's lifetime; each onTrigger sends it as it stands at
     * that moment.
     */
    val request = PostRequestModel()

    /**
     * Null until the first emission arrives.
     */
    val result = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)

    /** Sends the post built in [request]; the result arrives through status and result. */
    fun onTrigger() {
        // Every call starts a new send, so triggering twice sends the request twice.
        viewModelScope.launch { collectPostResult() }
    }

}
