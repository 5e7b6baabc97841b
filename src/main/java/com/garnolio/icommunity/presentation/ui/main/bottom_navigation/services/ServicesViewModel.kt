/*
 * Backs the services screen: the service catalogue, the units of the user's properties, paged open
 * and closed requests, and one request's details, with its comments, rating, cancel and reopen.
 * Nearly every action goes through onTriggerEvent, which starts a coroutine in viewModelScope. The
 * private loader then collects a repository flow with onEach and launchIn, writing Compose state
 * and event holders on each emission. Every loader writes the one shared status field, so
 * whichever flow emits last decides what it shows. Comment and rating act on requestPostDetails,
 * which only getServicesDetails fills, while cancel and reopen act on requestPost, which this
 * class never assigns.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import servicesdata.ServiceCatalog
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.service.open_close.Item
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.ClosedServicesTabAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.Hide
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.ListingServicesTabAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.OpenServicesTabAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.RateRequestAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.ReOpenRequestAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.SelectUnitAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.ServiceDetailsAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction.Show
import com.garnolio.icommunity.utils.PostType
import com.garnolio.icommunity.utils.ServicesTypes
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.analytics.AnalyticsLogger
import servicesdomain.ServiceRepository
import social.SocialRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import datetime.DateAndTimeUtils
import oh.MutableBooleanLiveData
import javax.inject.Inject

/**
 * Hilt supplies the constructor arguments. userUtils and savedStateHandle are not kept as
 * properties: they are read only while the object is built, for the unit lists and for the item_id
 * and is_form_notification arguments.
 */
