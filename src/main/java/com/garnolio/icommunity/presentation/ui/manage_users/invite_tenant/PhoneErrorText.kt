package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import b3.m0_2

import g1.r0_2

import j1.o0_2

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

import s0.b_2

internal class PhoneErrorText(
    private val state: o0_2<Pair<Boolean, String>>
) : Lambda<Unit>(3), Function3<b_2, Composer, Int, Unit> {
    override fun invoke(
        it: b_2,
        composer: Composer,
        _i: Int
    ) {
        // Only the message half of the error pair is rendered; the Boolean is not read here.
        val hint = state.value.second
        // Horizontal padding of 16 on each side with no vertical padding, matching the other error
        // texts.
        m0_2.c(u1.a_2.a_3.n, PaddingKt.h(i_2.f(Modifier), 16f, 0f, 16f, 0f, 10)).also { mod ->
            TextKt.b(
                hint,
                mod,
                (composer.x(ColorsKt.a) as g1.i_2).b(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                g3.g_2(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                (composer.x(TypographyKt.b) as r0_2).l,
                composer,
                0,
                0,
                65016
            )
        }
    }
}
