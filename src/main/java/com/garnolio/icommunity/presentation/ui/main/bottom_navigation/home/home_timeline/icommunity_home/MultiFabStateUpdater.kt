/*
 * Writes each MultiFabState it receives into the wrapped MutableState, so it can be passed as a
 * plain callback that drives expand and collapse.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import com.garnolio.icommunity.presentation.components.multifab.MultiFabState
import androidx.compose.runtime.MutableState

class MultiFabStateUpdater(
    private val multiFabState: MutableState<MultiFabState>
) : (MultiFabState) -> Unit {
    override fun invoke(state: MultiFabState) {
        multiFabState.value = state
    }
}
