/*
 * Keeps an image's zoom, pan and rotation in three Compose states and draws the image through a
 * graphics layer that reads them. ZoomableImage turns pointer input into calls on that state:
 * pinch and drag steps go to transform, and double taps go to toggleZoom in the caller's scope.
 * The caller creates the state with rememberZoomableState and passes that same object to
 * ZoomableImage.
 */
package de.mellemex.zoomables

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Zoom, pan and rotation of one zoomable image (the state [a_2] remembers): scale starts at 1,
 * offset at zero and rotation at 0.
 */
@Stable
class ZoomableState(
    val scale: MutableState<Float>,
    val offset: MutableState<Offset>,
    val rotation: MutableState<Float>,
    val rotationBehavior: Rotation,
) {
    enum class Rotation { DISABLED, ALWAYS, LOCK_ROTATION_ON_ZOOM_PAN }

    /** Applies one gesture step; back at scale 1 the image is re-centred. */
    fun transform(zoomChange: Float, panChange: Offset, rotationChange: Float) {
        // Scale is multiplied and then clamped. At scale 4, a zoom step of 1.5 gives 6, which is
        // stored as 5. At scale 1, a step of 0.8 stays at 1.
        val newScale = (scale.value * zoomChange).coerceIn(MIN_SCALE, MAX_SCALE)
        scale.value = newScale
        // Pan steps are added as they come while the image is zoomed in.
        offset.value = if (newScale <= MIN_SCALE) Offset.Zero else offset.value + panChange
        // With LOCK_ROTATION_ON_ZOOM_PAN, a step rotates only if it has exactly no zoom and no
        // pan. Any pinch or drag in the same event therefore blocks its rotation. DISABLED never
        // rotates.
        if (rotationBehavior == Rotation.ALWAYS ||
            (rotationBehavior == Rotation.LOCK_ROTATION_ON_ZOOM_PAN && zoomChange == 1f && panChange == Offset.Zero)
        ) rotation.value += rotationChange
    }

    /** Double tap: zooms to 2x, or back to 1x when zoomed in. */
    fun toggleZoom() {
        // At scale 1, or below it from an initial value, this sets 2 and leaves offset and
        // rotation as they are.
        if (scale.value > MIN_SCALE) reset() else scale.value = 2f
    }

    /**
     * Goes back to 1, zero and 0, not to the initial values given to rememberZoomableState.
     */
    fun reset() {
        scale.value = MIN_SCALE
        offset.value = Offset.Zero
        rotation.value = 0f
    }

    companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 5f
    }
}

/**
 * remember has no keys, so the rotation behaviour and initial values are read only once. Later
 * arguments are ignored while this stays in the composition.
 */
@Composable
fun rememberZoomableState(
    rotationBehavior: ZoomableState.Rotation = ZoomableState.Rotation.DISABLED,
    initialScale: Float = 1f,
    initialOffset: Offset = Offset.Zero,
    initialRotation: Float = 0f,
): ZoomableState = remember {
    ZoomableState(
        mutableStateOf(initialScale),
        mutableStateOf(initialOffset),
        mutableStateOf(initialRotation),
        rotationBehavior,
    )
}

/**
 * An image that zooms with a pinch or double tap and pans while zoomed. At scale 1 a one-finger
 * drag is left to the parent (a pager can still swipe).
 */
@Composable
fun ZoomableImage(
    scope: CoroutineScope,
    zoomableState: ZoomableState,
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Image(
        painter = painter,
        contentDescription = contentDescription,
        contentScale = contentScale,
        modifier = modifier
            .pointerInput(zoomableState) {
                detectTapGestures(onDoubleTap = { scope.launch { zoomableState.toggleZoom() } })
            }
            .pointerInput(zoomableState) {
                awaitEachGesture {
                    // requireUnconsumed false lets the gesture start even if another handler, such
                    // as the double-tap detector, consumed the down.
                    awaitFirstDown(requireUnconsumed = false)
                    do {
                        val event = awaitPointerEvent()
                        val zoom = event.calculateZoom()
                        val multiTouch = event.changes.count { it.pressed } > 1
                        // A one-finger drag at scale 1 is left unconsumed so a parent can take it.
                        // With one pointer the computed zoom is 1 and the rotation is 0, so a
                        // zoomed one-finger drag only pans.
                        if (multiTouch || zoomableState.scale.value > ZoomableState.MIN_SCALE) {
                            zoomableState.transform(zoom, event.calculatePan(), event.calculateRotation())
                            // Only moved changes are consumed, which keeps parents from also
                            // scrolling during a handled gesture.
                            event.changes.forEach { if (it.positionChanged()) it.consume() }
                        }
                    } while (event.changes.any { it.pressed })
                }
            }
            .graphicsLayer {
                scaleX = zoomableState.scale.value
                scaleY = zoomableState.scale.value
                translationX = zoomableState.offset.value.x
                translationY = zoomableState.offset.value.y
                rotationZ = zoomableState.rotation.value
            },
    )
}
