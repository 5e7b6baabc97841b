/*
 * Constrains a bill-row cell between two supplied vertical anchors and across the parent's full
 * height, so its width is the space between those anchors.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class MaintenanceBillsMiddleCellConstraints(
	private val start: ConstraintLayoutBaseScope.VerticalAnchor,
	private val end: ConstraintLayoutBaseScope.VerticalAnchor,
): (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.start.linkTo(start)
		constrainAs.top.linkTo(constrainAs.parent.top)
		constrainAs.bottom.linkTo(constrainAs.parent.bottom)
		constrainAs.end.linkTo(end)
		// Without fillToConstraints the cell would keep its wrapped width and sit centred between
		// the anchors instead of filling them.
		constrainAs.width = Dimension.fillToConstraints
	}
}
