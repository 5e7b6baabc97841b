/*
 * Renders the message half of a shared flag-and-message pair as a centred caption in the primary
 * colour, inset 16dp on each side. It takes an AnimatedVisibilityScope so it can be passed as the
 * content of an animated visibility block.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class AnimatedMessageText(
	private val message: MutableState<Pair<Boolean, String>>
){
	
	@Composable
	operator fun invoke(p1: AnimatedVisibilityScope) {
		// Reading message.value here subscribes this composable to the state, so replacing the
		// pair redraws the text.
		Text(
			text = message.value.second,
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					start = 16.dp,
					end   = 16.dp
				),
			color = MaterialTheme.colors.primary,
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.caption
		)
	}
}
