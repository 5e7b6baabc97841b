package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.a_2
import androidx.compose.ui.c_2

import b3.m0_2

import g1.r0_2

import j1.o0_2

import s0.b_2

internal class FirstLineErrorContent(
    val firstLineError: o0_2<Pair<Boolean, String>>
) : Function3<b_2, a_2, Int, Unit> {
    /**
     * Draws the first-line error message as text with 16 horizontal padding, using the color and
     * typography taken from the current composition.
     */
    override fun invoke(p1: b_2, composer: a_2, changed: Int) {
        // Shows the message part of the pair; the Boolean is not read here.
        val text = firstLineError.value.second
        val modifier = m0_2.c(
            u1.a_2.a_3.n,
            PaddingKt.h(i_2.f(c_2.a_2.b), 16f, 0f, 16f, 0f, 10)
        )
        val color = (composer.x(ColorsKt.a) as g1.i_2).b()
        val style = (composer.x(TypographyKt.b) as r0_2).l
        TextKt.b(
            text, modifier, color, 0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0, 0, null,
            style, composer, 0, 0, 65016
        )
    }
}
