package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Anchors both sides to the parent, each with a 4 margin, and pins both vertical edges to the
 * parent with no margin.
 */
internal class ConstraintSetApplier(private val helpers: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent
        val margin = 4.dp
        scope.start.linkTo(parent.start, margin)
        scope.end.linkTo(parent.end, margin)
        val noMargin = 0.dp
        scope.top.linkTo(parent.top, noMargin)
        scope.bottom.linkTo(parent.bottom, noMargin)
        scope.width = Dimension.fillToConstraints
    }
}
