/*
 * Picks the voice button's icon from three flags for playing, paused and recording, then draws it
 * at a fixed size in the drawable's own colours.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.garnolio.pre.R

internal class DeliveryDetailsViewRecordIcon(
    private val isPlaying: MutableState<Boolean>,
    private val isPaused: MutableState<Boolean>,
    private val isRecording: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        Icon(
            painter = if (isPlaying.value) {
                rememberAsyncImagePainter(R.drawable.voice_stop)
            } else if (isPaused.value) {
                rememberAsyncImagePainter(R.drawable.voice_play)
            } else if (isRecording.value) {
                rememberAsyncImagePainter(R.drawable.voice_stop)
            } else {
                rememberAsyncImagePainter(R.drawable.voice_record)
            },
            contentDescription = "", Modifier
                .size(28.dp)
                .padding(4.dp),
            tint = Color.Unspecified
        )
    }
}
