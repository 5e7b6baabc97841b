/*
 * Holds the home timeline's shared screen state and loads the data behind it: notifications and
 * app version at start, profile images for each user, and the three home shortcuts. Repository
 * flows are collected in viewModelScope, and each emission is written into Compose state or into
 * the preference helper, so the UI reads results from these fields rather than from return values.
 * Profile images are cached per user and copied onto authors of posts already in the list when the
 * response arrives. setupShortcuts reads the stored shortcut names and, through applyShortcut,
 * fills a title, tag, type and icon for each of three slots, leaving a slot unchanged when its
 * shortcut is not allowed.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline

import app.analytics.AnalyticsLogger

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import repository.AuthRepository

import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.version.AppInformation
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.LimitedProfileSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.ShortcutPosition
import com.garnolio.icommunity.utils.ShortcutType
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import oh.MutableBooleanLiveData

import resource.Resource

import social.SocialRepository

/**
 * Abstract base for home timeline screens; timelineStatus is open so a subclass can supply its own
 * state, and the shared loaders below only write into the fields declared here.
 */
abstract class BaseHomeViewModel(

    val preferenceHelper: PreferenceHelper,
    protected val socialRepository: SocialRepository,
    private val authenticationRepository: AuthRepository,
    savedStateHandle: SavedStateHandle,

    val resourceProvider: ResourceProvider,
    val communitySettings: CommunitySettings,
    protected val limitedProfileSettings: LimitedProfileSettings,
    val analytics: AnalyticsLogger,

    ) : ViewModel() {

    /**
     * Read from preferences once when the view model is built; later preference changes do not
     * reach it unless it is set again.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * The three slot types stay null until applyShortcut accepts a shortcut for that slot.
     */
    var firstShortcutType: ShortcutType? = null
    var secondShortcutType: ShortcutType? = null
    var thirdShortcutType: ShortcutType? = null

    /**
     * Null until the first profile image response, then mirrors the status of the latest one.
     */
    val profileImagesStatus: MutableState<Status?> = mutableStateOf(null)
    open val timelineStatus: MutableState<Status?> = mutableStateOf(Status.DEFAULT)

    val isRefreshing = MutableStateFlow(false)
    val firstShortcutTitle = mutableStateOf("")
    val secondShortcutTitle = mutableStateOf("")
    val thirdShortcutTitle = mutableStateOf("")
    val firstShortcutTag = mutableStateOf("")
    val secondShortcutTag = mutableStateOf("")
    val thirdShortcutTag = mutableStateOf("")
    var hasLoadedShortcuts = false
    /**
     * Filled by refreshGeneralDiscussionPermission from the current community settings.
     */
    val canPostGeneralDiscussion = MutableBooleanLiveData<Boolean>()
    val hasNotifications = MutableBooleanLiveData<Boolean>()
    /**
     * Icons start at -1 and hold a drawable id only after applyShortcut fills the slot.
     */
    val firstShortcutIcon = mutableStateOf(-1)
    val secondShortcutIcon = mutableStateOf(-1)
    val thirdShortcutIcon = mutableStateOf(-1)

    val refreshCompleteEvent = MutableBooleanLiveData<Boolean>()
    val openPostEvent = MutableBooleanLiveData<Boolean>()
    val logoutEvent = MutableBooleanLiveData<Boolean>()

    /**
     * loadProfileImages edits the authors of these items in place rather than assigning a new
     * list.
     */
    val posts = mutableStateOf(arrayListOf<PostItem>())

    var userIdPairs = arrayListOf<Pair<String, String>>()

    /**
     * One pair is appended per successful load, so loading the same user twice leaves two entries
     * for that user.
     */
    val profileImagesByUser: ArrayList<Pair<String, ImagesObject>> = arrayListOf()
    var currentSearch = ""

    /**
     * Holds the latest state emitted by getVersion; null until the first emission.
     */
    val versionResponse: MutableState<Resource<AppInformation>?> =
        mutableStateOf<Resource<AppInformation>?>(null)

    val profileImagesResponse = mutableStateOf<Resource<ProfileImage>?>(null)


    /**
     * Starts two independent collections, notifications and app version, and returns without
     * waiting for either.
     */
    fun loadInitialData() {
        viewModelScope.launch {
            // launchIn already starts collection in viewModelScope, so the outer launch only wraps
            // that call.
            authenticationRepository.fetchNotifications().onEach { networkResponse ->
                val lists =
                    networkResponse.data?.notificationModelDetailsResponseModels
                // A null or empty list clears the counter; a non-empty list only ever raises it.
                if (lists.isNullOrEmpty().not()) {
                    lists?.forEach {
                        // Only an entry whose seen is exactly false counts; null entries and null
                        // seen values are skipped. For example, [seen=true, seen=false] sets the
                        // counter to "1", while a list where every entry is seen leaves the
                        // earlier counter and flag as they were.
                        if (it?.seen != null && it.seen == false) {
                            preferenceHelper.setNotificationCounter("1")
                            preferenceHelper.isNotificationHasValue.value = true
                        }
                    }
                } else {
                    preferenceHelper.setNotificationCounter("0")
                    preferenceHelper.isNotificationHasValue.value = false
                }
            }.launchIn(viewModelScope)
        }
        viewModelScope.launch {
            // Each emitted state replaces the previous one in versionResponse.
            authenticationRepository.getVersion().onEach { networkState ->
                versionResponse.value = networkState
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Reads the setting afresh on every call, so it can be re-run after community settings change.
     */
    fun refreshGeneralDiscussionPermission() {
        val canPost = communitySettings.canPostGeneralDiscussion()
        canPostGeneralDiscussion.value = canPost
    }

    /**
     * Returns as soon as collection is launched in viewModelScope; results arrive later through
     * profileImagesResponse, profileImagesStatus and the posts.
     */
    suspend fun loadProfileImages(userId: String, type: String) {
        socialRepository.getProfileImages(userId, type).onEach { response ->
            profileImagesResponse.value = response
            profileImagesStatus.value = response.status
            // Precondition: a SUCCESS response must carry imagesObjects, since the non-null
            // assertion throws otherwise.
            if (response.status == Status.SUCCESS) {
                profileImagesByUser.add(Pair(userId, response.data?.imagesObjects!!))
                // Every post whose author id matches gets the new images; posts with a null author
                // are skipped, and posts added after this response are not updated.
                for (post in posts.value) {
                    if (post.author?.userId == userId) {
                        post.author?.images = response.data?.imagesObjects
                    }
                }
            }
        }.launchIn(viewModelScope)

    }

    /**
     * Each slot is filled on its own; if no shortcuts are stored, every name is null and all three
     * slots keep their earlier values.
     */
    protected fun setupShortcuts() {
        applyShortcut(preferenceHelper.shortcuts?.shortcut1, ShortcutPosition.FIRST)
        applyShortcut(preferenceHelper.shortcuts?.shortcut2, ShortcutPosition.SECOND)
        applyShortcut(preferenceHelper.shortcuts?.shortcut3, ShortcutPosition.THIRD)
    }


    /**
     * The stored name is lower-cased before matching, so "ID Badge" and "id badge" select the same
     * shortcut; any early return leaves the slot's title, tag, type and icon as they were.
     */
    private fun applyShortcut(raw: String?, position: ShortcutPosition) {
        val community =
            preferenceHelper.myCommunities
                ?.firstOrNull { it?.community_id == preferenceHelper.getCommunityId() }

        // Stored shortcut name -> title, analytics tag, type and icon; returns when the shortcut is not allowed
        val (titleRes, tag, shortcutType, iconRes) =
            when (raw?.lowercase()) {
                "id badge" ->
                    if (!communitySettings.showMyIdentityBadge()) return
                    else Tuple4(
                        R.string.drawer_identity_badge,
                        "Shortcut Identity",
                        ShortcutType.ID_BADGE,
                        R.drawable.ic_shortcut_id_badge
                    )
                "requests" ->
                    if (!communitySettings.canPostRequest() || limitedProfileSettings.requestAndPermissionIsIncluded()) return
                    else
                        Tuple4(
                            R.string.drawer_requests_and_permissions,
                            "Shortcut Request",
                            ShortcutType.REQUESTS_AND_PERMISSIONS,
                            R.drawable.ic_shortcut_requests
                        )
                "gate pass" ->
                    if (!communitySettings.showManageVisitors() || limitedProfileSettings.canInviteGuestToGate()) return
                    else
                        Tuple4(
                            R.string.drawer_gate_passes,
                            "Shortcut Gate Pass",
                            ShortcutType.GATE_PASSES,
                            R.drawable.ic_shortcut_gate_pass
                        )
                "beach pass" ->
                    if (!communitySettings.showManageBeachPasses() || limitedProfileSettings.canInviteGuestToBeach()) return
                    else
                        Tuple4(
                            R.string.drawer_beach_passes,
                            "Shortcut Beach Pass",
                            ShortcutType.BEACH_PASSES,
                            R.drawable.ic_shortcut_beach_pass
                        )
                "my payment plan" -> return
                "my bills" ->
                    if (!communitySettings.showInvoices()) return
                    else
                        Tuple4(
                            R.string.drawer_invoices,
                            "Shortcut Bills",
                            ShortcutType.INVOICES,
                            R.drawable.ic_shortcut_bills
                        )
                "reservation" ->
                    if (!communitySettings.shouldShowReservation() || limitedProfileSettings.canOpenReservations())
                        // Reservation is dropped when shouldShowReservation is false or when
                        // canOpenReservations returns true.
                        return
                    else
                        Tuple4(
                            R.string.drawer_reservation,
                            "Shortcut Reservation",
                            ShortcutType.RESERVATION,
                            R.drawable.ic_reservation
                        )
                "phone directory" ->
                    if (
                        !communitySettings.showMaps() &&
                        !communitySettings.showGuidelines() &&
                        !communitySettings.showContacts()
                    )
                        // Community info is shown if at least one of maps, guidelines or contacts
                        // is on; with maps and guidelines off and contacts on it is still shown.
                        return
                    else
                        Tuple4(
                            R.string.drawer_community_info,
                            "Shortcut Community Info",
                            ShortcutType.COMMUNITY_INFO,
                            R.drawable.ic_shortcut_directory
                        )
                "complaints" ->
                    if (
                    !communitySettings.canPostIssues() || limitedProfileSettings.showPostIssues()
                )
                        // Complaints are dropped when canPostIssues is false or when
                        // showPostIssues returns true.
                        return
                    else
                        Tuple4(
                            R.string.drawer_complaints,
                            "Shortcut Complaints",
                            ShortcutType.COMPLAINTS,
                            R.drawable.ic_shortcut_complaints
                        )

                // A missing or unrecognised name fills no slot, and "my payment plan" never does
                // either.
                null -> return
                else -> return
            }

        // All four values for the chosen slot are written together, so a slot never mixes values
        // from two shortcuts.
        when (position) {
            ShortcutPosition.FIRST -> {
                // The title is resolved to a string here and stored as plain text, so it follows a
                // language change only if setupShortcuts runs again.
                firstShortcutTitle.value = resourceProvider.getString(titleRes)
                firstShortcutType = shortcutType
                firstShortcutIcon.value = iconRes
                firstShortcutTag.value = tag

            }

            ShortcutPosition.SECOND -> {
                secondShortcutTitle.value = resourceProvider.getString(titleRes)
                secondShortcutType = shortcutType
                secondShortcutIcon.value = iconRes
                secondShortcutTag.value = tag

            }

            ShortcutPosition.THIRD -> {
                thirdShortcutTitle.value = resourceProvider.getString(titleRes)
                thirdShortcutType = shortcutType
                thirdShortcutIcon.value = iconRes
                thirdShortcutTag.value = tag
            }
        }
    }


}

// Values describing one home shortcut
private data class Tuple4(
    val titleRes: Int,
    val tag: String,
    val shortcutType: ShortcutType,
    val iconRes: Int,
)
