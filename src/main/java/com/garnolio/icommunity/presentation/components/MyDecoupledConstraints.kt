/*
 * Acts as a ConstraintSet builder. It puts a guideline at half the parent's height, hangs
 * "progressBar" from that guideline, and stacks "text" directly below progressBar. Both children
 * are centred horizontally.
 */
package com.garnolio.icommunity.presentation.components

import androidx.constraintlayout.compose.ConstraintSetScope

internal class MyDecoupledConstraints : (ConstraintSetScope) -> Unit {

    private val bias = 0.5f

    override fun invoke(scope: ConstraintSetScope) {
        val guideline = scope.createGuidelineFromTop(bias)

        val progressBar = scope.createRefFor("progressBar")
        val text = scope.createRefFor("text")

        scope.apply {
            constrain(progressBar, MyDecoupledConstraintsAnchor(guideline))
            val textConstraints = MyDecoupledConstraintsReference(progressBar)
            constrain(text, textConstraints)
        }
    }
}
