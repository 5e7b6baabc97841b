/*
 * Loads one discover listing's details when the ViewModel is created, and lets the screen toggle
 * its favorite state, exposing results as Compose state. On init, onTriggerEvent with Show reaches
 * getZalvoTecPost, which collects a repository flow into status, zalvoTecDetails and the has*
 * flags. A Hide event instead reaches addZalvoTecFavorite, which flips the favorite flag and sends
 * the id and new value over RxBus. Both flows write the same status, so whichever emits last sets
 * what the screen sees.
 */
package com.garnolio.icommunity.presentation.ui.discover.details

import androidx.compose.runtime.mutableStateOf
import com.garnolio.icommunity.presentation.ui.discover.DiscoverEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.BusinessRepository
import com.garnolio.icommunity.domain.discover.ZalvoTecData
import com.garnolio.icommunity.domain.discover.ZalvoTecDetailsData
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.manager.rx.RxBus
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
import com.garnolio.icommunity.utils.Status
import app.analytics.AnalyticsLogger
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ZalvoTecDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val analytics: AnalyticsLogger,
    communitySettings: CommunitySettings,
    private val preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    private val repository: BusinessRepository,
) : ViewModel() {

    /**
     * Read once at construction, so later changes to the preference are not picked up here.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)

    val status = mutableStateOf(Status.DEFAULT)

    val zalvoTecData: MutableLiveData<ZalvoTecData> =
        savedStateHandle.getLiveData("zalvoTecData")

    val zalvoTecDetails = mutableStateOf(ZalvoTecDetailsData())

    /** Whether the call dialog with [contactNumbers] is shown. */
    val showContactNumbersDialog = mutableStateOf(false)

    /**
     * A plain list rather than Compose state, so changing it does not by itself trigger
     * recomposition.
     */
    val contactNumbers = arrayListOf<String>()

    val hasContactNumber = mutableStateOf(value = false)

    val hasLocationLink = mutableStateOf(value = false)

    val hasWebsite = mutableStateOf(value = false)

    /**
     * Evaluated once when the ViewModel is built.
     */
    val showDiscoverInOut = communitySettings.showDiscoverInOut()

    init {
        // Runs once per ViewModel instance; if the saved "zalvoTecData" entry is absent,
        // the id is null and the Show branch throws on its non-null assertion inside the launched
        // coroutine.
        onTriggerEvent(
            DiscoverEvent.Show,
            id = zalvoTecData.value?.id ?: savedStateHandle["item_id"],
            type = if ((zalvoTecData.value?.inside == true)) {
                "business_listing_inside"
            } else {
                "business_listing"
            },
            source = "false"
        )
    }

    /**
     * Each call starts a new coroutine. Show requires id, type and source to be non-null, and Hide
     * requires request. Any other event does nothing.
     */
    fun onTriggerEvent(
        events: DiscoverEvent,
        id: String? = null,
        type: String? = null,
        source: String? = null,
        request: ZalvoTecFavoriteRequestModel? = null
    ) {
        // The helpers attach their collectors with launchIn(viewModelScope) and return at once, so
        // this coroutine ends before any result arrives.
        viewModelScope.launch {
            when (events) {
                DiscoverEvent.Show -> getZalvoTecPost(
                    id!!,
                    type!!,
                    source!!
                )
                DiscoverEvent.Hide -> addZalvoTecFavorite(request!!)
                else -> {}
            }

        }
    }

    private suspend fun addZalvoTecFavorite(
        request: ZalvoTecFavoriteRequestModel
    ) {
        // Each emission first copies its status into status, and only SUCCESS or FAILED results
        // lead to further work.
        repository.addFavorite(request)
            .onEach { result ->
                status.value = result.status
                if (result.status == Status.SUCCESS) {
                    trackEvent("Discover Favorite succeeded")
                    // Flips the flag on the current details object itself rather than assigning a
                    // new object; the new value is what gets sent over RxBus.
                    zalvoTecDetails.value.favorite = !zalvoTecDetails.value.favorite
                    // request.id must be non-null here, or the collector throws once the call
                    // succeeds.
                    RxBus.updateFavoriteItemState(
                        request.id!! to zalvoTecDetails.value.favorite
                    )
                } else if (result.status == Status.FAILED) {
                    trackEvent("Discover Favorite failed")
                }
            }.launchIn(viewModelScope)
    }

    private suspend fun getZalvoTecPost(id: String, type: String, source: String) {
        repository.getZalvoTecDetails(
            id = id,
            type = type,
            source = source
        ).onEach { result ->
            status.value = result.status
            if (result.status == Status.SUCCESS) {
                // On SUCCESS the result data and its zalvoTecData must both be present, or this
                // assertion throws.
                zalvoTecDetails.value = result.data?.zalvoTecData!!
                // Each flag is only ever set to true and never reset, so a later result with empty
                // fields leaves it true.
                if (!zalvoTecDetails.value.contact_number.isNullOrEmpty()) {
                    hasContactNumber.value = true
                }
                if (!zalvoTecDetails.value.locationLink.isNullOrEmpty()) {
                    hasLocationLink.value = true
                }
                if (!zalvoTecDetails.value.website.isNullOrEmpty()) {
                    hasWebsite.value = true
                }
            }
        }.launchIn(viewModelScope)
    }

    fun getPreferenceHelper(): PreferenceHelper {
        return preferenceHelper
    }

    fun trackEvent(category: String) {
        // The given text goes in as the first argument, with "Discover" fixed as the second.
        analytics.logEvent(category, "Discover")
    }

}
