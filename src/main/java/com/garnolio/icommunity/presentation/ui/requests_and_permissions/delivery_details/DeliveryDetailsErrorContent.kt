package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import b3.m0_2

import g1.i_2
import g1.r0_2

/**
 * Animated-visibility content that shows the message half of the error pair with 16dp horizontal
 * padding in the theme colour.
 */
internal class DeliveryDetailsErrorContent(
    private val errorState: MutableState<Pair<Boolean, String>>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        // Only the message string is shown; whether the block is visible is decided by the caller.
        val text = this.errorState.value.second
        val modifier =
            m0_2.c(
                u1.a_2.a_3.n,
                PaddingKt.h(
                    androidx.compose.foundation.layout.i_2.f(Modifier.Companion),
                    16.0f, 0.0f, 16.0f, 0.0f, 10
                )
            )
        val color = (composer.consume(ColorsKt.a) as i_2).b()
        val textStyle = (composer.consume(TypographyKt.b) as r0_2).l
        TextKt.b(
            text, modifier, color, 0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0, 0, null,
            textStyle, composer, 0, 0, 65016
        )
    }
}
