package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import a2.q0_2
import androidx.constraintlayout.compose.a_2
import c6.c_2

internal object InviteTenantViewLambda16_1 : Function1<a_2, Unit> {
    /**
     * Pins this element 8 from the parent's start and end sides and 16 from the parent's bottom
     * side.
     */
    override fun invoke(constrainScope: a_2) {
        val parent: n3.a_2 = constrainScope.c
        val margin = 8f
        q0_2.h(constrainScope.d, parent.b, margin, 4)
        q0_2.h(constrainScope.f, parent.d, margin, 4)
        c_2.d(constrainScope.g, parent.e, 16f, 4)
    }
}
