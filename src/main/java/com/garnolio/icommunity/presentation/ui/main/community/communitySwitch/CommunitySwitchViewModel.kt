/*
 * Holds the state behind switching community. The community list is read from preferences once,
 * when the ViewModel is built. Calling switchCommunity starts collecting the repository's switch
 * flow, and each result is copied into switchResult for observers.
 */
package com.garnolio.icommunity.presentation.ui.main.community.communitySwitch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.icommunity.domain.common.CommunityItem
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.AuthRepository
import resource.Resource

class CommunitySwitchViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: AuthRepository
) : ViewModel() {

    /**
     * Every result of the last switch request; the sheet observes it.
     */
    @JvmField val switchResult = MutableLiveData<Resource<SignedInUser>>()

    /**
     * Set once at construction and not refreshed afterwards. Null entries are dropped, and the
     * value stays null if preferences hold no list.
     */
    @JvmField val communities = MutableLiveData<List<CommunityItem>>().apply {
        value = preferenceHelper.myCommunities?.filterNotNull()
    }

    /**
     * Starts false, so observers get a defined value before anything updates it.
     */
    val isLoading = MutableLiveData<Boolean>().apply {
        value = false
    }

    // Publishes every result emitted while switching to the given community.
    fun switchCommunity(communityId: String) = viewModelScope.launch {
        // Each emission, such as a loading result followed by success or error, replaces
        // switchResult's value. The collection runs as its own job in viewModelScope, so it is
        // cancelled when the ViewModel is cleared.
        repository.switchCommunity(communityId)
            .onEach { res -> switchResult.value = res }
            .launchIn(viewModelScope)
    }

}
