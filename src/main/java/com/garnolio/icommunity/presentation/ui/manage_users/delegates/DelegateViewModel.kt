/*
 * Loads the users of a unit, keeps those with userType 1 as owners, records which user carries the
 * delegate flag, fetches each kept owner's profile images and toggles delegate status on request.
 * Construction sends Hide, which loads unit users for the saved property's unitId. A successful
 * load fills owners and pendingUsers, then sends Show, which fetches images for every pending user
 * and copies them onto matching owners. Update sends a delegate request and, on success, flips
 * that owner's flag locally. All three flows write the shared status field, so it holds whichever
 * emission arrived last.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.delegates

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.OwnerItem
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.management.DelegateRequestModel
import com.garnolio.icommunity.presentation.ui.manage_users.delegates.DelegateEvents.Hide
import com.garnolio.icommunity.presentation.ui.manage_users.delegates.DelegateEvents.Show
import com.garnolio.icommunity.presentation.ui.manage_users.delegates.DelegateEvents.Update
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import management.BadgeRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource

@HiltViewModel
class DelegateViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: BadgeRepository
) : ViewModel() {

    val language = mutableStateOf(preferenceHelper.selectedLanguage)

    val status = mutableStateOf(Status.DEFAULT)

    /**
     * Restored from the saved-state key "propertyItem", falling back to an empty PropertyItem;
     * with no unitId, Hide loads nothing.
     */
    val propertyItem: MutableLiveData<PropertyItem> =
        savedStateHandle.getLiveData(
            "propertyItem",
            PropertyItem()
        )

    /**
     * The list inside is changed in place (clear, addAll, item fields); the state's reference
     * itself is never reassigned here.
     */
    val owners = mutableStateOf(ArrayList<OwnerItem>())
    /**
     * Holds id, userTypeCase and userType per owner; Show uses only the first two. Entries are
     * appended on each successful load and not cleared here.
     */
    private val pendingUsers =mutableListOf<Triple<String,String,Int>>()

    /**
     * Gains one entry per successful image response.
     */
    private val imagesByUserId = mutableListOf<Pair<String,ImagesObject>>()

    val selectedItem = mutableStateOf<OwnerItem?>(null)

    val isBusy = mutableStateOf(false)

    val delegateUserId = mutableStateOf("")

    val isUpdating = mutableStateOf(false)

    val hasDelegate = mutableStateOf(false)

    val errorMessage = mutableStateOf<String?>(null)

    val updateStatusResult =
        MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>()

    val profileImageResult =
        MutableLiveData<Resource<ProfileImage>?>(null)

    val unitUsersResult =
        MutableLiveData<Resource<Units>>()


    init {
        // Starts the unit-user load as soon as the ViewModel is created.
        onTriggerEvent(Hide, null)
    }

    private suspend fun getProfileImages(userId: String, userTypeCase: String) {
        repository.getProfileImages(userId, userTypeCase).onEach { resource ->
            status.value = resource.status
            profileImageResult.value = resource
            if (resource.status == Status.SUCCESS) {
                // A success with null data or null imagesObjects throws here.
                val item = Pair(userId,resource.data?.imagesObjects!!)
                imagesByUserId.add(item)
                // Copies the images onto every owner whose id matches, not only the first.
                owners.value.forEachIndexed { index,owner ->
                    if(owner.id == userId){
                        owners.value[index].imagesObject = resource.data!!.imagesObjects!!
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun getUnitUsers(unitId: String) {
        repository.getUnitUsers(unitId).onEach { resource ->
            status.value = resource.status
            unitUsersResult.value = resource
            if (resource.status == Status.SUCCESS) {
                resource.data?.unit?.let { unit ->
                    unit.owner?.let {
                        // Owners with userType 1 are kept, but the delegate check below runs on
                        // every user. Example: [A type 1, B type 2 with delegateGate true] keeps
                        // [A] and sets delegateUserId to B's id; with several flagged users, the
                        // last one wins.
                        var owners = mutableListOf<OwnerItem>()

                        it.forEach { owner ->

                            if (owner.userType == 1) {
                                owners.add(owner)
                            }

                            if (owner.delegateGate == true) {
                                delegateUserId.value = owner.id.toString()
                                hasDelegate.value = true
                            }
                        }
                        // Clear then addAll replaces the contents while keeping the same list that
                        // the state holds.
                        this@DelegateViewModel.owners.value.clear()
                        this@DelegateViewModel.owners.value.addAll(owners)

                        // A kept owner with null id, userTypeCase or userType throws.
                        this@DelegateViewModel.owners.value.forEach { owner ->
                            pendingUsers.add(Triple(owner.id!!,owner.userTypeCase!!,owner.userType!!))
                        }
                    }

                    // Load the profile images of the collected users
                    onTriggerEvent(Show, null)
                }

            }
        }.launchIn(viewModelScope)
    }


    private suspend fun updateUserDelegateStatus(requestModel: DelegateRequestModel) {
        repository.updateUserDelegateStatus(requestModel).onEach { resource ->
            status.value = resource.status
            updateStatusResult.value = resource
            if (resource.status == Status.SUCCESS) {
                // Matches on a case-sensitive id comparison; other owners' flags are left as they
                // are.
                owners.value.forEachIndexed { index,owner ->
                    if(owner.id.equals(requestModel.id,false)){
                        // A null delegateGate leaves everything unchanged, including isUpdating.
                        // Example: false becomes true, hasDelegate becomes true and delegateUserId
                        // becomes the request id.
                        owners.value[index].delegateGate?.let { delegalteValue ->
                            owners.value[index].delegateGate = !delegalteValue
                            hasDelegate.value = !delegalteValue
                            // owner is the same object as owners.value[index], so it already holds
                            // the flipped value.
                            delegateUserId.value = if(owner.delegateGate == true){ requestModel.id.toString() } else { "" }
                            isUpdating.value = false
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)
    }


    /**
     * Each branch starts a repository flow in its own viewModelScope job, so several image
     * requests run at the same time. Show with no pending users does nothing, and Update with a
     * null request does nothing.
     */
    fun onTriggerEvent(event: DelegateEvents, requestModel: DelegateRequestModel?) {
        viewModelScope.launch {
            when (event) {
                Show -> {
                    pendingUsers.forEach { user ->
                        getProfileImages(user.first, user.second)
                    }
                }
                Hide -> {
                    propertyItem.value?.let { property ->
                        property.unitId?.let { unitId ->
                            getUnitUsers(unitId)
                        }
                    }
                }
                Update -> {
                    requestModel?.let {
                        updateUserDelegateStatus(it)
                    }
                }
            }
        }
    }


}
