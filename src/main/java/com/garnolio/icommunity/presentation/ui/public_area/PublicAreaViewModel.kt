/*
 * Supplies the public area URL to PublicAreaActivity through publicAreaLiveData. For a guest, init
 * publishes a Success built from the stored URL and never calls the repository. Otherwise it
 * collects the repository flow and forwards each Resource. preferenceHelper and resourceProvider
 * are public so the activity and its JavaScript bridge read and write the same preferences.
 */
package com.garnolio.icommunity.presentation.ui.public_area

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.public_area.general.GeneralPublicArea
import com.garnolio.icommunity.domain.public_area.general.GeneralPublicAreaItem
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import publicareadomain.PublicAreaRepository as PublicAreaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource

@HiltViewModel
class PublicAreaViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: PublicAreaRepository
) : ViewModel() {

    /**
     * Starts at null, which the activity's observer ignores.
     */
    val publicAreaLiveData = MutableLiveData<Resource<GeneralPublicArea>?>(null)
    /**
     * The name the page's script uses to reach WebAppInterface.
     */
    val  jsInterfaceName = "Interface"
    init {
        if(preferenceHelper.isGuestUserLoggIn) {
            // The stored URL is the one WebAppInterface.webLogin saved as the base URL plus
            // "/home".
            val data = GeneralPublicArea(GeneralPublicAreaItem(preferenceHelper.getPublicAreaUrl(),0))
            publicAreaLiveData.value = Resource.Success(data)
        } else {
            viewModelScope.launch {
                getPublicArea()
            }
        }
    }
    /**
     * Requests the public area from the repository and publishes every result to [publicAreaLiveData].
     */
    private suspend fun getPublicArea() {
        // Clearing the value first stops a stale result from showing while the new request runs.
        publicAreaLiveData.value = null
        // launchIn returns at once, and collection runs in viewModelScope until the view model is
        // cleared.
        repository.getPublicArea().onEach {
            publicAreaLiveData.value = it
        }.launchIn(viewModelScope)
    }

}
