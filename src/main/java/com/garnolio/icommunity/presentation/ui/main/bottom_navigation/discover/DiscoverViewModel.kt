/*
 * Holds the Discover screen's Compose state and loads category and deal lists from
 * BusinessRepository for two views, an outside list and an inside list. updateSelection picks the
 * view by index, records it in selectedIndex, and passes a Hide or Show event to onTriggerEvent.
 * onTriggerEvent logs an analytics event and starts the matching fetch in viewModelScope. Each
 * fetch collects a repository flow, copies every emission's status into the shared status field,
 * and on success replaces that view's categories and deals.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.discover

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import repository.BusinessRepository
import com.garnolio.icommunity.domain.discover.BusinessCategories
import com.garnolio.icommunity.domain.discover.CategoryItem
import com.garnolio.icommunity.domain.discover.Deals
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DiscoverViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    val repository: BusinessRepository,
    resourceProvider: ResourceProvider,
    val analytics : AnalyticsLogger,
    communitySettings : CommunitySettings
) : ViewModel() {

    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    /**
     * Both fetches write here, so it shows the status of whichever flow emitted last.
     */
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)
    val categories = mutableStateOf<ArrayList<CategoryItem>>(arrayListOf())
    val categoriesInside = mutableStateOf<ArrayList<CategoryItem>>(arrayListOf())
    val deals = mutableStateOf<ArrayList<Deals>>(arrayListOf())
    val dealsInside = mutableStateOf<ArrayList<Deals>>(arrayListOf())


    val showDiscoverInOut = communitySettings.showDiscoverInOut()

    /**
     * -1 means nothing is selected yet, so the init call with 0 or 1 always passes the change
     * check in updateSelection.
     */
    var selectedIndex = -1

    init {
        // Select index 0 when the in/out discover view is shown, otherwise index 1
        updateSelection(if (showDiscoverInOut) 0 else 1)
    }

    // Fetch business listing categories
    suspend fun getZalvoTecCategories() {
        // launchIn returns at once, so this suspend function does not wait for data. The collector
        // runs until viewModelScope is cancelled, and each call adds another one.
        repository.getZalvoTecCategories().onEach {

            status.value = it.status

            // Non-success statuses only update status, so previously loaded lists stay visible.
            when (it.status) {
                Status.SUCCESS -> {
                    // A null payload on success leaves the lists as they were, even though status
                    // becomes SUCCESS.
                    val data = it.data as BusinessCategories?
                    data?.apply {
                        val categoriesData = data.categoryItem
                        categories.value.clear()
                        categories.value = categoriesData
                        this@DiscoverViewModel.deals.value = data.deals

                    }
                }
                else -> {

                }
            }


        }.launchIn(viewModelScope)
    }

    // Fetch business listing categories (inside)
    suspend fun getZalvoTecCategoriesInside() {
        repository.getZalvoTecCategoriesInside().onEach {

            status.value = it.status

            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data as BusinessCategories?
                    data?.apply {
                        val categoriesData = data.categoryItem
                        categoriesInside.value.clear()
                        categoriesInside.value = categoriesData
                        dealsInside.value = data.deals


                    }
                }
                else -> {

                }
            }


        }.launchIn(viewModelScope)
    }


    fun updateSelection(index: Int) {
        // Repeating the current index does nothing, and indices other than 0 and 1 are ignored
        // without changing selectedIndex.
        if (selectedIndex != index) {
            when (index) {
                0 -> {
                    onTriggerEvent(
                        AuthenticationRepositoryImpl.Hide.also {
                            // also runs before onTriggerEvent is called, so selectedIndex is
                            // already updated when the event is handled.
                            selectedIndex = index
                        }
                    )
                }

                1 -> {
                    onTriggerEvent(
                        AuthenticationRepositoryImpl.Show.also {
                            selectedIndex = index
                        }
                    )
                }

            }

        }
    }

    fun onTriggerEvent(event: AuthenticationRepositoryImpl) {
        // This is logged once per call, for either event, before the fetch coroutine starts.
        analytics.logEvent("View Discover Categories", "Discover")
        viewModelScope.launch {
            when (event) {
                AuthenticationRepositoryImpl.Hide -> {
                    getZalvoTecCategoriesInside()
                }
                AuthenticationRepositoryImpl.Show -> {
                    getZalvoTecCategories()
                }
            }

        }
    }


}
