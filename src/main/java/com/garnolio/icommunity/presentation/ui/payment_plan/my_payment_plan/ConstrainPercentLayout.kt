/*
 * Same placement as ConstrainBarPercentLayout, used by ProgressBarContent: linking top and bottom
 * to the reference centres the element vertically on it, and its end sits 8dp inside the
 * reference's end.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainPercentLayout(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(reference.top)
            bottom.linkTo(reference.bottom)
            end.linkTo(
                anchor = reference.end,
                margin = 8.dp,
            )
        }
    }
}
