package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.c_2

import b3.m0_2

import j1.o0_2

import kotlin.Pair

import s0.b_2

/**
 * Renders the first field's error message below it. Only the message half of the pair is read; the
 * caller decides whether it shows.
 */
internal class RegisterForInvitedUsersLambda6(private val errorState: o0_2<Pair<Boolean, String>>) :
    Function3<b_2, Composer, Int, Unit> {
    override fun invoke(scope: b_2, composer: Composer, changed: Int): Unit {
        val errorMessage = errorState.value.second
        // Same 16 on left and right with no vertical padding, so the message lines up with the
        // field above it.
        val horizontalPadding = 16f
        val modifier = m0_2.c(
            u1.a_2.a_3.n,
            PaddingKt.h(i_2.f(c_2.a_2.b), horizontalPadding, 0f, horizontalPadding, 0f, 10)
        )
        // Uses the theme colour and typography from the composer, so the text follows the current
        // theme.
        TextKt.b(
            errorMessage,
            modifier,
            composer.x(ColorsKt.a).b(),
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
            composer.x(TypographyKt.b).l,
            composer,
            0,
            0,
            65016
        )
        return Unit
    }
}