@HiltViewModel
class ServicesViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    userUtils: UserUtils,
    val resourceProvider: ResourceProvider,
    val repository: ServiceRepository,
    val socialRepository: SocialRepository,
    val serviceCatalog: ServiceCatalog,
    val dateAndTimeUtils: DateAndTimeUtils,
    savedStateHandle: SavedStateHandle,
    val financialBlockSettings: FinancialBlockSettings,
    val analytics: AnalyticsLogger
) : ViewModel() {
    /** view states */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * Shared by every request below, so a later emission from any flow overwrites the status set
     * by an earlier one.
     */
    val status = mutableStateOf(Status.DEFAULT)
    val isLoading = mutableStateOf(false)
    val isSubmitting = mutableStateOf(false)
    val isRatingVisible = mutableStateOf(false)
    val isCancelVisible = mutableStateOf(false)
    val isReopenVisible = mutableStateOf(false)
    /**
     * Besides holding search input, this receives the financial-block message in
     * onServiceItemClicked.
     */
    val searchText = mutableStateOf("")
    val selectedUnitName = mutableStateOf("")
    /**
     * Indexes properties. When init adds the prompt, index 0 is a blank PropertyItem and real
     * units start at 1. For example, two units give unitNames [prompt, A, B] and properties
     * [blank, pA, pB].
     */
    val selectedUnitIndex = mutableStateOf(0)
    val isFilterOpen = mutableStateOf(false)
    val isFormValid = MutableStateFlow(false)

    /** paginate variables*/
    val openListingPage = MutableBooleanLiveData<String>().apply { value = "0" }
    val openClosedPage = MutableBooleanLiveData<String>().apply { value = "0" }
    val closedListingPage = MutableBooleanLiveData<String>().apply { value = "0" }
    val closedPage = MutableBooleanLiveData<String>().apply { value = "0" }
    /**
     * These two hold only their initial "0" here; getServicesType takes its page sizes from
     * openClosedPage and closedPage instead.
     */
    val openPageSize = MutableBooleanLiveData<String>().apply { value = "0" }
    val closedPageSize = MutableBooleanLiveData<String>().apply { value = "0" }

    /**
     * Plain lists, not observable state: init fills them once, and later reads see that content.
     */
    val unitNames = ArrayList<String>()
    val properties = ArrayList<PropertyItem>()

    /**
     * The tab plus a flag that is true only at start. Each tab action sets it to false right after
     * starting its load, not when the load ends, because launchIn returns at once.
     */
    val selectedTypeAndFlag = mutableStateOf(ServicesTypes.LISTING to true)
    val isLoadingEvent = MutableBooleanLiveData<Boolean>()
    val bundleEvent = MutableBooleanLiveData<Bundle>()
    /**
     * Keyed results for the screen: "property" to false when no unit is chosen, or
     * "unit_delivery_status" to whether the chosen unit is free of a financial block.
     */
    val pairEvent = MutableBooleanLiveData<Pair<String, Boolean>>()

    /**
     * The lists here are replaced when a flow assigns them, but the paged post lists are also
     * cleared and appended in place by getServicesType and onFilterSelected.
     */
    val servicesList = mutableStateOf(ArrayList<ServicesItem>())
    val openServicePosts = mutableStateOf(ArrayList<OpenAndCloseServicePostsItem>())
    val openServices = mutableStateOf(OpenAndCloseServices())
    val closedServicePosts = mutableStateOf(ArrayList<OpenAndCloseServicePostsItem>())
    val closedServices = mutableStateOf(OpenAndCloseServices())

    /**
     * serviceItem is set when a listed service is clicked. unit stays the default Unit() until
     * listingUnits gets a SUCCESS with a unit.
     */
    val serviceItem = mutableStateOf(ServicesItem())
    val unit = mutableStateOf(Unit())

    /** cancel and reOpenRequest */
    val requestPost = mutableStateOf(OpenAndCloseServicePostsItem())
    /**
     * Built from the details response. Its post is copied into requestPostDetails, which names the
     * post that addComment and rateRequest send to.
     */
    val requestServices = mutableStateOf(OpenAndCloseServices())
    val requestPostDetails = mutableStateOf(OpenAndCloseServicePostsItem())

    /** index */
    val itemId = savedStateHandle.getLiveData("item_id", "-1")
    /**
     * The details request sends 0 when the screen came from a form notification and -1 otherwise.
     * itemId defaults to "-1", which init reads as "no item, show the listing".
     */
    val index = if (savedStateHandle.get<Boolean>("is_form_notification") == true) 0 else -1
    val unitSelectedEvent = MutableBooleanLiveData<Boolean>().apply { value = false }

    /** comments */
    val commentText = mutableStateOf("")
    val isCommentSuccess = mutableStateOf(true)
    /**
     * Receives every emission of the add-comment flow, not only the final one, so readers can tell
     * loading from success.
     */
    val commentResult = mutableStateOf<Resource<*>?>(null)
    val comments = mutableStateOf(ArrayList<CommentsItem>())

    /** rating */
    val rating = mutableStateOf(0)
    val ratingComment = mutableStateOf("")

    /** request action results */
    val ratingSuccessEvent = MutableBooleanLiveData<Boolean>().apply { value = false }
    val cancelSuccessEvent = MutableBooleanLiveData<Boolean>().apply { value = false }
    val reopenSuccessEvent = MutableBooleanLiveData<Boolean>().apply { value = false }
    val selectedItemIndex = mutableStateOf(-1)

    /**
     * Order matters here: properties must be filled before SelectUnitAction runs, because
     * listingUnits indexes it with selectedUnitIndex.
     */
    init {
        userUtils.userPropertiesData()
        unitNames.clear()
        properties.addAll(userUtils.getProperties())

        // When there is an item id, the screen shows that request's details and no unit list is
        // built.
        if (itemId.value == "-1") {
            // With more than one unit, a prompt entry and a matching blank property are put at
            // index 0, so index 0 means no unit is chosen yet.
            if (userUtils.getUnitNames().size > 1) {
                unitNames.add(
                    0,
                    resourceProvider.getString(R.string.services_select_unit)
                )
                properties.add(0, PropertyItem(""))
                unitNames.addAll(userUtils.getUnitNames())
            } else {
                unitNames.addAll(userUtils.getUnitNames())
                // With one unit or none there is no prompt to choose from, so the units for index
                // 0 are loaded at once. With no units at all, nothing is loaded.
                if (properties.isNotEmpty()) onTriggerEvent(SelectUnitAction)
            }
            // With no unit names and no prompt, the selected name stays empty.
            selectedUnitName.value = unitNames.getOrElse(0) { "" }
        } else onTriggerEvent(ServiceDetailsAction)
    }

    /**
     * Each call starts a new coroutine, and earlier collections are not cancelled, so repeating an
     * action adds another collector. Several actions share one handler, and actions not listed
     * here do nothing.
     */
    fun onTriggerEvent(actionType: ServicesAction) {
        viewModelScope.launch {
            when (actionType) {
                ListingServicesTabAction, ServicesAction.ListingCategoriesAction -> {
                    listingServices()
                    selectedTypeAndFlag.value = ServicesTypes.LISTING to false
                }
                SelectUnitAction -> listingUnits()
                ServiceDetailsAction -> getServicesDetails()
                OpenServicesTabAction -> {
                    getServicesType(ServicesTypes.OPEN)
                    selectedTypeAndFlag.value = ServicesTypes.OPEN to false
                }
                ClosedServicesTabAction -> {
                    getServicesType(ServicesTypes.CLOSED)
                    selectedTypeAndFlag.value = ServicesTypes.CLOSED to false
                }
                // The comment text is read when the action runs, not when it was typed, and it is
                // always sent with page "0".
                Hide, ServicesAction.AddCommentAction -> addComment(
                    PostActionRequestModel(
                        comment = commentText.value,
                        type = PostType.ISSUE.type,
                        pageNumber = "0"
                    )
                )
                Show, ServicesAction.CancelRequest -> cancelRequest()
                ReOpenRequestAction, ServicesAction.ReOpenRequest -> reOpenRequest()
                RateRequestAction, ServicesAction.SubmitRating -> rateRequest()
                else -> {}
            }
        }
    }

    /**
     * The status follows every emission. The list is replaced only on SUCCESS with non-null
     * services, so other results keep the old list.
     */
    private suspend fun listingServices() {
        repository.listServices().onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS) {
                it.data?.services?.let { data ->
                    servicesList.value = data
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * If selectedUnitIndex is outside properties, the index read throws. The spinner stops on any
     * status other than LOADING, so a failed load also hides it and leaves unit unchanged.
     */
    private suspend fun listingUnits() {
        isLoading.value = true
        val unitId = properties[selectedUnitIndex.value].unitId.toString()
        repository.listUnits(unitId).onEach {
            if (it.status == Status.SUCCESS) {
                it.data?.unit?.let { data ->
                    unit.value = data
                }
            }
            if (it.status != Status.LOADING) {
                isLoading.value = false
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Sets status to LOADING before the request starts, so the screen shows loading even before
     * the flow's first emission.
     */
    private suspend fun getServicesDetails() {
        val postActionRequestModel = PostActionRequestModel()
        postActionRequestModel.flag = "false"
        postActionRequestModel.id = itemId.value.toString()
        postActionRequestModel.type = PostType.ISSUE.type
        postActionRequestModel.index = index.toString()
        status.value = Status.LOADING
        socialRepository.getPostDetails(postActionRequestModel).onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS) {
                it.data?.let { data ->
                    val maxCapacity = data.maxCapacity.toBoolean()
                    val postData = data.post?.let { post ->
                        post.run {
                            // Copies the post into the shared item type. The Arabic category name
                            // falls back to the plain name, then to "": a null Arabic name with
                            // name "A" gives "A".
                            OpenAndCloseServicePostsItem(
                                randomID = postRandomID,
                                categoryName = category_name ?: "",
                                categoryNameAr = category_name_ar ?: category_name ?: "",
                                description = description,
                                requestTime = requestTime,
                                timeRange = timeRange,
                                rate = rate,
                                status = status,
                                images = images,
                                comments = comments,
                                author = author,
                                statusLastUpdated = statusLastUpdated,
                                unit = unit,
                                commentsCount = commentsCount,
                                pType = postType,
                                id = postId,
                                vendorImages = vendor_images,
                                vendorName = vendorName,
                                finalPrice = requestTotalPrice,
                                estimatedPrice = estimatedPrice,
                                type = postDetailType,
                                start_date = startDate,
                                end_date = endDate,
                                approved_start_date = approved_start_date,
                                approved_end_date = approved_end_date,
                                plannedDate = plannedDate,
                                email = email,
                                items = ArrayList<Item>().apply {
                                    // Null order items give an empty list rather than a null one.
                                    serviceOrderItems?.forEach { serviceOrder ->
                                        add(
                                            Item(
                                                serviceOrder.quantity,
                                                serviceOrder.price,
                                                serviceOrder.name,
                                                itemId = serviceOrder.id
                                            )
                                        )
                                    }
                                })
                        }
                    }
                    // Replaced on every SUCCESS with data, even when the post is null, because max
                    // capacity still comes with the response.
                    requestServices.value = OpenAndCloseServices(maxCapacity, post = postData)
                    // A response without a post leaves the details as they were, and a post
                    // without comments gives an empty comment list.
                    requestServices.value.post?.let { post ->
                        requestPostDetails.value = post
                        comments.value = post.comments ?: ArrayList()
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Reads the page values for the chosen tab into local holders. A first page clears that tab's
     * list and sets LOADING. Later pages keep the list and leave status alone, so rows already
     * shown stay while more load.
     */
    private suspend fun getServicesType(type: ServicesTypes) {
        val pageNumber = MutableBooleanLiveData<String>()
        val pageSize = MutableBooleanLiveData<String>()
        pageNumber.value = if (type == ServicesTypes.OPEN) openListingPage.value else closedListingPage.value
        pageSize.value = if (type == ServicesTypes.OPEN) openClosedPage.value else closedPage.value

        if (pageNumber.value.toString().startsWith("0")) {
            status.value = Status.LOADING
            if (type == ServicesTypes.OPEN) {
                openServicePosts.value.clear()
            } else {
                closedServicePosts.value.clear()
            }
        }
        repository.listServicesByType(
            type.label,
            pageNumber.value.toString(),
            pageSize.value.toString()
        ).onEach {
            // Only a first-page load reports its status, so loading another page never blanks the
            // screen.
            if (pageNumber.value.toString().startsWith("0"))
                status.value = it.status
            if (it.status == Status.SUCCESS) {
                // Branches on the label text, while the lines above compare the enum. If OPEN's
                // label were not "open", open results would land in the closed lists.
                if (type.label == "open") {
                    it.data?.let { data ->
                        openServices.value = data
                        openServicePosts.value.apply {
                            // Null data or null posts add nothing. Posts are added on each SUCCESS
                            // emission with data, so if a flow emits SUCCESS twice, the items are
                            // added twice.
                            data.posts?.let { posts -> addAll(posts) }
                        }
                    }
                } else {
                    it.data?.let { data ->
                        closedServices.value = data
                        closedServicePosts.value.apply {
                            data.posts?.let { posts -> addAll(posts) }
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * requestPostDetails must hold a post id first: a null id throws inside the launched coroutine
     * before any request is sent.
     */
    private suspend fun addComment(postActionRequestModel: PostActionRequestModel) {
        socialRepository.addComment(
            requestPostDetails.value.id!!,
            requestPostDetails.value.id!!,
            postActionRequestModel
        ).onEach {
            commentResult.value = it
            if (it.status == Status.SUCCESS) {
                // On success the comment is added locally with the request's date, member type
                // "member" and a fixed time string from resources, not with values from the
                // server.
                comments.value.add(
                    CommentsItem(
                        postActionRequestModel.date,
                        comment = postActionRequestModel.comment,
                        memberType = "member",
                        commentTime = resourceProvider.getString(R.string.post_details_comment_time)
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Rates the post in requestPostDetails with the current rating and rating comment.
     * isSubmitting is cleared only on SUCCESS.
     */
    private suspend fun rateRequest() {
        repository.rateRequest(
            PostActionRequestModel(
                comment = ratingComment.value,
                type = PostType.ISSUE.type,
                postId = requestPostDetails.value.id,
                rating = rating.value.toString()
            )
        ).onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS) {
                isSubmitting.value = false
                ratingSuccessEvent.value = true
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun cancelRequest() {
        // The post's own rate wins over the current rating. For example, rate 4 sends "4", while a
        // null rate with rating 0 sends "0".
        val ratingValue = if (requestPost.value.rate != null) {
            requestPost.value.rate.toString()
        } else {
            rating.value.toString()
        }
        repository.cancelRequest(
            PostActionRequestModel(
                type = PostType.ISSUE.type,
                postId = requestPost.value.id,
                rating = ratingValue
            )
        ).onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS) {
                cancelSuccessEvent.value = true
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Reopens the post in requestPost by sending it with status "open".
     */
    private suspend fun reOpenRequest() {
        repository.reopenRequest(
            PostActionRequestModel(
                type = PostType.ISSUE.type,
                postId = requestPost.value.id,
                status = "open".lowercase()
            )
        ).onEach {
            status.value = it.status
            if (it.status == Status.SUCCESS) {
                reopenSuccessEvent.value = true
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Any action other than OpenServicesTabAction resets the closed tab. Putting its page back to
     * "0" makes the next load count as a first page: closed page "3" becomes "0", the list is
     * cleared and loading shows.
     */
    fun onFilterSelected(actionType: ServicesAction) {
        if (actionType == OpenServicesTabAction) {
            openServicePosts.value.clear()
            openListingPage.value = "0"
            openClosedPage.value = "0"
        } else {
            closedServicePosts.value.clear()
            closedListingPage.value = "0"
            closedPage.value = "0"
        }
        onTriggerEvent(actionType)
    }

    /**
     * A service picked from the listing: without a chosen unit the screen asks for one; a unit
     * under a financial block is refused with a message, any other unit opens the service.
     */
    fun onServiceItemClicked(item: ServicesItem) {
        // Compares the shown name with the prompt text, so this relies on selectedUnitName holding
        // exactly that string when no unit is chosen.
        if (selectedUnitName.value == resourceProvider.getString(R.string.services_select_unit)) {
            pairEvent.value = "property" to false
            return
        }
        serviceItem.value = item
        // Only a financialBlock value of exactly 1 counts as blocked. Before listingUnits
        // succeeds, unit is the default Unit().
        val blocked = unit.value.financialBlock == 1
        if (blocked) {
            searchText.value = resourceProvider.getString(R.string.requests_financial_blocked_text)
        }
        pairEvent.value = "unit_delivery_status" to !blocked
    }

    /**
     * Every event is logged under the same fixed category, with the action as its name.
     */
    fun logEvent(action: String) {
        analytics.logEvent(action, "Manage Issues and Services")
    }
}
