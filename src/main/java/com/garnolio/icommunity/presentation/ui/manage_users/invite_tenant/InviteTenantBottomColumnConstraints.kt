/*
 * Supplies a ConstrainScope callback that pins a composable 16dp above its parent's bottom edge,
 * with 8dp margins to the parent's start and end.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object InviteTenantBottomColumnConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        val parent = constrainScope.parent
        val margin = 8.dp
        constrainScope.start.linkTo(parent.start, margin)
        constrainScope.end.linkTo(parent.end, margin)
        constrainScope.bottom.linkTo(parent.bottom, 16.dp)
    }
}
