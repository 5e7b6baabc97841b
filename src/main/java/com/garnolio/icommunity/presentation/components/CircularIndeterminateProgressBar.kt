package com.garnolio.icommunity.presentation.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CircularIndeterminateProgressBar(
    isDisplayed: Boolean
) {
    // When false, nothing is emitted at all, not even an empty box.
    if (isDisplayed) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
        }
    }
}
