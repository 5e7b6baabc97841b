/*
 * Pins a child's top edge to the bottom of the given reference and centres it horizontally, so the
 * child stacks under that reference.
 */
package com.garnolio.icommunity.presentation.components

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope

internal class MyDecoupledConstraintsReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(reference.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
