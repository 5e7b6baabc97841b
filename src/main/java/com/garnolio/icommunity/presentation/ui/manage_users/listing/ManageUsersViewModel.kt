/*
 * Keeps the state for a screen that lists one unit's users, split into active and pending
 * (invited) members, and runs the remove-invite and extend-tenant actions on them. The init block
 * picks the first unit name. A Load event resolves that name to a property, fetches its users,
 * sorts them into the two lists, and then fires Refresh, which fetches a profile image for each
 * queued user. Every repository call returns a flow that is collected in viewModelScope, so each
 * request method returns as soon as collection starts and its results arrive later. All requests
 * write their latest status into the shared status field, so it reflects whichever emission came
 * last.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.listing

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.management.UnitUser
import com.garnolio.icommunity.domain.management.UnitUsers
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.local.UserUtils
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import management.BadgeRepository
import datetime.DateAndTimeUtils
import oh.MutableBooleanLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Hilt supplies the dependencies: userUtils provides the unit names and properties, repository
 * provides the flows, and preferenceHelper provides the language and the current user's id.
 */
@HiltViewModel
class ManageUsersViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val repository: BadgeRepository,
    val userUtils: UserUtils,
    val dateAndTimeUtils: DateAndTimeUtils,
    val resourceProvider: ResourceProvider,
    val communitySettings: CommunitySettings
) : ViewModel() {
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    val selectedUnitName = mutableStateOf("")
    /**
     * Starts at -1, and init sets it to 0 even when there are no unit names.
     */
    val selectedUnitIndex = mutableStateOf(-1)
    val isLoading = mutableStateOf(false)
    val selectedProperty = mutableStateOf(PropertyItem())
    /**
     * Filled once in init, so selectedUnitName is always one of these names or empty.
     */
    val unitNames = arrayListOf<String>()
    /**
     * The user lists are Compose state holding mutable lists. getUsers and getProfileImages change
     * them in place, while deleteInvitedUser assigns new lists.
     */
    val activeUsers = mutableStateOf(mutableListOf<UnitUser>())
    val invitedUsers = mutableStateOf(mutableListOf<UnitUser>())
    val isDeletingUser = MutableBooleanLiveData<Boolean>().apply { value = false }
    val selectedUserPair = mutableStateOf<Pair<String?, String?>>(Pair(null, null))
    val isExtendingTenant = MutableBooleanLiveData<Boolean>().apply { value = false }
    val selectedUser = mutableStateOf<UnitUser?>(null)
    /**
     * Queue of (userId, userType) pairs whose images Refresh will request. getUsers appends to it
     * and nothing here empties it, so pairs from earlier loads stay in it.
     */
    var userTypePairs = mutableListOf<Pair<String, String>>()
    /**
     * Cache of images fetched so far, keyed by user id. getUsers checks it before queuing a fetch.
     * Entries are only ever appended, so a user fetched twice appears twice and find returns the
     * first entry.
     */
    val profileImages = arrayListOf<Pair<String, ImagesObject>>()
    val unitUsersResource = mutableStateOf<Resource<UnitUsers>?>(null)
    val profileImagesResource = mutableStateOf<Resource<ProfileImage>?>(null)
    val deleteInvitedUserResult = MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>()
    val extendTenantResult = MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>()
    val isLoadingProfileImages = MutableBooleanLiveData<Boolean>().apply { value = false }

    /**
     * Starts collecting the removal request for the member in signUpRequestModel. On success it
     * drops every user whose userId equals member_id, compared case-sensitively, from both lists.
     * Other statuses only update deleteInvitedUserResult and status.
     */
    suspend fun deleteInvitedUser(signUpRequestModel: SignUpRequestModel) {
        repository.deleteInvitedUser(signUpRequestModel).onEach {
            deleteInvitedUserResult.value = it
            status.value = it.status
            when (it.status) {
                Status.SUCCESS -> {
                    // Matches are gathered first and removed afterwards, so neither list is
                    // changed while it is being iterated.
                    val usersToDelete = arrayListOf<UnitUser>()
                    activeUsers.value.forEach { user ->
                        if (user.userId.equals(signUpRequestModel.member_id, false)) {
                            usersToDelete.add(user)
                        }
                    }
                    invitedUsers.value.forEach { user ->
                        if (user.userId.equals(signUpRequestModel.member_id, false)) {
                            usersToDelete.add(user)
                        }
                    }
                    // Each removal assigns a freshly filtered list, which notifies Compose
                    // observers. A user found in both lists is removed from both.
                    usersToDelete.forEach {
                        activeUsers.value = activeUsers.value.filter { item -> item != it }.toMutableList()
                        invitedUsers.value = invitedUsers.value.filter { item -> item != it }.toMutableList()
                    }
                }
                else -> {
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Forwards every emission of the extension request to extendTenantResult and status and leaves
     * the user lists untouched.
     */
    suspend fun extendTenant(inviteRequestModel: InviteRequestModel) {
        repository.extendTenant(inviteRequestModel).onEach {
            extendTenantResult.value = it
            status.value = it.status
        }.launchIn(viewModelScope)
    }

    /**
     * Fetches one user's profile image. On success it caches the image and attaches it to the
     * matching user in both lists. The Refresh event calls it once per queued pair, and each call
     * starts its own collector.
     */
    suspend fun getProfileImages(userId: String, userType: String) {
        repository.getProfileImages(
            userId,
            userType
        ).onEach {
            profileImagesResource.value = it
            status.value = it.status
            when (it.status) {
                Status.SUCCESS -> {
                    // A successful emission must carry data with non-null imagesObjects; if either
                    // is null, this throws inside the collector.
                    val imagesObject = it.data?.imagesObjects!!
                    profileImages.add(Pair(userId, imagesObject))
                    // The image is set on the existing UnitUser objects instead of replacing the
                    // lists.
                    activeUsers.value.forEach { user ->
                        if (user.userId?.equals(userId)!!) {
                            user.imagesObject = imagesObject
                        }
                    }
                    invitedUsers.value.forEach { user ->
                        if (user.userId == userId) {
                            user.imagesObject = imagesObject
                        }
                    }
                }
                else -> {
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Loads the users of the property's unit and rebuilds both lists on success; unitId must be
     * non-null. Only a response whose message is exactly "successfully" fills the lists.
     */
    suspend fun getUsers(propertyItem: PropertyItem) {
        repository.getUsers(
            propertyItem.unitId!!
        ).onEach {
            unitUsersResource.value = it
            status.value = it.status
            when (it.status) {
                Status.SUCCESS -> {
                    // The lists are cleared before the message check, so a success with any other
                    // message leaves both lists empty.
                    activeUsers.value.clear()
                    invitedUsers.value.clear()
                    val unitUsers = it.data
                    when (unitUsers?.message.equals("successfully", false)) {
                        true -> {
                            unitUsers?.unitUsers?.forEach { unitUser ->
                                if (unitUser.imagesObject == null) {
                                    var imagesObject =
                                        profileImages.find { pair ->
                                            pair.first == unitUser.userId
                                        }?.second
                                    when (imagesObject != null) {
                                        true -> {
                                            unitUser.imagesObject = imagesObject
                                        }
                                        false -> {
                                            userTypePairs.add(
                                                Pair(
                                                    unitUser.userId!!,
                                                    unitUser.userType!!
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    userTypePairs.add(
                                        Pair(
                                            unitUser.userId!!,
                                            unitUser.userType!!
                                        )
                                    )
                                }
                            }
                            // Keeps only the first pair for each user id. For example,
                            // [("u1","A"),("u1","B")] becomes [("u1","A")], so one fetch is made
                            // for u1.
                            userTypePairs = userTypePairs.distinctBy { pair ->
                                pair.first
                            } as MutableList<Pair<String, String>>
                            // A user with status "pending" goes to invitedUsers and any other user
                            // goes to activeUsers; which users are kept at all depends on
                            // memberType. The status must be non-null.
                            unitUsers?.unitUsers?.forEach { unitUser ->
                                // member type codes 0 and 2 come from UserTypeCase
                                when (unitUser.status!! == "pending") {
                                    true -> {
                                        // Type 0 keeps every user. Type 2 keeps only "Secondary
                                        // Tenant" users plus the entry whose userId matches the
                                        // current user's id. Any other type keeps none. For
                                        // example, with type 2 and current id u1, a pending user
                                        // u1 of another type goes to invitedUsers, an active
                                        // "Secondary Tenant" u2 goes to activeUsers, and an active
                                        // u3 of another type is dropped.
                                        when (propertyItem.memberType) {
                                            0 -> {
                                                invitedUsers.value.add(unitUser)
                                            }
                                            2 -> {
                                                when (unitUser.userType == "Secondary Tenant") {
                                                    true -> {
                                                        invitedUsers.value.add(unitUser)
                                                    }
                                                    false -> {
                                                        when (unitUser.userId.equals(preferenceHelper.userId, false)) {
                                                            true -> {
                                                                invitedUsers.value.add(unitUser)
                                                            }
                                                            false -> {
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            else -> {
                                            }
                                        }
                                    }
                                    false -> {
                                        when (propertyItem.memberType) {
                                            0 -> {
                                                activeUsers.value.add(unitUser)
                                            }
                                            2 -> {
                                                when (unitUser.userType == "Secondary Tenant") {
                                                    true -> {
                                                        activeUsers.value.add(unitUser)
                                                    }
                                                    false -> {
                                                        when (unitUser.userId.equals(preferenceHelper.userId, false)) {
                                                            true -> {
                                                                activeUsers.value.add(unitUser)
                                                            }
                                                            false -> {
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            else -> {
                                            }
                                        }
                                    }
                                }
                            }
                            // Triggers image fetches for every queued pair, including pairs queued
                            // by earlier loads.
                            onTriggerEvent(AuthenticationRepositoryImpl.Refresh)
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Dispatches a screen event in a new coroutine. Hide needs signUpRequestModel and Show needs
     * inviteRequestModel, and each throws if its argument is null. Any other event that is not
     * handled below does nothing.
     */
    fun onTriggerEvent(event: AuthenticationRepositoryImpl, signUpRequestModel: SignUpRequestModel? = null, inviteRequestModel: InviteRequestModel? = null) {
        viewModelScope.launch {
            when (event) {
                // Does nothing when no property matches the selected unit name or when the
                // property's memberType is neither 0 nor 2.
                AuthenticationRepositoryImpl.Load -> {
                    val propertyItem = findPropertyForSelectedUnit()
                    when (propertyItem) {
                        null -> {
                        }
                        else -> {
                            when (propertyItem.memberType) {
                                0, 2 -> {
                                    getUsers(propertyItem)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
                // Each pair starts a separate image request, and all of them run concurrently in
                // viewModelScope.
                AuthenticationRepositoryImpl.Refresh -> {
                    userTypePairs.forEach {
                        getProfileImages(it.first, it.second)
                    }
                }
                AuthenticationRepositoryImpl.Hide -> {
                    deleteInvitedUser(signUpRequestModel!!)
                }
                AuthenticationRepositoryImpl.Show -> {
                    extendTenant(inviteRequestModel!!)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs on creation and calls userPropertiesData before reading the unit names from userUtils.
     */
    init {
        userUtils.userPropertiesData()
        unitNames.clear()
        unitNames.addAll(userUtils.getUnitNames())
        // Falls back to an empty name if userUtils.getUnitNames() is empty.
        selectedUnitName.value = unitNames.firstOrNull() ?: ""
        selectedUnitIndex.value = 0
    }

    /**
     * Returns the property whose unitName equals the selected name, compared case-sensitively, and
     * stores it in selectedProperty. The loop does not stop at a match, so with duplicate names
     * the last one wins. With no match it returns null and leaves selectedProperty unchanged.
     */
    fun findPropertyForSelectedUnit(): PropertyItem? {
        var propertyItem: PropertyItem? = null
        for (property in userUtils.getProperties()) {
            if (property.unitName.equals(selectedUnitName.value, false)) {
                propertyItem = property
            }
        }
        when (propertyItem) {
            null -> {
            }
            else -> {
                selectedProperty.value = propertyItem
            }
        }
        return propertyItem
    }
}
