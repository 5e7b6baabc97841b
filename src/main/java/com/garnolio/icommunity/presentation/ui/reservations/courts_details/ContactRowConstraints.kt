/*
 * Constraint block that places an element vertically between the bottom of firstRef and the top of
 * secondRef, and horizontally between the parent's edges, all with zero margin.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ContactRowConstraints(
    private val firstRef: ConstrainedLayoutReference,
    private val secondRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(
            firstRef.bottom,
            0.dp
        )

        scope.bottom
            .linkTo(
                secondRef.top,
                0.dp
            )

        // No width is set, so the element keeps its own size and is centered between the parent's
        // edges.
        scope.start.linkTo(
            scope.parent.start,
            0.dp
        )

        scope.end
            .linkTo(
                scope.parent.end,
                0.dp
            )

    }

}
