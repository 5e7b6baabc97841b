package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

/**
 * Second text-change handler with the same rule: store the text, clear the empty-field error only
 * when non-empty.
 */
internal class SecondInputChangeClearsEmptyFieldError(
	private val input: MutableState<String>,
	private val view:  DeliveryDetailsView
): (String) -> Unit {
	override fun invoke(p1: String) {
		input.value = p1
		// An empty value never clears the error.
		if (p1.isNotEmpty())
			view.viewModel?.emptyFieldError?.value = false
	}
}
