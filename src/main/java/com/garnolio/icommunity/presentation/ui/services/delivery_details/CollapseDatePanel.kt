package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

/**
 * Callback with no arguments that closes a date panel by writing false into the expanded flag it
 * shares with its creator.
 */
internal class CollapseDatePanel(
	private val expanded: MutableState<Boolean>
): () -> Unit {
	override fun invoke() {
		expanded.value = false
	}
}
