package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import a2.q0_2
import androidx.constraintlayout.compose.ConstrainScope
import c6.c_2
import kotlin.jvm.internal.Lambda
import n3.a_2

// Places the phone button beside the given reference and pins it to the parent.
internal class ContactConstraintLambda(
    val refs: a_2
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {
    /**
     * Links the start edge to the reference's end and the remaining edges to the parent; the
     * reference must belong to the same constraint scope.
     */
    override fun invoke(
        constrainScope: ConstrainScope
    ) {
        q0_2.h(constrainScope.d, refs.d, 0.0f, 4)
        q0_2.h(constrainScope.f, constrainScope.c.d, 0.0f, 4)
        c_2.d(constrainScope.e, constrainScope.c.c, 0.0f, 4)
        c_2.d(constrainScope.g, constrainScope.c.e, 0.0f, 4)
    }
}
