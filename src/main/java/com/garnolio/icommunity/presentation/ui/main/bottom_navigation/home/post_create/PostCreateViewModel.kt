package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
     * The language is read once at construction, so later changes to the preference are not seen.
     */
    var language by mutableStateOf(preferenceHelper.selectedLanguage)

    var status by mutableStateOf(Status.DEFAULT)

    var postText by mutableStateOf("")

    var isLoading by mutableStateOf(false)

    val successEvent = MutableLiveData<Boolean>()

    /**
     * Attachments and errors are replaced as whole lists, because setting the state is what lets
     * Compose see a change.
     */
    var attachments by mutableStateOf<List<TimelineAttachment>>(ArrayList())

    var isUploading by mutableStateOf(false)

    var isEditing by mutableStateOf(false)

    var errors by mutableStateOf<List<Int>>(ArrayList())

    /**
     * One request object is kept for the ViewModel's lifetime and is filled in before posting.
     */
    val request = PostRequestModel()

    var result by mutableStateOf<Resource<*>?>(null)

}
