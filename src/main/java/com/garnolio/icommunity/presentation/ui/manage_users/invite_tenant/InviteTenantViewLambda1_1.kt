package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.a_2
import androidx.compose.ui.c_2
import b3.m0_2
import g1.r0_2
import g3.g_2
import s0.b_2
import v2.o_2

/**
 * Renders the general registration error string as a padded text line, meant to be shown inside an
 * animated visibility block.
 */
internal class InviteTenantViewLambda1_1 : Function3<b_2, a_2, Int, Unit> {
    override fun invoke(scope: b_2, composer: a_2, changed: Int) {
        val stringResource: String = m0_2.f(changed, scope, "\$this\$AnimatedVisibility",
                com.garnolio.pre.R.string.register_owner_info_general_error, composer)
        // Horizontal padding is 16 on both sides with zero vertical padding, matching the other
        // error texts on this screen.
        val modifier: c_2 = m0_2.c(u1.a_2.a_3.n, PaddingKt.h(i_2.f(c_2.a_2.b), 16f, 0f, 16f, 0f, 10))
        val color: Long = (composer.x(ColorsKt.a) as g1.i_2).b()
        val style: o_2 = (composer.x(TypographyKt.b) as r0_2).l
        TextKt.b(stringResource, modifier, color, 0L, null, null, null, 0L, null, g_2(3), 0L, 0, false, 0, 0, null,
                style, composer, 0, 0, 65016)
    }
}
