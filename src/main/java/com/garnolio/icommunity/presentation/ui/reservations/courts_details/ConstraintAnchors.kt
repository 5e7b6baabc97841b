/*
 * Stateless constraint block that pins an element to its parent's bottom with a 4dp gap and insets
 * both its start and end by 16dp.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

internal object ConstraintAnchors: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, 4.dp)
        scope.start.linkTo(scope.parent.start, 16.dp)
        scope.end.linkTo(scope.parent.end, 16.dp)
    }
}
