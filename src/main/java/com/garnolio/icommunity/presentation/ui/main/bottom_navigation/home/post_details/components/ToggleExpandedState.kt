/*
 * Flips the shared dropdown expanded flag on each call, opening a closed menu and closing an open
 * one.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.runtime.MutableState

internal class ToggleExpandedState(
    private val expandedState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        expandedState.value = !expandedState.value
    }
}
