/*
 * Loads the listings for one category read from saved navigation state and lets the user flip a
 * listing's favorite flag. The init block picks the fetch from the category's inside flag: true
 * fetches by category id alone, otherwise a paged fetch runs with page and limit both "0". Each
 * repository flow emission writes its status into the shared status state, and a fetch success
 * replaces businessListings. Every fetch and favorite toggle goes through onTriggerEvent.
 */
package com.garnolio.icommunity.presentation.ui.discover.listing

import app.analytics.AnalyticsLogger
import com.garnolio.icommunity.presentation.ui.discover.DiscoverEvent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.discover.ZalvoTecData
import com.garnolio.icommunity.domain.discover.CategoryItem
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.BusinessRepository

@HiltViewModel
class ZalvoTecViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val analytics: AnalyticsLogger,
    communitySettings: CommunitySettings,
    private val preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    private val repository: BusinessRepository
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    /**
     * The init block needs this value and its id to be non-null.
     */
    val category = savedStateHandle.get<CategoryItem>("discover_category")
    val businessListings = mutableStateOf<ArrayList<ZalvoTecData>>(arrayListOf())
    val isLoading = mutableStateOf(false)
    val selectedIds = ArrayList<String>()
    val showInOut = communitySettings.showDiscoverInOut()

    init {
        // A null category or a false inside flag both take the false branch.
        when (category?.inside == true) {
            true -> {
                onTriggerEvent(DiscoverEvent.ShowInside, category?.id!!)
            }
            false -> {
                onTriggerEvent(
                    DiscoverEvent.Show, category?.id!!, "0", "0"
                )
            }
        }
    }

    /**
     * On success, this flips favorite on every listing whose id matches the request id. It changes
     * the items in place, so the businessListings list reference stays the same.
     */
    private suspend fun addZalvoTecFavorite(requestModel: ZalvoTecFavoriteRequestModel) {
        repository.addFavorite(requestModel).onEach {
            status.value = it.status
            when (it.status) {
                Status.SUCCESS -> {
                    trackEvent("Discover Favorite succeeded")
                    businessListings.value.forEach { data ->
                        if (data.id == requestModel.id) {
                            data.favorite = !data.favorite
                        }
                    }
                }
                Status.FAILED -> {
                    trackEvent("Discover Favorite failed")
                }
                else -> {}
            }

        }.launchIn(viewModelScope)
    }

    private suspend fun getZalvoTec(id: String, page: String, limit: String) {
        repository.getListings(
            communityId = preferenceHelper.getCommunityId().orEmpty(),
            categoryId = id,
            page = page,
            limit = limit
        ).onEach {
            status.value = it.status
            when (it.status) {
                Status.SUCCESS -> {
                    // This empties the old list object before a new list is assigned. A success
                    // emission must carry non-null businessListings data.
                    businessListings.value.clear()
                    businessListings.value = it.data?.businessListings!!
                }
                else -> {

                }
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun getZalvoTecInside(id: String) {
        repository.getListingsInside(id)
            .onEach {
                status.value = it.status
                when (it.status) {
                    Status.SUCCESS -> {
                        businessListings.value.clear()
                        // A success emission here must carry a non-null data list.
                        businessListings.value = it.data?.data!!
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Show uses id, page and limit, ShowInside uses only id, and Hide adds a favorite with
     * requestModel. Any argument the chosen event uses must be non-null.
     */
    fun onTriggerEvent(
        events: DiscoverEvent,
        id: String? = null,
        page: String? = null,
        limit: String? = null,
        requestModel: ZalvoTecFavoriteRequestModel? = null
    ) {
        // The called functions only attach their flows with launchIn, so this coroutine ends once
        // collection has started. Results arrive later through status and businessListings.
        viewModelScope.launch {

            when (events) {
                DiscoverEvent.Show -> {
                    getZalvoTec(id!!, page!!, limit!!)
                }
                DiscoverEvent.ShowInside -> {
                    getZalvoTecInside(id!!)
                }
                DiscoverEvent.Hide -> {
                    addZalvoTecFavorite(requestModel!!)
                }
            }
        }
    }

    /**
     * Every event is logged under the "Discover" category.
     */
    fun trackEvent(eventName: String) {
        analytics.logEvent(eventName, "Discover")
    }

}
