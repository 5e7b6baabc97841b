/*
 * Takes an error message and writes it to the view model's errorMessages state, replacing any
 * earlier one.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

internal class ErrorMessageCallback(private val timelineItem: TimelineItem) : (String) -> Unit {
    override fun invoke(message: String) {
        timelineItem.viewModel.errorMessages.value = message
    }
}
