package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.functions.Function1
import kotlin.Unit

/**
 * Links the constrained item 4.dp from one parent edge and 16.dp from two others.
 */
internal object ConstraintAnchors: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.g.linkTo(scope.parent.e, 4.dp)
        scope.d.linkTo(scope.parent.b, 16.dp)
        scope.f.linkTo(scope.parent.d, 16.dp)
    }
}
