/*
 * Constraint block that pins an element between the parent's top and the top of ref, and links its
 * start and end to the parent's edges, all with zero margin.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ContactConstraints(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.top
            .linkTo(
                scope.parent.top,
                0.dp
            )

        scope.bottom
            .linkTo(
                ref.top,
                0.dp
            )

        scope.start
            .linkTo(
                scope.parent.start,
                0.dp
            )

        scope.end
            .linkTo(
                scope.parent.end,
                0.dp
            )

        // The width fills the space between the start and end links, so the element spans the
        // parent instead of wrapping its content.
        scope.width = Dimension.fillToConstraints

    }

}
