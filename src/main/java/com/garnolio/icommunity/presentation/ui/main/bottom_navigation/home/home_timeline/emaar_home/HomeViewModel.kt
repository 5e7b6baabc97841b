/*
 * Drives the home timeline screen on top of BaseHomeViewModel, which supplies posts, userIdPairs,
 * profileImagesStatus, loadProfileImages and the repository. Construction fires the idle event,
 * and that event starts collecting the repository's timeline flow. Each emission is copied into
 * Compose state. A successful emission stores the posts, records each new author's id and member
 * type, and fires the loaded event. The loaded event then requests profile images for every
 * recorded pair.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.LimitedProfileSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.BaseHomeViewModel
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import social.SocialRepository
import repository.AuthRepository as AuthenticationRepository
import app.analytics.AnalyticsLogger
import oh.MutableBooleanLiveData
import resource.Resource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    socialRepository: SocialRepository,
    authenticationRepository: AuthenticationRepository,
    savedStateHandle: SavedStateHandle,
    resourceProvider: ResourceProvider,
    communitySettings: CommunitySettings,
    limitProfileSettings: LimitedProfileSettings,
    analytics: AnalyticsLogger
) : BaseHomeViewModel(
    preferenceHelper,
    socialRepository,
    authenticationRepository,
    savedStateHandle,
    resourceProvider,
    communitySettings,
    limitProfileSettings,
    analytics
) {

    /**
     * Null until the timeline flow first emits, after which it holds that emission's status.
     */
    override val timelineStatus = mutableStateOf<Status?>(null)
    val timelineResponse = mutableStateOf<Resource<Posts>?>(null)

    val messages: MutableBooleanLiveData<String> = MutableBooleanLiveData()

    /**
     * The idle event must come first because it starts the timeline fetch. getTimeline returns
     * once launchIn has started collection, so the later init calls do not wait for responses.
     */
    init {
        onTriggerEvent(HomeState.HomeIdleState.instance)
        loadInitialData()
        setupShortcuts()
        refreshGeneralDiscussionPermission()
    }

    private suspend fun getTimeline() {
        analytics.logEvent("View Home", "Timeline")
        // Shows loading before the first emission arrives, after which every emission overwrites
        // it with its own status.
        profileImagesStatus.value = Status.LOADING
        socialRepository.getTimeline()
            .onEach {
                timelineResponse.value = it
                profileImagesStatus.value = it.status
                timelineStatus.value = it.status
                // Only successful emissions replace posts and trigger image loading, while loading
                // and error emissions only update the status fields.
                if (it.status == Status.SUCCESS) {
                    // The !! throws if a successful emission has null data or a null post list.
                    posts.value = it.data?.posts!!
                    // A pair is added only when no stored pair has that userId, so for posts by A,
                    // B and A the list becomes (A, type of A) and (B, type of B). A null author or
                    // a null field throws.
                    it.data?.posts?.forEach { post ->
                        if (!userIdPairs.any { pair ->
                                pair.first == post.author?.userId!!
                            }) {
                            userIdPairs.add(Pair(post.author?.userId!!, post.author?.memberType!!))
                        }
                    }
                    // Every success fires this event, so images are requested again for all pairs,
                    // including pairs stored by earlier emissions.
                    onTriggerEvent(HomeState.HomeLoadedState.instance)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each call starts a new coroutine in viewModelScope, so the work stops when the view model is
     * cleared.
     */
    fun onTriggerEvent(homeEvent: HomeState) {
        viewModelScope.launch {
            when (homeEvent) {
                is HomeState.HomeIdleState -> getTimeline()
                is HomeState.HomeLoadedState -> {
                    userIdPairs.forEach { pair ->
                        loadProfileImages(pair.first, pair.second)
                    }
                }
            }
        }
    }
}
