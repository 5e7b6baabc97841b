/*
 * Stretches an element from 4dp below the parent top to 4dp above the given reference, across the
 * full parent width.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MaintenanceViewComposeTopConstraints(
	private val previous: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.top.linkTo(constrainAs.parent.top, 4.dp)
		constrainAs.bottom.linkTo(previous.top, 4.dp)
		constrainAs.start.linkTo(constrainAs.parent.start)
		constrainAs.end.linkTo(constrainAs.parent.end)
		constrainAs.width = Dimension.fillToConstraints
		// Because both axes fill their constraints, the height follows the reference's position;
		// for example, the list in ConstraintLayoutContent gets shorter when the button gets
		// taller.
		constrainAs.height = Dimension.fillToConstraints
	}
}
