/*
 * Holds the Compose state for a screen that adds a community to the user's account, and fills a
 * result dialog. Creating the view model starts loading the Emaar community list into
 * communitiesResource, which emaarCommunityNames turns into display names. A ListingEventLoad
 * event sends addCommunityRequestModel through the badge repository. A success there starts a
 * profile fetch, and that fetch's success opens the dialog; an error or failure opens it at once.
 * All three flows write the shared status field, so status reflects whichever flow emitted last.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.AuthRepository
import com.garnolio.icommunity.domain.authentication.Communities
import com.garnolio.icommunity.domain.profile.ProfileDataModel
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.presentation.ui.manage_properties.listing.ListingEvent
import com.garnolio.icommunity.repository.profile.ProfileRepository
import com.garnolio.icommunity.utils.Language
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import management.BadgeRepository
import resource.Resource
import javax.inject.Inject

@HiltViewModel
class AddCommunityEmaarViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    private val managementRepository: BadgeRepository,
    private val profileRepository: ProfileRepository,
    private val authenticationRepository: AuthRepository,
    val resourceProvider: ResourceProvider
) : ViewModel() {

    /**
     * Read once from preferences when the view model is created.
     */
    val language: MutableState<Language> = mutableStateOf(preferenceHelper.selectedLanguage)
    val isEnabled = mutableStateOf(false)
    val communityName = mutableStateOf("")
    /**
     * -1 means no community is selected.
     */
    val selectedIndex = mutableStateOf(-1)
    val isNameError = mutableStateOf(false)
    val isEmailError = mutableStateOf(false)
    /**
     * Each pair holds whether there is an error and the message to show, which is empty when there
     * is none.
     */
    val nameError = mutableStateOf(Pair(false, ""))
    val accountIdError = mutableStateOf(Pair(false, ""))
    /**
     * Every accountIdValidate call appends one entry, and this class never clears the list, so it
     * keeps all validation results in order.
     */
    val errors = arrayListOf<Boolean>()
    val dialogTitle = mutableStateOf("")
    val dialogTitleColor = mutableStateOf(Color.Unspecified)
    val dialogBody = mutableStateOf("")
    val accountId = mutableStateOf("")

    val status = mutableStateOf(Status.DEFAULT)
    val isDialogVisible = mutableStateOf(false)
    val communitiesResource = mutableStateOf<Resource<*>?>(null)
    /**
     * Must be assigned before ListingEventLoad is triggered, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addCommunityRequestModel: SignUpRequestModel
    /**
     * Holds the latest add-community emission; both dialog paths read its message or data.
     */
    val accountResource = mutableStateOf<Resource<*>?>(null)

    init {
        // Starts the community list fetch as soon as the view model exists.
        onTriggerEvent(ListingEvent.Show)
    }

    /**
     * launchIn starts the collection in viewModelScope, so this function returns at once and the
     * collection keeps running after the coroutine from onTriggerEvent ends.
     */
    private suspend fun addCommunityEmaar() {
        managementRepository.addCommunity(addCommunityRequestModel)
            .onEach {
                accountResource.value = it
                status.value = it.status
                when (status.value) {
                    Status.SUCCESS -> {
                        // Once the add request succeeds, the profile fetch is started,
                        // and its success shows the result dialog. So the dialog reads whatever
                        // accountResource holds when the profile arrives.
                        onTriggerEvent(
                            ListingEvent.Refresh
                        )
                    }
                    // Both cases pass the resource's message, so a null message reaches the
                    // generic error text in handleResult.
                    Status.ERROR, Status.FAILED -> {
                        handleResult(accountResource.value?.message)
                    }
                    else -> {}
                }

            }.launchIn(viewModelScope)
    }

    /**
     * Loading, success and error emissions all overwrite the shared status and
     * communitiesResource.
     */
    private suspend fun emaarCommunities() {
        authenticationRepository.fetchEmaarCommunities().onEach {
            status.value = it.status
            communitiesResource.value = it
        }.launchIn(viewModelScope)

    }

    private suspend fun getProfile() {
        profileRepository.getProfile().onEach {
            status.value = it.status
            // Only a successful emission with non-null data opens the dialog; other profile
            // emissions just update status.
            if (it.status == Status.SUCCESS && (it.data as ProfileDataModel?) != null) {
                // The message comes from accountResource's data, not from the profile. For
                // example, a data message of "user exists" gives the failure title in red with the
                // exists body.
                handleResult((accountResource.value?.data as com.garnolio.icommunity.domain.common.Status?)?.message)
            }
        }.launchIn(viewModelScope)

    }

    // Fills the result dialog according to the server's message and shows it
    private fun handleResult(message: String?) {
        // Matching is exact and case-sensitive, so "Success" falls to the else branch.
        when (message) {
            "success" -> {
                dialogTitle.value = resourceProvider.getString(R.string.add_community_dialog_tile_success_text)
                dialogBody.value = resourceProvider.getString(R.string.add_community_dialog_body_success_text)
                dialogTitleColor.value = Color.Unspecified
            }
            "user exists" -> {
                dialogTitle.value = resourceProvider.getString(R.string.add_community_dialog_title_fail_text)
                dialogBody.value = resourceProvider.getString(R.string.add_community_emaar_fail_exists)
                dialogTitleColor.value = Color.Red
            }
            "needs verification" -> {
                dialogTitle.value = resourceProvider.getString(R.string.add_community_dialog_title_fail_text)
                dialogBody.value = resourceProvider.getString(R.string.add_community_dialog_body_pending_fail_text)
                dialogTitleColor.value = Color.Red
            }
            "no user" -> {
                dialogTitle.value = resourceProvider.getString(R.string.add_community_dialog_title_fail_text)
                dialogBody.value = resourceProvider.getString(R.string.add_community_emaar_fail)
                dialogTitleColor.value = Color.Red
            }
            else -> {
                dialogTitle.value = resourceProvider.getString(R.string.add_community_dialog_title_fail_text)
                // For example, "timeout" becomes the body as it stands, and null uses
                // generic_error.
                dialogBody.value = message ?: resourceProvider.getString(R.string.generic_error)
                dialogTitleColor.value = Color.Red
            }
        }
        // Any other message is shown as a failure with that message as the body.
        isDialogVisible.value = true
    }

    /**
     * Returns an empty list while the community list has not loaded or has no communities; the !!
     * throws if any community has a null name.
     */
    fun emaarCommunityNames(): ArrayList<String> {
        val names = arrayListOf<String>()
        (communitiesResource.value?.data as Communities?)?.let {
            it.communities?.forEach { community ->
                names.add(community.emaar_community_name!!)
            }
        }
        return names
    }

    /**
     * Each call launches a new coroutine, so a repeated Show starts a second fetch alongside the
     * first; other events are ignored.
     */
    fun onTriggerEvent(event: ListingEvent) {
        viewModelScope.launch {
            when (event) {
                ListingEvent.Show -> {
                    emaarCommunities()
                }
                ListingEvent.ListingEventLoad -> {
                    addCommunityEmaar()
                }
                ListingEvent.Refresh -> {
                    getProfile()
                }
                else -> Unit
            }
        }
    }

    fun validateAccountId() {
        accountIdValidate()
    }

    private fun accountIdValidate() {
        accountIdError.value = when {
            // Only emptiness is checked, so a value of spaces passes.
            accountId.value.isEmpty() -> Pair(true, resourceProvider.getString(R.string.register_owner_last_account_id_required))
            else -> Pair(false, "")
        }
        errors.add(accountIdError.value.first)
    }
}
