/*
 * Holds the state and network calls of every complaints screen in one view model: categories and
 * unit, paging through my complaints, details with comments and rating, and a new complaint draft
 * with its location. Screens send ComplaintState events to onTriggerEvent, which starts a
 * repository flow. Each flow writes status, its own result fields and one-off LiveData. The unit
 * picked by selectedUnitIndex is the shared key: selectedUnitId maps it into properties, and
 * complaint loads return early while it is -1. The init block reads the unit lists and saved-state
 * arguments before loading categories.
 */
package com.garnolio.icommunity.presentation.ui.complaints

import android.graphics.Bitmap
import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.Status as ResponseStatus
import com.garnolio.icommunity.domain.complaints.all_complaints.AllComplaints
import com.garnolio.icommunity.domain.complaints.all_complaints.ComplaintsItem
import com.garnolio.icommunity.domain.complaints.categories.ComplaintsCategoriesItems
import com.garnolio.icommunity.domain.complaints.complaint_details.ComplaintDetails
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.Unit as ServiceUnit
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import complaintsrepository.ComplaintsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.MultipartBody
import resource.Resource
import social.SocialRepository
import javax.inject.Inject

/**
 * Shared by every complaints screen: the categories and my-complaints tabs, a new complaint (with
 * its location and images) and a complaint's details (comments, rating, deleting).
 * The add screen gets "complaint_item" / "complaint_item_unit" and the details screen "item_id"
 * through the saved-state handle.
 */
