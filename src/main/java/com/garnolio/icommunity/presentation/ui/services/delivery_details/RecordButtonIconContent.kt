/*
 * Chooses and draws a 28dp black icon for a voice record button from three shared states:
 * recording, playing, and whether a recording exists.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.garnolio.pre.R

class RecordButtonIconContent(
    private val isRecording: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val hasRecording: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val iconModifier = Modifier
            .size(28.dp)
            .padding(4.dp)
        // The checks run in order and the first match wins. Recording shows the stop icon;
        // otherwise playing shows the play icon; otherwise an existing recording shows stop, and
        // the record icon is the last fallback. For example, isRecording false, isPlaying false
        // and hasRecording true yields voice_stop.
        val icon: AsyncImagePainter =
            if (isRecording?.value ?: false) {
                rememberAsyncImagePainter(R.drawable.voice_stop)
            } else if (isPlaying?.value ?: false) {
                rememberAsyncImagePainter(R.drawable.voice_play)
            } else {
                if (hasRecording?.value ?: false) {
                    rememberAsyncImagePainter(R.drawable.voice_stop)
                } else {
                    rememberAsyncImagePainter(R.drawable.voice_record)
                }
            }
        Icon(painter = icon, contentDescription = "", tint = Color.Black, modifier = iconModifier)
    }
}
