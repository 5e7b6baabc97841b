/*
 * Keeps the user's favourite listings as Compose state and keeps it in step with the repository.
 * Every request goes through onTriggerEvent, which starts a coroutine. Show collects the fetched
 * favourites into the list. Hide asks the repository to remove one favourite and then drops the
 * matching entry locally. Every emission of either flow updates status, and removal outcomes are
 * logged to analytics.
 */
package com.garnolio.icommunity.presentation.ui.discover.favourite

import androidx.compose.runtime.mutableStateOf
import com.garnolio.icommunity.presentation.ui.discover.DiscoverEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.BusinessRepository
import com.garnolio.icommunity.domain.discover.ZalvoTec
import com.garnolio.icommunity.domain.discover.ZalvoTecData
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
import com.garnolio.icommunity.utils.Status
import app.analytics.AnalyticsLogger
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ZalvoTecFavouriteViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val repository: BusinessRepository,
    savedStateHandle: SavedStateHandle,
    resourceProvider: ResourceProvider,
    val analytics: AnalyticsLogger
) :
    ViewModel() {

    val status = mutableStateOf(Status.DEFAULT)
    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * The list held by this state is changed in place by clear, addAll and removeAt, not replaced
     * with a new list.
     */
    val favourites = mutableStateOf(arrayListOf<ZalvoTecData>())
    val loading = mutableStateOf(false)
    val favouriteIds = arrayListOf<String>()

    init {
        // Load the favourites as soon as the view model is created
        onTriggerEvent(DiscoverEvent.Show)
    }

    fun onTriggerEvent(events: DiscoverEvent, model: ZalvoTecFavoriteRequestModel? = null) {
        viewModelScope.launch {
            when (events) {
                DiscoverEvent.Show -> getZalvoTecFavorites()
                // Hide needs a non-null model; calling it without one throws a
                // NullPointerException.
                DiscoverEvent.Hide -> removeZalvoTecFavorite(model!!)
                else -> {}
            }
        }
    }

    private suspend fun getZalvoTecFavorites() {
        // launchIn collects the flow in viewModelScope, so this function returns at once and
        // collection stops when the view model is cleared.
        repository.fetchFavorites()
            .onEach {
                status.value = it.status
                if (it.status == Status.SUCCESS) {
                    favourites.value.clear()
                    // The data must be a ZalvoTec with a non-null favourites list, or the cast or
                    // the !! throws inside the collector.
                    favourites.value.addAll((it.data as ZalvoTec?)?.businessListingsFavourite!!)
                }
            }.launchIn(viewModelScope)
    }

    private suspend fun removeZalvoTecFavorite(zalvoTecFavoriteRequestModel: ZalvoTecFavoriteRequestModel) {
        repository.removeFavorite(zalvoTecFavoriteRequestModel)
            .onEach {
                status.value = it.status
                when (it.status) {
                    Status.SUCCESS -> {
                        trackEvent("Discover Favorite succeeded")
                        val filteredData =
                            favourites.value.firstOrNull { e -> e.id == zalvoTecFavoriteRequestModel.id }
                        filteredData?.let { f ->
                            val removeIndex = favourites.value.indexOf(f)
                            favourites.value.removeAt(removeIndex)
                        }
                    }
                    Status.FAILED -> {
                        trackEvent("Discover Favorite failed")
                    }
                    else -> {}
                }

            }.launchIn(viewModelScope)
    }

    fun trackEvent(eventName: String) {
        analytics.logEvent(eventName, "Discover")
    }
}
