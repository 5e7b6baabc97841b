/*
 * Loads the public-area home content once, when the view model is created. It exposes that
 * content, the load status and the stored language as Compose state. The repository flow is
 * collected in the view model scope, so collection ends when the view model is cleared.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import com.garnolio.icommunity.domain.public_area.emaar.PublicAreaHome
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import publicareadomain.PublicAreaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class PublicAreaHomeViewModel @Inject constructor(
    preferenceHelper: PreferenceHelper,
    resourceProvider: ResourceProvider,
    val repository: PublicAreaRepository
) : ViewModel() {
    /**
     * Read once at construction, so later preference changes do not show up here.
     */
    val selectedLanguage = mutableStateOf(preferenceHelper.selectedLanguage)
    val status = mutableStateOf(Status.DEFAULT)
    val publicAreaHome = mutableStateOf(
        PublicAreaHome()
    )


    init {
        viewModelScope.launch {
            getEmaarHomePublicArea()
        }
    }

    /**
     * launchIn starts a separate collection and returns at once, so this function does not wait
     * for data.
     */
    private suspend fun getEmaarHomePublicArea() {

        repository.getEmaarHomePublicArea().onEach {
                // Status follows every emission. Content is replaced only on SUCCESS with non-null
                // data, so earlier content stays in place otherwise.
                status.value = it.status
                if (it.status == Status.SUCCESS) {
                    (it.data as PublicAreaHome?)?.let { data ->
                        publicAreaHome.value = data
                    }
                }
            }.launchIn(viewModelScope)
    }
}
