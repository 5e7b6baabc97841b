/*
 * Drives a two-tab screen that lists notifications and announcements and can switch the signed-in
 * community. Each action goes through onTriggerEvent, which launches a coroutine; the fetch
 * helpers then collect repository flows in viewModelScope, copy each emission's status into status
 * and append successful results to lists held in Compose state. A successful announcements page
 * gathers its authors' admin ids and triggers a profile-image fetch for each, and the images are
 * attached to the matching authors. Tab loads only run while their list is empty, so refresh
 * clears the list and resets the page values before it triggers the load again.
 */
package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications

import app.analytics.AnalyticsLogger
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.AuthRepository
import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.icommunity.domain.notifications.NotificationItemDetails
import com.garnolio.icommunity.domain.notifications.NotificationsModel
import com.garnolio.icommunity.domain.notifications.announcements.AnnouncementsItemDetails
import com.garnolio.icommunity.domain.notifications.announcements.AnnouncementsModel
import com.garnolio.icommunity.manager.local.FinancialBlockSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.NotificationsTypes
import com.garnolio.icommunity.utils.Status
import common.AppLiveData
import datetime.DateAndTimeUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notifications.NotificationRepository
import resource.Resource
import social.SocialRepository

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    private val repository: NotificationRepository,
    private val authRepository: AuthRepository,
    private val socialRepository: SocialRepository,
    private val dateAndTimeUtils: DateAndTimeUtils,
    financialBlockSettings: FinancialBlockSettings?,
    savedStateHandle: SavedStateHandle,
    analytics: AnalyticsLogger
) : ViewModel() {


    // settings
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    // loading
    val status = mutableStateOf(Status.DEFAULT)
    val isLoading = MutableStateFlow(false)

    // pages requests
    val notificationsPage = AppLiveData("0")
    /**
     * Page values start at "0" and are read with !! by the fetch helpers, so they must never be
     * set to null.
     */
    val announcementsPage = AppLiveData("0")

    // tabs
    val selectedTab = mutableStateOf(Pair(NotificationsTypes.LISTING,true))

    // notifications tab
    val notifications = mutableStateOf(mutableListOf<NotificationItemDetails>())
    val notificationsModel = mutableStateOf(NotificationsModel())
    val notificationsRequestPage = AppLiveData("0")

    // announcements tab
    val announcementsRequestPage = AppLiveData("0")
    val announcements = mutableStateOf(mutableListOf<AnnouncementsItemDetails>())
    val announcementsModel = mutableStateOf(AnnouncementsModel())
    /**
     * Receives every state emitted by the community-switch flow, not only the final result.
     */
    val signedInUser = MutableLiveData<Resource<SignedInUser>>()
    /**
     * Holds admin ids from announcement authors, with duplicates removed after each successful
     * page.
     */
    var adminIds: ArrayList<String> = ArrayList()

    private val currentTabRvPosition = mutableStateOf(-1)
    val selectedNotification = AppLiveData<NotificationItemDetails>()

    // ui related
    var isFirstLoad: Boolean? = false
    val searchText = mutableStateOf("")
    var communityName: String? = ""
    val errorMessage = AppLiveData<String>()

    init {
        analytics.logEvent("View Notifications", "Notifications")
    }

    /**
     * Returns as soon as collection is launched in viewModelScope, so the caller carries on before
     * any data arrives. Each emission updates status, and on success every non-null nested
     * notification is appended to the current list in place.
     */
    private suspend fun getAllNotifications() {
        val nextPage = notificationsPage.value!!
        repository.getNotifications(nextPage).onEach { resourceRequest ->
            status.value = resourceRequest.status

            if (resourceRequest.status == Status.SUCCESS) {
                resourceRequest.data?.let { notificationsModel ->
                    notificationsModel.notificationModelResponseModels?.forEach { notificationModelResponseModel ->
                        notificationModelResponseModel?.let { notificationModel ->
                            notificationModel.notification?.let { notification ->
                                notifications.value.add(notification)
                            }
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun getAllAnnouncements() {

        // This local always holds "0", so the first argument to getAnnouncements is always "0".
        val lastPage = AppLiveData<String>()
        lastPage.value = "0"
        val nextPage = announcementsPage.value!!
        val request = announcementsRequestPage.value!!
        val page = lastPage.value.toString()

        repository.getAnnouncements(
            page,
            request,
            nextPage
        ).onEach { resourceRequest ->

            if (announcementsRequestPage.value == "0") {
                status.value = resourceRequest.status
            }

            if (resourceRequest.status == Status.SUCCESS) {

                // The model is replaced only when data is non-null; otherwise the previous model's
                // announcements are appended again.
                resourceRequest.data?.let { announcementsModel.value = it }
                announcements.value.addAll(announcementsModel.value.announcements as ArrayList<AnnouncementsItemDetails>)

                // Scans the whole accumulated list rather than just the new page, so ids from
                // earlier pages are added again.
                announcements.value.forEach {announcementItemDetails ->
                    if (announcementItemDetails.author?.adminId != null) {
                        adminIds.add(announcementItemDetails.author?.adminId.toString())
                    }
                }
                // toSet keeps the first occurrence order, so ["a","b","a"] becomes ["a","b"].
                if (adminIds.isNotEmpty()) adminIds = ArrayList(adminIds.toSet())
                onTriggerEvent(NotificationsAction.ProfileImages, "")

            }


        }.launchIn(viewModelScope)
    }

    /**
     * The communityId argument is compared with each author's adminId. A fetch for "a" sets the
     * images on every announcement whose author adminId is "a".
     */
    private suspend fun getProfileImages(communityId: String, profileId: String) {
        repository.getProfileImages(
            communityId = communityId,
            profileId = profileId
        ).onEach { resourceRequest ->
            status.value = resourceRequest.status
            if (resourceRequest.status == Status.SUCCESS) {
                announcements.value.forEachIndexed{index: Int, announcementsItemDetails: AnnouncementsItemDetails ->
                    if (announcementsItemDetails.author?.adminId == communityId) {
                        announcements.value[index].author?.images = resourceRequest.data?.imagesObjects
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Every action runs in its own coroutine, so calls made one after another may finish in any
     * order.
     */
    fun onTriggerEvent(actionType: NotificationsAction, data: String) {
        viewModelScope.launch {
            when (actionType) {
                NotificationsAction.AnnouncementsTab -> {
                    // A non-empty list makes repeated taps on the tab do nothing. The tab pair is
                    // updated right after the fetch is launched, not after it succeeds.
                    if (announcements.value.isNullOrEmpty()) {
                        getAllAnnouncements()
                        selectedTab.value = Pair(NotificationsTypes.ANNOUNCEMENTS,false)
                    }
                }
                NotificationsAction.AllTab -> {
                    if (notifications.value.isEmpty()) {
                        getAllNotifications()
                        selectedTab.value = Pair(NotificationsTypes.LISTING,false)
                    }
                }
                NotificationsAction.ProfileImages -> {
                    adminIds.forEach {
                        // Starts one image request per distinct admin id, and each request writes
                        // to status as it emits.
                        getProfileImages(communityId = it, profileId = "")
                    }
                }
                NotificationsAction.SwitchCommunity -> {
                    viewModelScope.launch {
                        authRepository.switchCommunity(data).onEach { dataState ->
                            signedInUser.value = dataState
                        }.launchIn(viewModelScope)
                    }
                }
            }
        }
    }

    /**
     * AllTab resets the notification state and every other action resets the announcement state.
     * For example, refresh(AnnouncementsTab) empties the list, so the empty check in
     * onTriggerEvent passes and page "0" is fetched again.
     */
    fun refresh(refreshActionType: NotificationsAction) {
        when (refreshActionType) {
            NotificationsAction.AllTab -> {
                notifications.value.clear()
                notificationsRequestPage.value = "0"
                notificationsPage.value = "0"
            }
            else -> {
                announcements.value.clear()
                announcementsRequestPage.value = "0"
                announcementsPage.value = "0"
            }
        }

        onTriggerEvent(refreshActionType, "")
    }
}
