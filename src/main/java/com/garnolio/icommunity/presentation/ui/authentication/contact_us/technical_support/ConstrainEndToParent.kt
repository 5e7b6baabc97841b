/*
 * Anchors a ConstraintLayout child's end edge to its parent's end, as a reusable constrainAs
 * block.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainEndToParent : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) = with(constraints) {
        end.linkTo(parent.end)
    }
}
