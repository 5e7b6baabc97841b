package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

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
import kj.q_2
import kotlin.Pair
import kotlin.jvm.internal.Lambda
import s0.b_2
import v2.o_2
import yi.d_2

/**
 * Same error line as AnimatedErrorMessage: message text, 16 horizontal padding.
 */
internal class AnimatedErrorMessageCopy(private val errorState: o0_2<Pair<Boolean, String>>) :
    Lambda<d_2>(3), q_2<b_2, a_2, Int, d_2> {
    override fun invoke(p1: b_2, p2: a_2, p3: Int): d_2 {
        val `$composer` = p2
        // Only the String half of the pair is displayed.
        val message = errorState.value.second
        val horizontalPadding = 16f
        val paddedModifier: c_2 =
            PaddingKt.h(i_2.f(c_2.a_2.b), horizontalPadding, 0f, horizontalPadding, 0f, 10)
        val modifier: c_2 = m0_2.c(u1.a_2.a_3.n, paddedModifier)
        // Theme colour read here, so theme changes recompose the message.
        val textColor = (`$composer`.x(ColorsKt.a) as g1.i_2).b()
        val textStyle: o_2 = (`$composer`.x(TypographyKt.b) as r0_2).l
        TextKt.b(
            message,
            modifier,
            textColor,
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
            textStyle,
            `$composer`,
            0,
            0,
            65016
        )
        return d_2.a
    }
}
