/*
 * Constrains the last cell of a bill row from a given anchor to the parent's end and across the
 * row's full height, so the cell takes whatever width remains after that anchor.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class MaintenanceBillsLastCellConstraints(
	private val start: ConstraintLayoutBaseScope.VerticalAnchor,
): (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.start.linkTo(start)
		constrainAs.top.linkTo(constrainAs.parent.top)
		constrainAs.bottom.linkTo(constrainAs.parent.bottom)
		constrainAs.end.linkTo(constrainAs.parent.end)
		// The width becomes exactly the distance from the start anchor to the parent end.
		constrainAs.width = Dimension.fillToConstraints
	}
}
