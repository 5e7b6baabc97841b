/*
 * Collapses a section: every call sets the shared expanded state to false, so repeat calls change
 * nothing.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.runtime.MutableState

internal class ExpandCollapseAction(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
