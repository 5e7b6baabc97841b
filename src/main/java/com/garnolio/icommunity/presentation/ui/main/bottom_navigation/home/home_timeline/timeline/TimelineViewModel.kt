/*
 * Drives a paged timeline screen. It loads posts from the social repository with two string
 * cursors, adds each successful page to the shared posts list and queues author ids so their
 * profile images can be loaded. onTriggerEvent takes every load and every user action (like, join,
 * report, delete). It launches a coroutine that calls a private suspend method, and that method
 * collects a repository flow in viewModelScope. The results go into Compose state or LiveData for
 * the screen to observe. refreshTimeline clears the list and both cursors before loading again.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import app.analytics.AnalyticsLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import repository.AuthRepository
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.social.LikesItem
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.LimitedProfileSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.BaseHomeViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.MutableBooleanLiveData as EventLiveData
import resource.Resource
import social.SocialRepository
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import javax.inject.Inject

class TimelineViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    socialRepository: SocialRepository,
    authenticationRepository: AuthRepository,
    savedStateHandle: SavedStateHandle,
    resourceProvider: ResourceProvider,
    communitySettings: CommunitySettings,
    limitedProfileSettings: LimitedProfileSettings,
    analytics: AnalyticsLogger
) : BaseHomeViewModel(
    preferenceHelper,
    socialRepository,
    authenticationRepository,
    savedStateHandle,
    resourceProvider,
    communitySettings,
    limitedProfileSettings,
    analytics,
) {
    /**
     * Read from saved state under "position", with -1 when the key is absent. After each
     * successful page, getTimeline sets postPosition to this value plus one.
     */
    val pageNumber = savedStateHandle.getLiveData("position", -1)
    val postPosition = mutableStateOf(-1)
    val timelineState = LazyListState()
    /**
     * A start cursor of "0" marks a first-page load, and only then does getTimeline drive
     * profileImagesStatus. refreshTimeline resets both cursors to "0".
     */
    val cursorStart = MutableLiveData("0")
    val cursorEnd = MutableLiveData("0")
    /**
     * The flag starts as false, paired with an empty PostItem.
     */
    val selectedPost = mutableStateOf(Pair(false, PostItem()))
    val timelineResponse = mutableStateOf<Resource<Posts>?>(null)
    val likeResponse = mutableStateOf<Resource<Status>?>(null)
    val joinResponse = mutableStateOf<Resource<Status>?>(null)
    val reportResponse = mutableStateOf<Resource<Status>?>(null)
    val deleteResultLiveData = MutableLiveData<Resource<Status>?>(null)
    /**
     * Holds a response paired with a post id. Both likePost and joinEvent write it.
     */
    val likedPostEvent = mutableStateOf<Pair<Resource<Status>?, String>?>(null)
    val reportedPostEvent = mutableStateOf<Pair<Resource<Status>?, String>?>(null)
    val actionEvent = mutableStateOf<Any?>(null)
    val errorMessages = EventLiveData<String>()
    val likesEvents = EventLiveData<Pair<ArrayList<LikesItem>, String>>()
    /** Raised by the "create post" link; the fragment opens post creation. */
    val createPostClick = EventLiveData<Boolean>()
    /** The position and post last changed on the post details screen. */
    val deletedPostState = mutableStateOf<Pair<Int, PostItem>?>(null)

    /**
     * onTriggerEvent only launches the load in a coroutine, so setupShortcuts and loadInitialData
     * are called without waiting for the timeline result.
     */
    init {
        refreshGeneralDiscussionPermission()
        onTriggerEvent(TimelineActions.Load)
        setupShortcuts()
        loadInitialData()
    }

    private suspend fun getTimeline() {
        analytics.logEvent("View Timeline", "Timeline")
        // The comparison is case-sensitive, and a null cursor value does not count as "0".
        if (cursorStart.value.equals("0", false)) {
            profileImagesStatus.value = com.garnolio.icommunity.utils.Status.LOADING
        }
        // Runs once for each emission of the flow. The !! throws if either cursor was set to null.
        socialRepository.fetchTimeline(cursorStart.value!!, cursorEnd.value!!).onEach {
            timelineResponse.value = it
            if (cursorStart.value.equals("0", false)) {
                profileImagesStatus.value = it.status
            }
            if (it.status == com.garnolio.icommunity.utils.Status.SUCCESS) {
                // An author with no images first gets an image already cached for the same userId.
                // An author with no cached image, or one who already has images, is queued as
                // (userId, memberType). The !! throws when a post has no author or lacks either
                // field.
                it.data?.posts?.forEach { post ->
                    if (post.author?.images == null) {
                        val imageUrl = profileImagesByUser.firstOrNull { data -> data.first == post.author?.userId }?.second
                        if (imageUrl !== null) {
                            post.author?.images = imageUrl
                        } else {
                            userIdPairs.add(Pair(post.author?.userId!!, post.author?.memberType!!))
                        }
                    } else {
                        userIdPairs.add(Pair(post.author?.userId!!, post.author?.memberType!!))
                    }
                }
                if (userIdPairs.isNotEmpty()) {
                    // Removes repeated pairs. For example, three posts by one author of one member
                    // type leave a single pair.
                    userIdPairs = userIdPairs.distinct().toMutableList() as ArrayList<Pair<String, String>>
                }
                // The !! throws if a SUCCESS emission carries no posts. Pages are appended, never
                // replaced, until refreshTimeline clears the list.
                posts.value.addAll(it.data?.posts!!)
                // Launches a separate coroutine that loads an image for every queued pair.
                onTriggerEvent(TimelineActions.LoadProfileImages)
                // For example, a saved position of 2 gives 3, and the default -1 gives 0.
                postPosition.value = pageNumber.value!! + 1
            }
        }.launchIn(viewModelScope)
    }

    fun refreshTimeline() {
        // The list is cleared before the cursors reset, so the reload does not add the first page
        // on top of the old posts.
        posts.value.clear()
        cursorStart.value = "0"
        cursorEnd.value = "0"
        refreshGeneralDiscussionPermission()
        onTriggerEvent(TimelineActions.Load)
    }

    /**
     * A like counts as succeeded only when the status is SUCCESS and the body message equals
     * "success", matched case-sensitively. Only then is likedPostEvent set with the post's postId.
     * A SUCCESS with a null body logs nothing and raises no event.
     */
    private suspend fun likePost(l: PostActionRequestModel?) {
        socialRepository.likePost(l!!).onEach {
            likeResponse.value = it
            timelineStatus.value = it.status
            if(it.status == com.garnolio.icommunity.utils.Status.SUCCESS) {
                val res = it.data
                if (res != null) {
                    if (res.message.equals("success", false)) {
                        analytics.logEvent("Timeline Like Succeeded", "Timeline")
                        likedPostEvent.value = Pair(likeResponse.value, l.postId!!)
                    } else {
                        analytics.logEvent("Timeline Like Failed", "Timeline")
                    }
                }
            } else {
                analytics.logEvent("Timeline Like Failed", "Timeline")
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Logs the same like analytics names and raises likedPostEvent, keyed by idPost instead of
     * postId. This lets the screen handle joins like likes.
     */
    private suspend fun joinEvent(eventId: String, l: PostActionRequestModel?) {
        socialRepository.joinEvent(eventId, l!!).onEach {
            joinResponse.value = it
            timelineStatus.value = it.status
            if(it.status == com.garnolio.icommunity.utils.Status.SUCCESS) {
                val res = it.data
                if (res != null) {
                    if (res.message.equals("success", false)) {
                        analytics.logEvent("Timeline Like Succeeded", "Timeline")
                        likedPostEvent.value = Pair(joinResponse.value, l.idPost!!)
                    } else {
                        analytics.logEvent("Timeline Like Failed", "Timeline")
                    }
                }
            } else {
                analytics.logEvent("Timeline Like Failed", "Timeline")
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Only a SUCCESS whose message is "success" raises reportedPostEvent, keyed by the request's
     * id. Other outcomes show up only in reportResponse and timelineStatus.
     */
    private suspend fun reportPost(l: PostActionRequestModel?) {
        analytics.logEvent("Timeline Report Post", "Timeline")
        socialRepository.reportPost(l!!).onEach {
            reportResponse.value = it
            timelineStatus.value = it.status
            if(it.status == com.garnolio.icommunity.utils.Status.SUCCESS) {
                val res = it.data
                if (res != null && res.message.equals("success", false)) {
                    reportedPostEvent.value = Pair(reportResponse.value, l.id!!)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * No message check is done here. Every emission, including loading and error states, goes to
     * deleteResultLiveData.
     */
    private suspend fun deletePost(l: PostActionRequestModel?) {
        analytics.logEvent("Timeline Delete Post", "Timeline")
        socialRepository.deletePost(l!!).onEach {
            deleteResultLiveData.value = it
            timelineStatus.value = it.status
        }.launchIn(viewModelScope)
    }

    /**
     * Builds the request from the post's referenceId and postType. If the click comes from someone
     * other than the author, nothing is sent and no event is raised.
     */
    fun onDeleteClicked(postItem: PostItem) {
        val userId = preferenceHelper.userId
        var requestBody: PostActionRequestModel? = null
        // Only the author of a post may delete it
        if (userId.equals(postItem.author?.userId, false)) {
            requestBody = PostActionRequestModel().apply {
                this.id = postItem.referenceId
                this.type = postItem.postType
            }
        }
        if (requestBody != null) {
            onTriggerEvent(TimelineActions.Delete, requestBody)
        }
    }

    /**
     * Each call starts its own coroutine, so two calls can run at the same time. Join needs a
     * non-null eventId. Like, Join, Report and Delete need a non-null requestData, or the !!
     * throws inside the launched coroutine. Any other action does nothing.
     */
    fun onTriggerEvent(timelineEvents: TimelineActions, requestData: PostActionRequestModel? = null, eventId: String? = null) {
        viewModelScope.launch {
            when(timelineEvents) {
                TimelineActions.Load -> {
                    getTimeline()
                }
                TimelineActions.LoadProfileImages -> {
                    // Iterates the whole queue that getTimeline filled. The queue is not cleared
                    // here, so later pages load the earlier pairs again.
                    userIdPairs.forEach { pair ->
                        loadProfileImages(
                            userId = pair.first, type = pair.second
                        )
                    }
                }
                TimelineActions.Like -> {
                    likePost(requestData)
                }
                TimelineActions.Join -> {
                    joinEvent(eventId!!, requestData)
                }
                TimelineActions.Report -> {
                    reportPost(requestData)
                }
                TimelineActions.Delete -> {
                    deletePost(requestData)
                }
                else -> {}
            }
        }
    }
}
