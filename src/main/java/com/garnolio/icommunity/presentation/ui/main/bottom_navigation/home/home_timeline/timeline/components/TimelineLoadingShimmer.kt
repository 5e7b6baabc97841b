/*
 * Draws a loading placeholder for the timeline: six shimmer rows stacked from the top, all driven
 * by one infinite transition. The parameterless overload wraps the sized overload in the app theme
 * with a line height of 12. The sized overload reads the available width, converts the sizes to
 * pixels and animates two offsets. Every row gets those offsets, the gap and the same three-stop
 * color list, so all rows move in step.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import android.annotation.SuppressLint
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme as ICommunityThemeSimple

class TimelineLoadingShimmer {

    /**
     * Lint's NotConstructor check is silenced because both functions share the class name.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun TimelineLoadingShimmer() {
        ICommunityThemeSimple {
            TimelineLoadingShimmer(lineHeight = 12f)
        }
    }

    @SuppressLint("NotConstructor")
    @Composable
    fun TimelineLoadingShimmer(lineHeight: Float, padding: Float = 16f) {

        BoxWithConstraints(
            Modifier
                .fillMaxSize()
        ) {
            val density = LocalDensity.current
            val width = maxWidth.value

            // This is the width minus padding on both sides, in pixels; a 360 dp width with 16 dp
            // padding gives 328 dp, which is 656 px at density 2.
            val lineWidth = density.run { (width - 2 * padding).dp.toPx() }
            // This shadows the parameter with a pixel value, so the code below works in pixels,
            // not dp.
            val lineHeight = density.run { (lineHeight - padding).dp.toPx() }
            val mItemGap = lineHeight * 0.2f

            val mShimmerBitmapWidth = lineWidth + mItemGap
            val mShimmerBitmapHeight = lineHeight + mItemGap

            val infiniteTransition = rememberInfiniteTransition()

            // The offset sweeps from 0 to the width plus one gap over 1300 ms after a 300 ms
            // pause, then jumps back to 0 on Restart. The vertical offset below uses the same
            // timing, so the two stay aligned.
            val translateWidth by infiniteTransition.animateFloat(
                0f,
                mShimmerBitmapWidth,
                infiniteRepeatable(tween(1300, easing = FastOutSlowInEasing, delayMillis = 300), RepeatMode.Restart)
            )

            val translateHeight by infiniteTransition.animateFloat(
                0f,
                mShimmerBitmapHeight,
                infiniteRepeatable(tween(1300, easing = FastOutSlowInEasing, delayMillis = 300), RepeatMode.Restart)
            )

            val backgroundColor = Color.LightGray

            // The stops go dense, faint, dense, so the lighter stop sits between two denser ends.
            val colors: List<Color> = listOf(
                backgroundColor.copy(alpha = 0.9f),
                backgroundColor.copy(alpha = 0.3f),
                backgroundColor.copy(alpha = 0.9f),
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The range 0..5 is inclusive, so six rows are drawn.
                for (i in 0..5) {
                    ShimmerTimelineItem(colors = colors, translateWidth, translateHeight, mItemGap)
                }
            }
        }
    }
}
