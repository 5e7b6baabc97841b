package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import b3.m0_2
import g1.r0_2
import j1.o0_2

/**
 * Content for an animated error area. Only the String half of the state pair is shown here.
 */
internal class ErrorMessageContent(private val state: o0_2<Pair<Boolean, String>>) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, i: Int): Unit {
        // The message is read from the state on each composition, so a new error text shows
        // without rebuilding this lambda.
        val message = this.state.value.second
        // The same 16 padding is applied to start and end only. Top and bottom stay 0.
        val padding = 16f
        val modifier = m0_2.c(u1.a_2.a_3.n, PaddingKt.h(androidx.compose.foundation.layout.i_2.f(Modifier), padding, 0.0f, padding, 0.0f, 10))
        TextKt.b(message, modifier, (composer.consume(ColorsKt.a) as g1.i_2).b(), 0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0, 0, null, (composer.consume(TypographyKt.b) as r0_2).l, composer, 0, 0, 65016)
        return Unit
    }
}
