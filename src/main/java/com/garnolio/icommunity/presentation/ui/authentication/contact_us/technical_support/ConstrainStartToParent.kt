/*
 * Anchors a ConstraintLayout child's start edge to its parent's start, as a reusable constrainAs
 * block.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) = with(constraints) {
        start.linkTo(parent.start)
    }
}
