package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import b3.m0_2

import j1.o0_2

import kotlin.Pair

import s0.b_2

/**
 * Shows the message half of the passport validation pair; the boolean half is not read here.
 */
internal class PassportErrorContent(
    private val passportValidation: o0_2<Pair<Boolean, String>>,
) : Function3<b_2, Composer, Int, Unit> {

    override fun invoke(visibilityScope: b_2, composer: Composer, changed: Int) {
        val validationMessage = passportValidation.value.second
        val fillModifier = i_2.f(Modifier.a_2.b)
        val horizontalPadding = 16f
        // Pads 16 on start and end only; top and bottom stay 0.
        val paddedModifier = PaddingKt.h(fillModifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
        val alignedModifier = m0_2.c(u1.a_2.a_3.n, paddedModifier)
        val color = composer.x(ColorsKt.a).b()
        val style = composer.x(TypographyKt.b).l

        // Text is drawn even when the message is empty, so visibility is left to the enclosing
        // scope.
        TextKt.b(
            validationMessage, alignedModifier, color, 0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0,
            0, null, style, composer, 0, 0, 65016,
        )
    }
}
