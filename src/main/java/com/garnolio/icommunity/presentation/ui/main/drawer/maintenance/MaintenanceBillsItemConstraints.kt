package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

/**
 * Places a bill row cell between the parent's start and the given anchor,
 * spanning the parent's full height.
 */
class MaintenanceBillsItemConstraints(
	private val end: VerticalAnchor,
): (ConstrainScope) -> Unit {
	/**
	 * Linking both top and bottom to the parent makes the cell take the row's full height.
	 */
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.start.linkTo(constrainAs.parent.start)
		constrainAs.top.linkTo(constrainAs.parent.top)
		constrainAs.bottom.linkTo(constrainAs.parent.bottom)
		constrainAs.end.linkTo(end)
		// fillToConstraints makes the width follow the start-to-anchor span, so the cell grows or
		// shrinks when the anchor moves instead of keeping its content width.
		constrainAs.width = Dimension.fillToConstraints
	}
}
