/*
 * Holds the screen state for one request-permission item: it loads the item's details, shows and
 * adds comments, cancels or rates the request, and uploads images to it. Every UI action goes
 * through onTriggerEvent, which starts a coroutine and routes to a private method. That method
 * builds a PostActionRequestModel and collects a repository flow in viewModelScope, copying each
 * emission into Compose state or live-data fields. getRequestsDetails is the only place that sets
 * requestItem and comments. The comment, cancel, rate and upload actions all read requestItem's
 * id, so they depend on a successful details load first.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details

import app.analytics.AnalyticsLogger
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.post_social.PostRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestState
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import requestsdata.RequestsDataSource
import datetime.DateAndTimeUtils
import oh.MutableBooleanLiveData
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.RequestRepository
import resource.Resource
import social.SocialRepository

/**
 * Besides the repositories, the constructor receives navigation arguments through
 * savedStateHandle, which are read once into the private fields below.
 */
@HiltViewModel
class RequestsViewDetailsModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    private val repository: RequestRepository,
    private val socialRepository: SocialRepository,
    private val commonUtils: RequestsDataSource,
    val dateAndTimeUtils: DateAndTimeUtils,
    val resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle,
    val analytics: AnalyticsLogger,
) :
    ViewModel() {

    /**
     * Read once at construction, so a language changed later in preferences is not picked up by
     * this instance.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)

    /**
     * Shared by the details load, cancel, rate and upload flows, so it shows whatever the most
     * recent emission from any of them reported.
     */
    val status = mutableStateOf(Status.DEFAULT)
    val showRateDialog = mutableStateOf(false)
    val isSubmitting = mutableStateOf(false)
    val showImageDialog = mutableStateOf(false)
    val showImageUploadDialog = mutableStateOf(false)
    val showCancelDialog = mutableStateOf(false)
    /**
     * Set to true only after a successful cancel and never reset here.
     */
    val isRequestCancelled = MutableBooleanLiveData<Boolean>().apply {
        setValue(false)
    }
    /**
     * A single instance reused by every upload, with its fields overwritten each time.
     */
    val postRequest: PostRequestModel = PostRequestModel()
    val postImagesList = mutableStateOf(false)
    /**
     * pendingImages holds bitmaps, while selectedImages holds the multipart parts that are
     * actually sent; the upload handler empties both.
     */
    val pendingImages = mutableStateOf(ArrayList<Bitmap>())
    val selectedImages = mutableStateOf(ArrayList<MultipartBody.Part>())
    val isCommentAdded = MutableBooleanLiveData<Boolean>().apply {
        setValue(false)
    }
    val commentText = mutableStateOf("")
    val isEnabled = mutableStateOf(true)
    val selectedItem = mutableStateOf<URI?>(null)
    val rateResult = MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>()
    val rateData = mutableStateOf<Resource<com.garnolio.icommunity.domain.common.Status>?>(null)
    val commentResult = MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>(null)
    val comments = mutableStateOf(ArrayList<CommentsItem>())
    val startIndex = MutableBooleanLiveData<String>().apply {
        setValue("0")
    }
    /**
     * Sent as the paging index when more comments are loaded.
     */
    val itemIndex = MutableBooleanLiveData<String>().apply {
        setValue("0")
    }
    val selectedComment = mutableStateOf(CommentsItem())
    val rating = mutableStateOf(0)
    val ratingComment = mutableStateOf("")
    val services = mutableStateOf(OpenAndCloseServices())
    val requestItem = mutableStateOf(OpenAndCloseServicePostsItem())

    /**
     * Compared with true below, so a missing key (null) counts as false.
     */
    private val formNotification = savedStateHandle.get<Boolean>("is_form_notification")
    /**
     * Falls back to "-1" when no item_id argument was passed.
     */
    private val itemId = savedStateHandle.getLiveData("item_id", "-1")
    /**
     * Sent as the index of the details request: 0 when opened from a form notification, otherwise
     * -1, including when the flag is absent.
     */
    private val initialIndex = if (formNotification == true) 0 else -1
    val isRateSuccess = MutableBooleanLiveData<Boolean>().apply {
        setValue(false)
    }
    /**
     * Stays at -1 until an upload emits.
     */
    val lastImageIndex = mutableStateOf(-1)

    fun onTriggerEvent(servicesEvents: RequestState) {
        viewModelScope.launch {
            when (servicesEvents) {
                RequestState.AddComment.INSTANCE -> {
                    // The trimmed text is stored back as well as sent, so the locally added
                    // comment matches what the server received.
                    commentText.value = commentText.value.trim()
                    val request = PostActionRequestModel(
                        comment = commentText.value,
                        type = "request_permission",
                        lang = "0"
                    )
                    addComment(request)
                }

                RequestState.CancelRequest.INSTANCE -> cancelRequest()
                RequestState.GetRequestDetails.INSTANCE -> getRequestsDetails()
                RequestState.LoadComments.INSTANCE -> {
                    // Asks for comments newer than the selected comment, starting at the current
                    // itemIndex.
                    val request = PostActionRequestModel(
                        flag = "new",
                        id = selectedComment.value.id,
                        type = "request_permission",
                        index = itemIndex.value
                    )
                    loadCommentsOfPost(request)
                }

                RequestState.RateRequest.INSTANCE -> rateRequest()

                RequestState.UploadImage.INSTANCE -> {
                    postRequest.discussionType =
                        "request_permission".toRequestBody("text/plain".toMediaType())
                    postRequest.images = ArrayList()
                    postRequest.images = selectedImages.value
                    // Null when requestItem has no id yet, for example before the details have
                    // loaded.
                    postRequest.id = requestItem.value.id?.toRequestBody("text/plain".toMediaType())
                    status.value = Status.LOADING
                    viewModelScope.launch {
                        repository.uploadImage(
                            postRequest
                        ).onEach {

                            // Runs on every upload emission, including loading or error ones,
                            // because no status is checked. getRequestsDetails only starts a
                            // collector, so the size read on the next line is from the old list:
                            // with 5 comments it gives 4.
                            getRequestsDetails()
                            lastImageIndex.value = comments.value.size - 1
                            pendingImages.value = ArrayList()
                            selectedImages.value = ArrayList()
                        }.launchIn(viewModelScope)
                    }
                }

                else -> Unit
            }
        }
    }


    /**
     * Passes the item id twice and force-unwraps it and the request, so it throws if the details
     * have not loaded. On success it appends a locally built item with a fixed time label instead
     * of reloading the comments.
     */
    private suspend fun addComment(request: PostActionRequestModel?) {
        socialRepository.addComment(
            requestItem.value.id!!,
            requestItem.value.id!!,
            request!!
        ).onEach {
            commentResult.setValue(it)
            if (it.status == Status.SUCCESS) {
                val newItem = CommentsItem(
                    memberType = "member",
                    comment = request.comment,
                    commentTime = resourceProvider.getString(R.string.post_details_comment_time)
                )
                // Adds to the existing list object instead of assigning a new list.
                comments.value.add(newItem)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Copies each emission's status into status and marks the request cancelled only on success.
     */
    private suspend fun cancelRequest() {
        val request = PostActionRequestModel(
            type = "request_permission",
            postId = requestItem.value.id,
        )
        repository.cancelRequest(request).onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS) isRequestCancelled.setValue(true)
        }.launchIn(viewModelScope)
    }

    /**
     * Converts the integer rating to text, so a rating of 4 is sent as "4". On success it closes
     * the rate dialog and sets isRateSuccess.
     */
    private suspend fun rateRequest() {
        val request = PostActionRequestModel(
            type = "req_permission",
            postId = requestItem.value.id,
            rating = rating.value.toString(),
            comment = ratingComment.value
        )
        repository.rateRequest(request).onEach {
            status.value = it.status
            rateResult.value = it
            if (it.status == Status.SUCCESS) {
                showRateDialog.value = false
                isRateSuccess.setValue(true)
            }
        }.launchIn(viewModelScope)
    }


    /**
     * Sends itemId with the index from initialIndex, then maps the returned post into services and
     * requestItem.
     */
    private suspend fun getRequestsDetails() {
        val request = PostActionRequestModel(
            flag = "false",
            id = itemId.value.toString(),
            type = "request_permission",
            index = initialIndex.toString()
        )
        status.value = Status.LOADING
        socialRepository.getRequestDetails(request).onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS) {
                // A data value that is not a Posts throws ClassCastException; a null value skips
                // the update.
                val posts = it.data as Posts?
                posts?.let {
                    // The Arabic category name falls back to the plain category name and then to
                    // an empty string.
                    services.value = OpenAndCloseServices(
                        maxCapacity = posts.maxCapacity.toBoolean(),
                        post = posts.post?.let { item ->
                            OpenAndCloseServicePostsItem(
                                id = item.postId,
                                vendorName = item.vendorName,
                                email = item.email,
                                comments = item.comments,
                                status = item.status,
                                randomID = item.postRandomID,
                                unit = item.unit,
                                vendorImages = item.vendor_images,
                                statusLastUpdated = item.statusLastUpdated,
                                rate = item.rate,
                                type = item.postType,
                                postStatus = item.status,
                                commentsCount = item.commentsCount,
                                author = item.author,
                                images = item.images,
                                categoryName = item.category_name.orEmpty(),
                                categoryNameAr = item.category_name_ar ?: item.category_name ?: "",
                                pType = item.postDetailType,
                                requestTime = item.requestTime,
                                ts = item.requestDate,
                                description = item.description,
                                start_date = item.startDate,
                                approved_start_date = item.approved_start_date,
                                end_date = item.endDate,
                                approved_end_date = item.approved_end_date,
                                timeRange = item.timeRange,
                                title = item.postTitle,
                                plannedDate = item.plannedDate,
                                titleAr = item.postTitleAr
                            )
                        }
                    )
                    // Replaces the whole comment list with the post's comments. Both !! operators
                    // throw if the response has no post or the post has no comments.
                    comments.value = services.value.post?.comments!!
                    requestItem.value = services.value.post!!
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Success only; this method never updates status, so loading more comments does not change the
     * shared screen status.
     */
    private suspend fun loadCommentsOfPost(request: PostActionRequestModel) {
        socialRepository.loadComments(
            request
        ).onEach {
            if (it.status == Status.SUCCESS) {
                val posts = it.data as Posts?
                posts?.let {
                    // Copies the current list into a new ArrayList before appending, so the state
                    // receives a new reference. Inside let, it is the Posts value, and a null
                    // comments field throws.
                    comments.value = ArrayList(comments.value).apply { addAll(it.comments!!) }
                }
            }
        }.launchIn(viewModelScope)
    }
}
