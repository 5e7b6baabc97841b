package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda
import n3.s_2
import u2.r_2

class ConstraintSemanticsLambda(
    val measurer: Measurer
) : Lambda<Unit>(1),
    Function1<r_2, Unit> {
    /**
     * Hands the measurer to the semantics receiver so the constrained children can be described
     * for accessibility.
     */
    override fun invoke(
        semanticsReceiver: r_2
    ) {
        s_2.a(semanticsReceiver, measurer)
    }
}
