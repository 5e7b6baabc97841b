package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

// Places the phone button beside the given reference and pins it to the parent.
internal class ContactConstraintLambda(
    val refs: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {
    /**
     * Links the start edge to the reference's end and the remaining edges to the parent; the
     * reference must belong to the same constraint scope.
     */
    override fun invoke(
        constrainScope: ConstrainScope
    ) {
        constrainScope.start.linkTo(refs.end)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
