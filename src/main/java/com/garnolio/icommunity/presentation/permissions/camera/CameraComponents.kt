package com.garnolio.icommunity.presentation.permissions.camera

import android.view.ViewGroup
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.view.PreviewView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/** A camera preview surface; reports the Preview use case that renders into it. */
@Composable
fun CameraPreview(
    modifier: Modifier = Modifier,
    scaleType: PreviewView.ScaleType = PreviewView.ScaleType.FILL_CENTER,
    onUseCase: (UseCase) -> Unit = {},
) {
    // factory runs only when the view is created, so the Preview use case is built and reported
    // once. A later scaleType argument is not applied.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val previewView = PreviewView(context).apply {
                this.scaleType = scaleType
                // Matches the parent, so the preview fills the AndroidView's bounds.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            onUseCase(Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) })
            previewView
        }
    )
}

/** The round shutter button. */
@Composable
fun CapturePictureButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The empty Box leaves a white 4dp ring over a 30% white fill.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        border = BorderStroke(4.dp, Color.White),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.White.copy(alpha = 0.3f)),
    ) { Box(Modifier) }
}
