package com.garnolio.icommunity.presentation.ui.public_area

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.public_area.general.GeneralIxraNex
import com.garnolio.icommunity.domain.public_area.general.GeneralIxraNexItem
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import publicareadomain.IxraNexRepository as PublicAreaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource

@HiltViewModel
class IxraNexViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    private val repository: PublicAreaRepository
) : ViewModel() {

    val ixraNexLiveData = MutableLiveData<Resource<GeneralIxraNex>?>(null)
    /**
     * Page scripts reach WebAppInterface through this global name, so pages must use the same
     * name.
     */
    val  jsInterfaceName = "Interface"
    init {
        // A guest session skips the repository and publishes the saved URL straight away as a
        // success.
        if(preferenceHelper.isGuestUserLoggIn) {
            val data = GeneralIxraNex(GeneralIxraNexItem(preferenceHelper.getIxraNexUrl(),0))
            ixraNexLiveData.value = Resource.Success(data)
        } else {
            viewModelScope.launch {
                getIxraNex()
            }
        }
    }
    /**
     * Requests the public area from the repository and publishes every result to [ixraNexLiveData].
     */
    private suspend fun getIxraNex() {
        // This is set to null first, and null matches no status the activity handles.
        ixraNexLiveData.value = null
        // Every emission, loading included, replaces the LiveData value. Collection stops when the
        // ViewModel is cleared.
        repository.getIxraNex().onEach {
            ixraNexLiveData.value = it
        }.launchIn(viewModelScope)
    }

}
