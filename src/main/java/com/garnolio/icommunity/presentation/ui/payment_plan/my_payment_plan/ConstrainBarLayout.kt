/*
 * Stateless constraint block for constrainAs that ties all four edges of an element to its
 * ConstraintLayout parent; ProgressBarContentTwo applies it to the progress bar.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainBarLayout : (ConstrainScope) -> Unit {

    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            start.linkTo(
                anchor = parent.start,
            )
            end.linkTo(
                anchor = parent.end,
            )
            top.linkTo(
                anchor = parent.top,
            )
            bottom.linkTo(
                anchor = parent.bottom,
            )
            // fillToConstraints sizes the element from those four links, so it covers the parent
            // exactly.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
