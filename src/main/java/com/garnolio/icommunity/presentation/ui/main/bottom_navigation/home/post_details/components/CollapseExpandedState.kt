/*
 * Closes a dropdown when invoked by setting the shared expanded flag to false, whatever its
 * earlier value.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.runtime.MutableState

internal class CollapseExpandedState(
    private val expandedState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        expandedState.value = false
    }
}
