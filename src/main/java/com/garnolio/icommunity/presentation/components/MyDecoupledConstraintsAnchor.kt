/*
 * Pins a child's top edge to the given horizontal anchor and centres it between the parent's start
 * and end edges.
 */
package com.garnolio.icommunity.presentation.components

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.ConstrainScope

internal class MyDecoupledConstraintsAnchor(
    private val anchor: HorizontalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(anchor)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
