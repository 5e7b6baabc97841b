package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.ui.c_2

import b3.m0_2

import g1.r0_2

import j1.o0_2

import kotlin.Pair

import s0.b_2

/**
 * Renders the second element of the message pair as text; the Boolean first element is never read
 * here.
 */
internal class MessageTextContent(private val messageState: o0_2<Pair<Boolean, String>>) :
    (b_2, androidx.compose.runtime.a_2, Int) -> Unit {

    override fun invoke(scope: b_2, composer: androidx.compose.runtime.a_2, changed: Int) {
        // Applied to both start and end, leaving vertical padding at zero.
        val horizontalPadding = 16f
        TextKt.b(
            messageState.value.second,
            m0_2.c(
                u1.a_2.a_3.n,
                PaddingKt.h(i_2.f(c_2.a_2.b), horizontalPadding, 0f, horizontalPadding, 0f, 10),
            ),
            (composer.x(ColorsKt.a) as g1.i_2).b(),
            0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0, 0, null,
            (composer.x(TypographyKt.b) as r0_2).l,
            composer, 0, 0, 65016,
        )
    }
}
