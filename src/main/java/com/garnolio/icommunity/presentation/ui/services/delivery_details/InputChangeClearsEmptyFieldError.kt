package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

/**
 * Text-change handler that stores the new text and clears the empty-field error once the text is
 * non-empty.
 */
internal class InputChangeClearsEmptyFieldError(
	private val input: MutableState<String>,
	private val view:  DeliveryDetailsView
): (String) -> Unit {
	override fun invoke(p1: String) {
		input.value = p1
		// Clearing the input back to empty leaves the error flag as it is.
		if (p1.isNotEmpty())
			view.viewModel?.emptyFieldError?.value = false
	}
}
