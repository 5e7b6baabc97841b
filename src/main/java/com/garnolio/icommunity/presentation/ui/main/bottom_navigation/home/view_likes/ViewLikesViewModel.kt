/*
 * Loads profile images for the users in the likes list and attaches them to the matching like
 * entries. loadLikeImages walks the current likes and starts one repository flow per entry. Each
 * successful emission writes its images into every entry with that user id. Every emission,
 * whatever its status, is also published on userImages. The likes list must be set before
 * loadLikeImages is called.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.social.LikesItem
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import social.SocialRepository
import androidx.compose.runtime.mutableStateOf
import javax.inject.Inject

class ViewLikesViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    private val socialRepository: SocialRepository
) : ViewModel() {

    @JvmField val searchText = MutableLiveData<String>().apply { value = "" }
    @JvmField val likes = MutableLiveData<ArrayList<LikesItem>>()
    val userImages = MutableLiveData<Resource<ProfileImage>>()

    init {
        mutableStateOf(Status.DEFAULT)
    }

    /**
     * Does nothing if likes is still null, so callers must populate likes first; an entry whose
     * user appears twice triggers two requests.
     */
    fun loadLikeImages() {
        viewModelScope.launch {
            if (likes.value != null) {
                likes.value?.forEach {
                    var thisUserId = it.user_id.toString()
                    var thisMemberType = it.memberType.toString()
                    getUserImages(thisUserId,thisMemberType)
                }
            }
        }
    }

    /**
     * launchIn subscribes and returns at once, so the flows for several users run at the same time
     * within viewModelScope.
     */
    private suspend fun getUserImages(user_id: String,memberType:String) {
        socialRepository.getUserImages(user_id,memberType)
            .onEach {
                if (it.status == Status.SUCCESS) {
                    if(likes.value != null){
                        // Attach the loaded images to the like entries of this user
                        likes.value?.forEachIndexed { i, item ->
                            if (item.user_id?.equals(user_id)!!) {
                                // Mutates the entry in place without reassigning likes.value, so
                                // observers of likes are not notified by this write.
                                likes.value!![i].imagesObject = it.data?.imagesObjects
                            }
                        }
                    }
                }
                // Runs for loading and error states too, so observers of userImages see every
                // status, not only successes.
                userImages.value = it
            }.launchIn(viewModelScope)
    }
}