@HiltViewModel
class ComplaintsViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: ComplaintsRepository,
    private val socialRepository: SocialRepository,
    val financialBlockSettings: FinancialBlockSettings,
    userUtils: UserUtils,
    val analytics: AnalyticsLogger,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)

    // region categories tab
    private val properties: List<PropertyItem>
    val unitsMenuItems = ArrayList<String>()
    val selectedUnitName = mutableStateOf(resourceProvider.getString(R.string.services_select_unit))
    /**
     * -1 means no unit is chosen; getSelectedUnit and getComplaints both return early on it.
     */
    val selectedUnitIndex = mutableStateOf(-1)
    val unitMenuExpanded = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val categoriesList = mutableStateOf(ArrayList<ComplaintsCategoriesItems>())
    val selectedUnit = mutableStateOf(ServiceUnit())
    val selectedCategory = mutableStateOf(ComplaintsCategoriesItems())
    val errorMessage = mutableStateOf("")
    /** (key, passed): key "property" (no unit chosen) or "unit_delivery_status". */
    val validationEvent = MutableLiveData<Pair<String, Boolean>>()
    /**
     * Set to true by resetRequestData; nothing here sets it back.
     */
    val resetRequested = mutableStateOf(false)
    // endregion

    // region my complaints tab
    val isRefreshing = MutableStateFlow(false)
    val allComplaints = mutableStateOf(AllComplaints())
    val complaintsList = mutableStateOf(ArrayList<ComplaintsItem>())
    /** "scroll" while a next page is requested, "" otherwise. */
    val loadingType = mutableStateOf("")
    /**
     * Paging cursor sent to getAllComplaints. "-1" asks for the first page and is restored by
     * GetComplaints and getComplaintsOfUnit; a null value is also sent as "-1".
     */
    val lastComplaintId = mutableStateOf<String?>("-1")
    // endregion

    // region details
    val selectedComplaint = mutableStateOf(ComplaintsItem())
    val complaintDetails = mutableStateOf<ComplaintDetails?>(null)
    val complaintDetailsStatus = mutableStateOf(Status.DEFAULT)
    val comments = mutableStateOf(ArrayList<CommentsItem>())
    /** Whether more comments can be paged in. */
    val hasMoreComments = mutableStateOf(false)
    val loadType = mutableStateOf("")
    /**
     * Sent as the index of the loadComments request.
     */
    val lastCommentIndex = mutableStateOf("0")
    val commentText = mutableStateOf("")
    val commentError = mutableStateOf(false)
    val isSendEnabled = mutableStateOf(true)
    val scrollToIndex = mutableStateOf(-1)
    val sendCommentResult = mutableStateOf<Resource<ResponseStatus>?>(null)
    val showRateDialog = mutableStateOf(false)
    val showRateButton = mutableStateOf(false)
    val showDeleteDialog = mutableStateOf(false)
    val rating = mutableStateOf(0)
    val ratingComment = mutableStateOf("")
    val deleteResult = MutableLiveData<Boolean>()
    val rateResult = MutableLiveData<Boolean>()
    /** 0 when the details were opened from a notification, -1 otherwise. */
    val launchSource = mutableStateOf(-1)
    // endregion

    // region add complaint
    val description = mutableStateOf("")
    val descriptionError = mutableStateOf(Pair(false, ""))
    val showGeneralError = mutableStateOf(false)
    val pickedBitmaps = mutableStateOf(ArrayList<Bitmap>())
    val imageParts = mutableStateOf(ArrayList<MultipartBody.Part>())
    val isMaxImagesReached = mutableStateOf(false)
    val showImageDialog = mutableStateOf(false)
    /** Flipped when the image lists change in place, so the thumbnails recompose. */
    val imagesChanged = mutableStateOf(false)
    val validationErrors = ArrayList<Boolean>()
    /**
     * Sent unchanged by addComplaint. It is a var so it can be replaced before Submit.
     */
    var orderDetailsRequest = OrderDetailsRequestModel()
    val addComplaintResult = MutableLiveData<Resource<ResponseStatus>>()
    // endregion

    // region location
    /** The device location the map starts on. */
    val locationFlow = MutableStateFlow<Location?>(null)
    /** The point the user picked with a long press (the device location until then). */
    val pickedLocation = mutableStateOf<Location?>(null)
    val requestAddComplaintSuccess = MutableLiveData<Boolean>()
    // endregion

    init {
        // Called first, ahead of the two reads from userUtils below.
        userUtils.userPropertiesData()
        properties = userUtils.getProperties()
        unitsMenuItems.addAll(userUtils.getUnitNames())
        // Each argument is optional; a missing key leaves the default empty category, unit or id.
        savedStateHandle.get<ComplaintsCategoriesItems>("complaint_item")?.let { selectedCategory.value = it }
        savedStateHandle.get<ServiceUnit>("complaint_item_unit")?.let { selectedUnit.value = it }
        // Sets the id on the existing default ComplaintsItem in place instead of replacing the
        // state value; getDetails and the other details calls read it from there.
        savedStateHandle.get<String>("item_id")?.let { selectedComplaint.value.id = it }
        // Categories load at construction. getSelectedUnit also runs but returns at once, since
        // selectedUnitIndex starts at -1.
        onTriggerEvent(ComplaintState.GetCategories.instance)
    }

    /**
     * Alias of onTriggerEvent.
     */
    fun onEvent(event: ComplaintState) = onTriggerEvent(event)

    fun onTriggerEvent(event: ComplaintState) {
        when (event) {
            is ComplaintState.GetComplaints -> {
                // A fresh load: clearing loadingType makes getComplaints replace the list rather
                // than append to it.
                loadingType.value = ""
                lastComplaintId.value = "-1"
                getComplaints()
            }
            is ComplaintState.NextPage -> getComplaints()
            is ComplaintState.GetCategories -> {
                getCategories()
                getSelectedUnit()
            }
            is ComplaintState.GetDetails -> getDetails()
            is ComplaintState.LoadComments -> loadComments()
            is ComplaintState.SendComment -> sendComment()
            is ComplaintState.Delete -> deleteComplaint()
            is ComplaintState.Rate -> rateComplaint()
            is ComplaintState.Submit -> addComplaint()
            else -> Unit
        }
    }

    fun refresh() {
        // getComplaints sets this back to false when the load ends, or at once if no unit is
        // chosen.
        isRefreshing.value = true
        onTriggerEvent(ComplaintState.GetComplaints.instance)
    }

    /** Drops the draft of a new complaint (description, images, picked location). */
    fun resetRequestData() {
        description.value = ""
        descriptionError.value = Pair(false, "")
        showGeneralError.value = false
        pickedBitmaps.value = ArrayList()
        imageParts.value = ArrayList()
        isMaxImagesReached.value = false
        // Passing null clears the temporary coordinates that confirmLocation stored.
        preferenceHelper.saveComplainTempLocationLat(null)
        preferenceHelper.saveComplainTempLocationLong(null)
        resetRequested.value = true
        // Reloads the first page of the unit's complaints once the draft is cleared.
        onTriggerEvent(ComplaintState.GetComplaints.instance)
    }

    fun updateLocation(location: Location) {
        pickedLocation.value = location
    }

    /** Stores the picked (or current) location as the new complaint's location. */
    fun confirmLocation() {
        // Falls back from the picked point to the device location. With neither available, nothing
        // is stored and no success is signalled.
        val location = pickedLocation.value ?: locationFlow.value ?: return
        // Stored as text, so a latitude of 30.0444 is saved as "30.0444".
        preferenceHelper.saveComplainTempLocationLat(location.latitude.toString())
        preferenceHelper.saveComplainTempLocationLong(location.longitude.toString())
        requestAddComplaintSuccess.value = true
    }

    /**
     * getOrNull turns -1, or an index past the end of properties, into an empty id. For example,
     * index 2 with two properties yields "".
     */
    private val selectedUnitId: String
        get() = properties.getOrNull(selectedUnitIndex.value)?.unitId.orEmpty()

    private fun getCategories() {
        repository.getComplaintsCategories().onEach { result ->
            status.value = result.status
            // isLoading tracks only the categories request.
            isLoading.value = result.status == Status.LOADING
            if (result.status == Status.SUCCESS)
                // A null category list becomes an empty one, so the old list is replaced rather
                // than kept.
                categoriesList.value = result.data?.categories ?: ArrayList()
        }.launchIn(viewModelScope)
    }

    private fun getSelectedUnit() {
        // With no unit chosen, neither the unit nor its complaints load.
        if (selectedUnitIndex.value == -1) return
        repository.getUnits(selectedUnitId).onEach { result ->
            status.value = result.status
            if (result.status == Status.SUCCESS)
                selectedUnit.value = result.data?.unit ?: ServiceUnit()
        }.launchIn(viewModelScope)
        // Runs right away, alongside the unit request rather than after it returns.
        getComplaintsOfUnit()
    }

    private fun getComplaintsOfUnit() {
        loadingType.value = ""
        lastComplaintId.value = "-1"
        getComplaints()
    }

    private fun getComplaints() {
        // Clears the refresh flag even when nothing loads, so refresh() without a unit does not
        // leave it true.
        if (selectedUnitIndex.value == -1) {
            isRefreshing.value = false
            return
        }
        // Captured before the request, so a later change to loadingType cannot switch this
        // response between append and replace.
        val isNextPage = loadingType.value == "scroll"
        repository.getAllComplaints(lastComplaintId.value ?: "-1", "complaint", selectedUnitId)
            .onEach { result ->
                if (!isNextPage) status.value = result.status
                // Any final result, success or failure, ends the refresh.
                if (result.status != Status.LOADING) isRefreshing.value = false
                if (result.status == Status.SUCCESS) {
                    val data = result.data ?: AllComplaints()
                    val posts = data.posts ?: ArrayList()
                    // A new ArrayList each time gives the state a new value. For example, 10 shown
                    // plus 10 posts on scroll gives 20, while a fresh load gives just the 10 new
                    // ones.
                    complaintsList.value =
                        if (isNextPage) ArrayList(complaintsList.value + posts) else ArrayList(posts)
                    allComplaints.value = data
                    // Cleared only on success; after a failed next page, loadingType stays
                    // "scroll".
                    loadingType.value = ""
                }
            }.launchIn(viewModelScope)
    }

    /**
     * index carries launchSource as text: "0" when opened from a notification, "-1" otherwise.
     */
    private fun detailsRequest(index: String) = PostActionRequestModel(
        id = selectedComplaint.value.id,
        type = "complaint",
        flag = "false",
        index = index,
    )

    private fun getDetails() {
        repository.getDetailsComplaints(detailsRequest(launchSource.value.toString())).onEach { result ->
            status.value = result.status
            complaintDetailsStatus.value = result.status
            if (result.status == Status.SUCCESS) {
                complaintDetails.value = result.data
                result.data?.post?.let { post ->
                    selectedComplaint.value = post
                    comments.value = post.comments ?: ArrayList()
                    // For example, a commentsCount of 12 with 5 comments embedded leaves more to
                    // page in; a null count counts as 0.
                    hasMoreComments.value = (post.commentsCount ?: 0) > comments.value.size
                    // Rating is offered only for a closed complaint, in any letter case, that is
                    // not yet rated, meaning its rate is null or not positive.
                    showRateButton.value = post.status.equals("closed", true) && (post.rate ?: 0) <= 0
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun loadComments() {
        // Cleared before the request, so a second call while this one runs returns at once; it is
        // set again only on success.
        if (!hasMoreComments.value) return
        hasMoreComments.value = false
        val request = PostActionRequestModel(
            flag = "new",
            id = selectedComplaint.value.id,
            type = "complaint",
            index = lastCommentIndex.value,
        )
        socialRepository.loadComments(request).onEach { result ->
            if (result.status == Status.SUCCESS) {
                val newComments = result.data?.comments ?: ArrayList()
                comments.value = ArrayList(comments.value + newComments)
                // A page with no comments stops paging, whatever commentsCapacity says.
                hasMoreComments.value = result.data?.commentsCapacity.toBoolean() && newComments.isNotEmpty()
            }
        }.launchIn(viewModelScope)
    }

    private fun sendComment() {
        val postId = selectedComplaint.value.id.orEmpty()
        // The comment is trimmed, and the same trimmed text is appended locally on success.
        val request = PostActionRequestModel(
            comment = commentText.value.trim(),
            type = "complaint",
            lang = "0",
        )
        // The post id is passed as both id arguments of addComment.
        socialRepository.addComment(postId, postId, request).onEach { result ->
            sendCommentResult.value = result
            if (result.status == Status.SUCCESS) {
                // Appended locally with a placeholder time string instead of reloading the
                // comments.
                comments.value = ArrayList(comments.value + CommentsItem(
                    comment = request.comment,
                    memberType = "member",
                    commentTime = resourceProvider.getString(R.string.post_details_comment_time),
                ))
            } else if (result.status != Status.LOADING) {
                // Only a failure re-enables sending here; on success isSendEnabled keeps whatever
                // value it had.
                isSendEnabled.value = true
            }
        }.launchIn(viewModelScope)
    }

    private fun deleteComplaint() {
        val request = PostActionRequestModel(postId = selectedComplaint.value.id, type = "complaint")
        repository.deleteComplaint(request).onEach { result ->
            status.value = result.status
            // LOADING is skipped, so deleteResult fires once: true on success, false on failure.
            if (result.status != Status.LOADING) deleteResult.value = result.status == Status.SUCCESS
        }.launchIn(viewModelScope)
    }

    private fun rateComplaint() {
        val request = PostActionRequestModel(
            postId = selectedComplaint.value.id,
            type = "complaint",
            rating = rating.value.toString(),
            comment = ratingComment.value,
        )
        repository.rateService(request).onEach { result ->
            status.value = result.status
            if (result.status != Status.LOADING) {
                val success = result.status == Status.SUCCESS
                // A successful rating hides the button, matching the unrated check in getDetails.
                if (success) showRateButton.value = false
                rateResult.value = success
            }
        }.launchIn(viewModelScope)
    }

    private fun addComplaint() {
        repository.addNewComplaint(orderDetailsRequest).onEach { result ->
            status.value = result.status
            // Only the final result reaches addComplaintResult; the loading phase shows only
            // through status.
            if (result.status != Status.LOADING) addComplaintResult.value = result
        }.launchIn(viewModelScope)
    }
}
