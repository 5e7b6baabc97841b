/*
 * Holds the screen state for a requests-and-permissions view: a listing tab, open and closed
 * service tabs, and a unit picker. The init block builds matching unit-name and property lists
 * from the user's data. onTriggerEvent is the single entry point that starts each load in
 * viewModelScope. Each loader collects a repository flow and writes its emissions into Compose
 * state: status and isLoading drive the loading indicators, and the posts lists grow page by page.
 * resetAndTrigger sets a tab's page and cursor back to "0" and clears its posts, so the next load
 * counts as a first page.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.utils.RequestsTypes
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.analytics.AnalyticsLogger
import repository.RequestRepository
import javax.inject.Inject
import social.SocialRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import datetime.DateAndTimeUtils
import oh.MutableBooleanLiveData

@HiltViewModel
class RequestsAndPermissionsViewModel @Inject constructor(
    val preferences: PreferenceHelper,
    val resources: ResourceProvider,
    userUtils: UserUtils,
    private val servicesRepository: RequestRepository,
    private val socialRepository: SocialRepository,
    val dateAndTimeUtils: DateAndTimeUtils,
    val financialBlockSettings: FinancialBlockSettings?,
    val analytics: AnalyticsLogger,
) : ViewModel() {


    val selectedLanguage = mutableStateOf(preferences.selectedLanguage)

    val status = mutableStateOf(Status.DEFAULT)
    val isLoading = mutableStateOf(false)
    val permissionsResult = MutableBooleanLiveData<Pair<Boolean, String>>()
    val actionResult = MutableBooleanLiveData<Pair<String, Boolean>>()
    val searchQuery = mutableStateOf("")
    val isRefreshing = MutableStateFlow(false)

    /**
     * Starts as LISTING with true; every branch of onTriggerEvent replaces it with the chosen tab
     * type and false.
     */
    val requestsType = mutableStateOf(Pair(RequestsTypes.LISTING, true))

    val requestsAndPermissions = mutableStateOf(arrayListOf<ServicesItem>())
    /**
     * unitNames and properties share indices, and selectedUnitIndex points into properties, so an
     * item added to one list needs a matching item in the other.
     */
    val unitNames = arrayListOf<String>()
    val properties = arrayListOf<PropertyItem>()
    val selectedUnitName = mutableStateOf("")
    val selectedUnitIndex = mutableStateOf(0)
    val unitPickerVisible = mutableStateOf(false)
    val unit = mutableStateOf(Unit())
    val servicePosts = mutableStateOf(OpenAndCloseServicePostsItem())
    val service = mutableStateOf(ServicesItem())

    val serviceSearchQuery = mutableStateOf("")
    val openPosts = mutableStateOf(mutableListOf<OpenAndCloseServicePostsItem>())
    val openServices = mutableStateOf(OpenAndCloseServices())
    val closedPosts = mutableStateOf(mutableListOf<OpenAndCloseServicePostsItem>())
    val closedServices = mutableStateOf(OpenAndCloseServices())
    /**
     * Paging values are kept as strings. A page value beginning with "0" marks a first-page load
     * in getServicesType.
     */
    val openPage = MutableBooleanLiveData<String>().apply { value = "0" }
    val openCursor = MutableBooleanLiveData<String>().apply { value = "0" }
    val closedPage = MutableBooleanLiveData<String>().apply { value = "0" }
    val closedCursor = MutableBooleanLiveData<String>().apply { value = "0" }

    init {
        analytics.logEvent("View Permissions Categories", "Permission")
        userUtils.userPropertiesData()
        unitNames.clear()
        properties.addAll(userUtils.getProperties())
        // With user units ["A","B"], unitNames becomes [prompt,"A","B"] and properties becomes
        // [empty, pA, pB], so selecting index 2 picks pB and index 0 holds no unit.
        if (userUtils.getUnitNames().size > 1) {
            unitNames.add(0, resources.getString(R.string.services_select_unit))
            properties.add(0, PropertyItem(""))
            unitNames.addAll(userUtils.getUnitNames())
        } else {
            unitNames.addAll(userUtils.getUnitNames())
            // With exactly one unit there is no prompt, so index 0 is that unit and its details
            // load at once.
            if (properties.isNotEmpty()) onTriggerEvent(RequestsAction.ListUnits)
        }
        // This shows the prompt when several units exist; otherwise it shows the only unit's name,
        // or stays empty when there is no unit.
        selectedUnitName.value = unitNames.firstOrNull() ?: ""
    }

    /**
     * Works on copies of the tab's page and cursor. A first page shows loading and empties the
     * tab's posts, while later pages append without touching status. The method returns as soon as
     * collection starts, not when data arrives.
     */
    suspend fun getServicesType(type: RequestsTypes) {
        val page = MutableBooleanLiveData<String>()
        val cursor = MutableBooleanLiveData<String>()
        page.value = if (type == RequestsTypes.OPEN) openPage.value else closedPage.value
        cursor.value = if (type == RequestsTypes.OPEN) openCursor.value else closedCursor.value
        // First page: show loading and drop the previously loaded posts
        if (page.value!!.startsWith("0")) with(status) {
            value = Status.LOADING
            if (type == RequestsTypes.OPEN) openPosts
            else closedPosts
        }.value.clear()
        servicesRepository.getServices(type.value, page.value.toString(), cursor.value.toString())
            .onEach { response ->
                if (page.value!!.startsWith("0")) status.value = response.status
                if (response.status == Status.SUCCESS) {
                    val services = response.data
                    if (type.value.startsWith("open", ignoreCase = true)) {
                        if (services != null) openServices.value = services
                        // Appends instead of replacing, so openPosts accumulates every page
                        // fetched since the last reset.
                        openPosts.value.addAll(openServices.value.posts as ArrayList<OpenAndCloseServicePostsItem>)
                    } else {
                        if (services != null) closedServices.value = services
                        closedPosts.value.addAll(closedServices.value.posts as ArrayList<OpenAndCloseServicePostsItem>)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Unlike the tab loaders, this mirrors every emission into status and replaces the whole list
     * on success.
     */
    suspend fun listingRequests() {
        servicesRepository.getRequestsAndPermissions().onEach { response ->
            status.value = response.status
            if (response.status == Status.SUCCESS) {
                response.data?.requestsAndPermission?.let { requestsAndPermissions.value = it }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Reads the property at selectedUnitIndex, so properties must be non-empty. With several
     * units, index 0 is the empty placeholder added in init.
     */
    suspend fun listingUnits() {
        isLoading.value = true
        servicesRepository.getUnit(properties[selectedUnitIndex.value].unitId.toString())
            .onEach { response ->
                if (response.status == Status.SUCCESS) {
                    response.data?.unit?.let { unit.value = it }
                }
                // Clears the indicator on any non-loading status, so an error also stops the
                // spinner.
                if (response.status != Status.LOADING) isLoading.value = false
            }.launchIn(viewModelScope)
    }

    /**
     * Because each loader returns after launchIn, requestsType changes right away, before any
     * response arrives.
     */
    fun onTriggerEvent(actionType: RequestsAction) {
        viewModelScope.launch {
            when (actionType) {
                RequestsAction.ListRequests -> {
                    listingRequests()
                    requestsType.value = Pair(RequestsTypes.LISTING, false)
                }
                RequestsAction.ListUnits -> listingUnits()
                RequestsAction.OpenTab -> {
                    getServicesType(RequestsTypes.OPEN)
                    requestsType.value = Pair(RequestsTypes.OPEN, false)
                }
                RequestsAction.ClosedTab -> {
                    getServicesType(RequestsTypes.CLOSED)
                    requestsType.value = Pair(RequestsTypes.CLOSED, false)
                }
            }
        }
    }

    /**
     * Any action other than OpenTab resets the closed tab's page, cursor and posts before the
     * action is triggered.
     */
    fun resetAndTrigger(actionType: RequestsAction) {
        with(if (actionType == RequestsAction.OpenTab) openPage else closedPage) {
            if (actionType == RequestsAction.OpenTab) { openPosts.value.clear() } else { closedPosts.value.clear() }
            value = "0"
        }
        with(if (actionType == RequestsAction.OpenTab) openCursor else closedCursor) {
            value = "0"
        }
        onTriggerEvent(actionType)
    }

}
