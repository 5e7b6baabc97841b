package com.garnolio.icommunity.presentation.ui.identity_badge.qr

import a2.q0_2
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.c_2
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.LayoutKt
import androidx.constraintlayout.compose.Measurer
import b3.m0_2
import com.garnolio.pre.R
import g1.r0_2
import j1.o0_2
import n3.d_2
import n3.s_2
import u2.n_2
import u2.r_2

// Pins the text to the start of the parent, centered vertically.
private val constrainText = { constrainScope: androidx.constraintlayout.compose.a_2 ->
    val parent: n3.a_2 = constrainScope.c
    c6.c_2.d(constrainScope.e, parent.c, 0f, 6)
    c6.c_2.d(constrainScope.g, parent.e, 0f, 6)
    q0_2.h(constrainScope.d, parent.b, 0f, 6)
}

// Pins the logo to the end of the parent, centered vertically.
private val constrainLogo = { constrainScope: androidx.constraintlayout.compose.a_2 ->
    val parent: n3.a_2 = constrainScope.c
    c6.c_2.d(constrainScope.e, parent.c, 0f, 6)
    c6.c_2.d(constrainScope.g, parent.e, 0f, 6)
    q0_2.h(constrainScope.f, parent.d, 0f, 6)
}

@JvmField
val qrViewLambda = ComposableLambdaImpl(-1110201971, { _: s0.b_2, composer: a_2, _: Int ->
    val modifier = PaddingKt.h(i_2.f(c_2.a_2.b), 8f, 0f, 8f, 0f, 10)
    // Marker the composer returns when no value has been remembered at that slot yet.
    val empty = a_2.a_3.a

    val rememberedMeasurer = ak.g_2.f(composer, -270267587, -3687241)
    // The measurer is reused across recompositions. Both the layout and the semantics block below
    // must see this same instance.
    val measurer = (if (rememberedMeasurer == empty) b0.e_2.e(composer) else rememberedMeasurer) as Measurer
    composer.J()

    composer.f(-3687241)
    val rememberedScope = composer.g()
    val scope = (if (rememberedScope == empty) m0_2.i(composer) else rememberedScope) as d_2
    composer.J()

    composer.f(-3687241)
    var remeasureState = composer.g()
    // The remeasure flag is created once and stored in the composition. Recreating it on each pass
    // would detach it from the measure policy holding the old one.
    if (remeasureState == empty) {
        remeasureState = c2.e_2.k(false)
        composer.F(remeasureState)
    }
    composer.J()

    val measurePair = androidx.constraintlayout.compose.b_2.b(scope, remeasureState as o0_2, measurer, composer)
    val measurePolicy = measurePair.first as n2.o_2
    val onHelpersChanged = measurePair.second as kj.a_2

    LayoutKt.a(
        n_2.a(modifier, false, { properties: r_2 ->
            s_2.a(properties, measurer)
        }),
        r1.a_2.b(composer, -819894182, { innerComposer: a_2, innerChanged: Int ->
            if (((innerChanged and 0xb) xor 2) == 0 && innerComposer.u()) {
                innerComposer.y()
            } else {
                // The helper hash is captured before the scope is reset, so the check after both
                // children are emitted can tell whether the set of references changed.
                val helpersHashCode = scope.b
                // The scope is reset on every recomposition, so the same two refs are handed out
                // in the same order each pass.
                scope.h()
                val refs: d_2.b_2 = scope.g()
                val textRef: n3.a_2 = refs.a()
                val logoRef: n3.a_2 = refs.b()
                val modifierCompanion = c_2.a_2.b

                val textModifier = d_2.e(PaddingKt.h(modifierCompanion, 4f, 0f, 4f, 0f, 10), textRef, constrainText)
                val text = d6.b_2.q(R.string.iamliyve, innerComposer)
                val textColor = lg.a_2.f
                val textStyle: v2.o_2 = (innerComposer.x(TypographyKt.b) as r0_2).m
                val textAlign = g3.g_2(5)
                TextKt.b(
                    text, textModifier, textColor, 0L, null, null, null, 0L, null, textAlign,
                    0L, 0, false, 0, 0, null, textStyle, innerComposer, 384, 0, 65016
                )

                val logoModifier = d_2.e(i_2.o(modifierCompanion, 40f), logoRef, constrainLogo)
                val painter: Painter = t2.d_2.a(R.drawable.app_logo, innerComposer)
                ImageKt.a(
                    painter, null, logoModifier, u1.a_2.a_3.e, n2.c_2.a_2.a, 0f, null,
                    innerComposer, 27704, 96
                )

                // Helper refs were created during this composition pass, so the hash differs from
                // the one captured before reset. Only then is the measure policy told to
                // remeasure.
                if (scope.b != helpersHashCode) {
                    onHelpersChanged.invoke()
                }
            }
        }),
        measurePolicy,
        composer,
        48,
        0
    )
    composer.J()
}, false)
