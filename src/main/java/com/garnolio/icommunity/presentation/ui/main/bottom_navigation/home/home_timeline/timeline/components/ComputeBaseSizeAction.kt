/*
 * Switches a shared nullable size between null and a value scaled from baseSize, so each call
 * either sets a size or clears it.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

/** Toggles the state between null and a size derived from [baseSize].
 */
internal class ComputeBaseSizeAction(
    private val valueState: MutableState<Int?>,
    private val isCompact: Boolean,
    private val baseSize: Int
) : () -> Unit {
    override fun invoke() {
        // The size is 1/5 of baseSize when compact and 2/3 otherwise, so a baseSize of 100 gives
        // 20 or 67 after rounding.
        valueState.value =
            if (valueState.value == null)
                (baseSize.toDouble() * (if (isCompact) 1.0 else 2.0) / (if (isCompact) 5.0 else 3.0)).roundToInt()
            else
                null
    }
}
