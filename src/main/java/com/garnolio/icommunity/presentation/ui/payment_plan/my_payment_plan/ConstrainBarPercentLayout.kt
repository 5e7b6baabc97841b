/*
 * Constraint block that centres an element vertically on a referenced element, because its top and
 * bottom both link to that element, and puts its end 8dp inside the reference's end;
 * ProgressBarContentTwo places the percentage label with it.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBarPercentLayout(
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
