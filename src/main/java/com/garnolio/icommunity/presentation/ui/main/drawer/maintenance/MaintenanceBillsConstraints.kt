/*
 * Constraint block that links a composable to its parent's start and top, with its end linked to
 * the parent's end 16dp in.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object MaintenanceBillsConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end, margin = 16.dp)
        }
    }
}
