/*
 * Draws the home timeline's loading placeholder. Content applies the app theme and calls
 * ShimmerLayout with a padding of 12. ShimmerLayout measures the available width, derives two
 * sweep ranges in pixels and drives both from one infinite transition. The current offsets of both
 * animations, the gradient and initialX go to six stacked ShimmerHomeItem rows, so every row
 * shimmers in step.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home.components

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme as ICommunityThemeSimple

class HomeLoadingShimmer() {
    @SuppressLint(value = ["NotConstructor"])
    @Composable()
    fun Content() {
        ICommunityThemeSimple() {
            ShimmerLayout(12.0f)
        }
    }

    @SuppressLint(value = ["NotConstructor"])
    @Composable()
    fun ShimmerLayout(
        padding: Float,
        size: Float = 16.0f
    ) {
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
        ) {
            // Width left after removing size dp from each side, in pixels; e.g. 360dp wide with
            // size 16 gives 328dp, or 656px at density 2.
            val maxWidthPx = LocalDensity.current.run() { maxWidth!!.minus(2.0f.times(size.dp)).toPx() }
            // With the defaults (padding 12, size 16) this is -4dp, a negative pixel value, so
            // initialX, a fifth of it, is negative too.
            val startCircleX = LocalDensity.current.run() { (padding - size).dp.toPx() }
            val initialX = startCircleX.times(0.2f)
            val finalX = 0.0f
            val infiniteTransition = rememberInfiniteTransition()
            // Runs linearly from 0 to maxWidthPx + initialX over 1300 ms after a 300 ms delay,
            // then jumps back to 0 and repeats.
            val translateAnimation = infiniteTransition.animateFloat(
                finalX,
                maxWidthPx.plus(initialX),
                infiniteRepeatable(
                    tween(
                        1300,
                        300,
                        LinearEasing
                    ),
                    RepeatMode.Restart
                )
            )
            // Uses the same timing as the first animation, so both restart together; only its end
            // point, startCircleX + initialX, differs.
            val translateAnimation2 = infiniteTransition.animateFloat(
                finalX,
                startCircleX.plus(initialX),
                infiniteRepeatable(
                    tween(
                        1300,
                        300,
                        LinearEasing
                    ),
                    RepeatMode.Restart
                )
            )
            // Shimmer gradient: opaque edges around a fainter centre
            val gradientList = listOf<Color>(Color.White.copy(1.0f.minus(0.1f)), Color.White.copy(1.0f.minus(0.7f)), Color.White.copy(1.0f.minus(0.1f)))
            Column(
                Modifier
            ) {
                // Reading both .value fields here makes this Column recompose on every animation
                // frame.
                repeat(6) {
                    ShimmerHomeItem(
                        gradientList,
                        translateAnimation.value,
                        translateAnimation2.value,
                        initialX
                    )
                }
            }
        }
    }
}
