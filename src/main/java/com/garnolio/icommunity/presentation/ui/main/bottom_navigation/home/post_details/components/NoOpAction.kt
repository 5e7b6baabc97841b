/*
 * Click handler that does nothing and changes no expanded flag.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
