/*
 * Holds the post details screen state as Compose states and its one-shot results as
 * MutableBooleanLiveData. Each repository call runs as a Flow collected in viewModelScope. The
 * post is loaded at construction from the item_id and item_type saved arguments. Like, going,
 * comment and comment deletion each re-read the post on success and publish it through RxBus,
 * whereas report and post deletion only expose their result. result.status values are the utils
 * Status enum, while the Resource payloads carry the domain Status type.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.social.LikesItem
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.rx.RxBus
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineItemClickAction
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oh.MutableBooleanLiveData
import resource.Resource
import social.SocialRepository

/**
 * State of the post details screen: the post with its comments, and the actions on it (like, going,
 * report, delete, comment). The post is the one named by the "item_id" and "item_type" arguments.
 * Each change made here is sent to the timeline through RxBus.
 */
@HiltViewModel
class PostDetailsViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    private val socialRepository: SocialRepository,
    val resourceProvider: ResourceProvider,
    val communitySettings: CommunitySettings,
    val analytics: AnalyticsLogger,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction; either may be null, and postRequest then sends that null.
     */
    private val itemId: String? = savedStateHandle["item_id"]
    private val itemType: String? = savedStateHandle["item_type"]

    val languageState = mutableStateOf(preferenceHelper.selectedLanguage)
    /** Status of loading the post; the screen shows its placeholder while it is LOADING. */
    val screenStatusState = mutableStateOf(Status.DEFAULT)
    /** Status of the last action on the post. */
    val statusState = mutableStateOf<Status?>(null)

    val selectedPostItem = mutableStateOf(PostItem())
    val comments = mutableStateOf(arrayListOf<CommentsItem>())

    /**
     * first tells whether the delete dialog is shown and second is the target; deletePost and
     * deleteComment read second at call time.
     */
    val postDialogState = mutableStateOf(Pair(false, PostItem()))
    val commentDialogState = mutableStateOf(Pair(false, CommentsItem()))

    /** Users who liked (or go to) the post, with the title of the sheet that lists them. */
    val bottomSheetData = MutableBooleanLiveData<Pair<ArrayList<LikesItem>, String>>()
    /** A video link tapped in the post. */
    val previewUrl = MutableBooleanLiveData<String?>()
    val viewerImages = mutableStateOf(arrayListOf<ImagesObject>())

    val reportResult = MutableBooleanLiveData<Resource<com.garnolio.icommunity.domain.common.Status>?>()
    val deleteResult = MutableBooleanLiveData<Resource<com.garnolio.icommunity.domain.common.Status>?>()
    val commentError = MutableBooleanLiveData<Boolean>()

    /**
     * Loading starts as soon as the view model is created, before the screen observes anything.
     */
    init {
        loadPost()
    }

    private fun postRequest() = PostActionRequestModel(id = itemId, type = itemType)

    /**
     * Every emission, LOADING included, goes to screenStatusState. On SUCCESS the post's own
     * comments (or an empty list) are set first, then a non-null top-level comments list overrides
     * them: post.comments = [a] with data.comments = [b, c] ends as [b, c]. Each call starts
     * another collection.
     */
    fun loadPost() {
        socialRepository.getPostDetails(postRequest()).onEach { result ->
            screenStatusState.value = result.status
            if (result.status == Status.SUCCESS) {
                result.data?.post?.let { post ->
                    selectedPostItem.value = post
                    comments.value = post.comments ?: arrayListOf()
                }
                result.data?.comments?.let { comments.value = it }
            }
        }.launchIn(viewModelScope)
    }

    fun onTimelineItemClickAction(
        action: TimelineItemClickAction,
        model: PostActionRequestModel,
        tag: String? = null
    ) {
        // LikeEvent joins only when the current post's postType is "event", sending tag, with a
        // null tag replaced by an empty string; any other type falls back to a plain like. Report
        // sets its result but triggers no refresh.
        when (action) {
            TimelineItemClickAction.Like -> runAction(socialRepository.likePost(model), "Post Details Like")
            TimelineItemClickAction.LikeEvent ->
                if (selectedPostItem.value.postType == "event") {
                    runAction(socialRepository.joinEvent(tag ?: "", model), "Post Details Going")
                } else {
                    runAction(socialRepository.likePost(model), "Post Details Like")
                }
            TimelineItemClickAction.ReportPost ->
                socialRepository.reportPost(model).onEach { result ->
                    statusState.value = result.status
                    reportResult.value = result
                }.launchIn(viewModelScope)
        }
    }

    /** Runs a like or going request; after a success the post is read again and sent to the timeline. */
    private fun runAction(request: Flow<Resource<com.garnolio.icommunity.domain.common.Status>>, event: String) {
        // Logged before the request is collected, so the event is recorded whether or not the
        // request succeeds.
        analytics.logEvent(event, "Post Details")
        request.onEach { result ->
            statusState.value = result.status
            if (result.status == Status.SUCCESS) {
                refreshAndPublish()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Unlike loadPost, it leaves screenStatusState alone, so no placeholder shows, and it keeps
     * the current comments when the post carries none. RxBus is called only when the response has
     * a post.
     */
    private fun refreshAndPublish() {
        socialRepository.getPostDetails(postRequest()).onEach { result ->
            if (result.status == Status.SUCCESS) {
                result.data?.post?.let { post ->
                    selectedPostItem.value = post
                    comments.value = post.comments ?: comments.value
                    RxBus.updateSocialActionsFromPostDetailsState(post)
                }
                result.data?.comments?.let { comments.value = it }
            }
        }.launchIn(viewModelScope)
    }

    fun deletePost() {
        val post = postDialogState.value.second
        analytics.logEvent("Post Details Delete Post", "Post Details")
        // The target comes from postDialogState and is addressed by its referenceId and postType;
        // every emission goes to deleteResult, and nothing is refreshed.
        socialRepository.deletePost(PostActionRequestModel(id = post.referenceId, type = post.postType))
            .onEach { result ->
                statusState.value = result.status
                deleteResult.value = result
            }.launchIn(viewModelScope)
    }

    fun addComment(text: String) {
        val post = selectedPostItem.value
        // A missing postId becomes an empty string. Only SUCCESS refreshes and only ERROR or
        // FAILED set commentError; other statuses, such as LOADING, update statusState alone.
        socialRepository.addComment(
            post.postId ?: "",
            "0",
            PostActionRequestModel(comment = text, type = post.postType)
        ).onEach { result ->
            statusState.value = result.status
            when (result.status) {
                Status.SUCCESS -> refreshAndPublish()
                Status.ERROR, Status.FAILED -> commentError.value = true
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun deleteComment() {
        val comment = commentDialogState.value.second
        // The comment is taken from commentDialogState and sent with the current post's postId; a
        // success re-reads the post.
        socialRepository.deleteComment(
            PostActionRequestModel(id = comment.id, postId = selectedPostItem.value.postId)
        ).onEach { result ->
            statusState.value = result.status
            if (result.status == Status.SUCCESS) {
                refreshAndPublish()
            }
        }.launchIn(viewModelScope)
    }
}
