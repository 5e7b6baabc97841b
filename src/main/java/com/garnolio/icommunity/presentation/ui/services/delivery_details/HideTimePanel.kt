/*
 * Callback with no arguments that closes a time panel by setting its shared expanded flag to
 * false.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

internal class HideTimePanel(
	private val expanded: MutableState<Boolean>
): () -> Unit {
	override fun invoke() {
		expanded.value = false
	}
}
