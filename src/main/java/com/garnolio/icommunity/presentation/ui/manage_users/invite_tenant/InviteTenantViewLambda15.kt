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
import j1.o0_2
import s0.b_2
import v2.o_2

/**
 * Shows the second part of the error pair with the same padding and style as the other error
 * texts.
 */
internal class InviteTenantViewLambda15(private val errorState: o0_2<Pair<Boolean, String>>)
    : Function3<b_2, a_2, Int, Unit> {
    override fun invoke(scope: b_2, composer: a_2, changed: Int) {
        val errorStateSecond: String = errorState.value.second
        val modifier: c_2 = m0_2.c(u1.a_2.a_3.n, PaddingKt.h(i_2.f(c_2.a_2.b), 16f, 0f, 16f, 0f, 10))
        val color: Long = (composer.x(ColorsKt.a) as g1.i_2).b()
        val style: o_2 = (composer.x(TypographyKt.b) as r0_2).l
        TextKt.b(errorStateSecond, modifier, color, 0L, null, null, null, 0L, null, g_2(3), 0L, 0, false, 0, 0, null,
                style, composer, 0, 0, 65016)
    }
}
