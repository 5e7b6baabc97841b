package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

/**
 * Text-change handler that stores the new text (the view model has no separate
 * empty-field flag to clear).
 */
internal class InputChangeClearsEmptyFieldError(
	private val input: MutableState<String>,
	private val view:  DeliveryDetailsView
): (String) -> Unit {
	override fun invoke(p1: String) {
		input.value = p1
		// The form keeps no separate empty-field flag (each field's result pair is rebuilt by its
		// validator on submit), so only the text is stored here.
	}
}
