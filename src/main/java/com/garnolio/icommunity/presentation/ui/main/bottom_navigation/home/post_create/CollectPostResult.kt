/*
 * Sends the view model's request through the repository and copies each emitted result and its
 * status into the view model's state.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun PostCreateViewModel.collectPostResult() {
    postCreateRepository.createPost(request)
        .onEach {
            status.value = it.status
            result.value = it
        }
        .launchIn(viewModelScope)
}
