/*
 * Draws a centred, indeterminate circular progress indicator over all the available space when
 * isDisplayed is true, and draws nothing otherwise. The indicator is tagged with layoutId
 * "progressBar". The ConstraintSet from myDecoupledConstraints positions it by that same id, so
 * the two strings must stay identical or the constraints will not apply.
 */
package com.garnolio.icommunity.presentation.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet

@Composable
fun CircularIndeterminateProgressBar(
    isDisplayed: Boolean
) {
    // When this is false, no composable is emitted, so the indicator leaves the composition
    // entirely rather than being hidden.
    if (isDisplayed) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            boxWithConstraintsLambda()
        }
    }
}

val progressBarLambda: @Composable () -> Unit = {
    androidx.compose.material.CircularProgressIndicator(
        color = MaterialTheme.colors.primary,
        modifier = Modifier.layoutId("progressBar") // 与约束中的引用 id 对应
    )
}

val boxWithConstraintsLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
    if (maxWidth > 600.dp) {
    }
    ConstraintLayout(
        constraintSet = (myDecoupledConstraints()),
        modifier = Modifier.fillMaxSize()
    ) {
        progressBarLambda()
    }
}

/**
 * Builds a new ConstraintSet on each call. It links every edge of the "progressBar" reference to
 * the parent with zero margin, which centres the indicator both vertically and horizontally.
 */
fun myDecoupledConstraints() =ConstraintSet{
    val progressBar = createRefFor("progressBar")
    constrain(progressBar) {
        centerVerticallyTo(parent)
        centerHorizontallyTo(parent)
        bottom.linkTo(parent.bottom, 0.dp)
        top.linkTo(parent.top, 0.dp)
        start.linkTo(parent.start, 0.dp)
        end.linkTo(parent.end, 0.dp)
    }
}
