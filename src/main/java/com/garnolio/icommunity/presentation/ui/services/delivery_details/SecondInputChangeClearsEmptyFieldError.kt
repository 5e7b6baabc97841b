package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

/**
 * Second text-change handler with the same rule: store the text.
 */
internal class SecondInputChangeClearsEmptyFieldError(
	private val input: MutableState<String>,
	private val view:  DeliveryDetailsView
): (String) -> Unit {
	override fun invoke(p1: String) {
		input.value = p1
		// The form keeps no separate empty-field flag (each field's result pair is rebuilt by its
		// validator on submit), so only the text is stored here.
	}
}
