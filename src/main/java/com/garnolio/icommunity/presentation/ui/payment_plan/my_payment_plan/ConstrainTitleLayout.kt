/*
 * Stateless constraint block that ties all four edges of an element to the ConstraintLayout
 * parent, matching ConstrainBarLayout; ProgressBarContent applies it to its progress bar.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainTitleLayout : (ConstrainScope) -> Unit {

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
            // fillToConstraints takes width and height from those links, so the element fills the
            // parent exactly.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
