/*
 * Callback that accepts any argument and removes focus from whatever element currently holds it.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnReceiver(
	private val focusManager: FocusManager
): (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		focusManager.clearFocus(false)
	}
}
