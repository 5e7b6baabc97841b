/*
 * Shared click handler that does nothing, used where an entry must not react.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

internal object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
