/*
 * Draws a looping loading placeholder for the post details screen. ShimmerBox converts the
 * available width and a requested width from dp to pixels. It derives a shimmer band that is 20%
 * of the requested width. It then runs two infinitely repeating float animations from one
 * transition and feeds them, with a gray color list, to ShimmerPostDetailsItem. Content shows a
 * single ShimmerBox inside the app theme.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme as ICommunityThemeSimple

class PostDetailsLoadingShimmer {

    /**
     * Wraps the shimmer in the app theme so theme values are available while it draws.
     */
    @Composable
    fun Content() {
        ICommunityThemeSimple {
            ShimmerBox(12f)
        }
    }

    @Composable
    fun ShimmerBox(
        width: Float,
        padding: Float = 16f,
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val density = LocalDensity.current
            // Available width minus padding on both sides, in pixels; for example, 360dp wide with
            // padding 16 gives 328dp, which is 656px at density 2.
            val maxWidth = with(density) {
                (maxWidth - (padding * 2).dp).toPx()
            }
            // Only one padding is subtracted from the requested width; width 100 with padding 16
            // gives 84dp, which is 168px at density 2.
            val width = with(density) {
                (width - padding).dp.toPx()
            }
            // The band is a fifth of the pixel width (168px gives 33.6px), and both end values
            // below add it, so each animation overshoots its measured width by one band.
            val shimmerSize = width * .20f
            val startWidth = maxWidth + shimmerSize
            val shimmerWidth = width + shimmerSize

            // One transition drives both values, so they share a clock and restart together.
            val transition = rememberInfiniteTransition()

            // translate1 and translate2 use the same timing: a 300ms wait, then 1300ms on a
            // fast-out-slow-in curve, then a jump back to 0; only their end values differ.
            val translate1 by transition.animateFloat(
                initialValue = 0f,
                targetValue = startWidth,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1300,
                        easing = CubicBezierEasing(
                            0.4f,
                            0.0f,
                            0.2f,
                            1.0f
                        ),
                        delayMillis = 300
                    ),
                    repeatMode = RepeatMode.Restart
                )
            )
            val translate2 by transition.animateFloat(
                initialValue = 0f,
                targetValue = shimmerWidth,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1300,
                        easing = CubicBezierEasing(
                            0.4f,
                            0.0f,
                            0.2f,
                            1.0f
                        ),
                        delayMillis = 300
                    ),
                    repeatMode = RepeatMode.Restart
                )
            )
            // The gradient stops use light gray at alpha 0.9, 0.3 and 0.9, giving a faint middle
            // between denser ends.
            val colors = listOf(Color.LightGray.copy(0.9f), Color.LightGray.copy(0.3f), Color.LightGray.copy(0.9f))

            Column() {
                // translate1 is passed as startX, translate2 as startY, and the band size as
                // shift.
                ShimmerPostDetailsItem(
                    colors = colors,
                    startX = translate1,
                    startY = translate2,
                    shift = shimmerSize
                )
            }
        }
    }
}
