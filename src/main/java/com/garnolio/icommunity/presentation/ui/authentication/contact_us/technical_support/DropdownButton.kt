package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ButtonKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.ui.c_2

import b3.m0_2

import c1.g_2

import g1.r0_2

import j1.o0_2

import theme.AppColors

import x0.v_2

internal class DropdownButton(
    private val expandedState: o0_2<Boolean>,
    private val selectedText: o0_2<String>,
) : (androidx.compose.runtime.a_2, Int) -> Unit {

    /**
     * Composable body for the dropdown button; the changed bits drive the skip check below.
     */
    override fun invoke(composer: androidx.compose.runtime.a_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            // Same value for start and end; vertical padding stays zero.
            val horizontalPadding = 14f
            val modifier = m0_2.c(
                u1.a_2.a_3.n,
                PaddingKt.h(i_2.f(c_2.a_2.b), horizontalPadding, 0f, horizontalPadding, 0f, 10),
            )
            val border = b2.i_2.d(1f, AppColors.borderColor)
            val shape = g_2.a(16f)
            val colors = androidx.fragment.app.a_2.c(
                composer.x(ColorsKt.a) as g1.i_2,
                AppColors.buttonBackground,
                composer,
                4,
                1685226652,
            )

            // Reuse the remembered toggle unless the state instance changed
            val stateChanged = composer.L(expandedState)
            // Reads the remembered slot; the empty sentinel means nothing has been stored yet.
            var onClick = composer.g()
            // A new lambda is created and stored only on first composition or when expandedState
            // is a different instance, so recomposition keeps the same click handler.
            if (stateChanged || onClick === androidx.compose.runtime.a_2.a_3.a) {
                onClick = { expandedState.value = !expandedState.value }
                composer.F(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val toggle = onClick as () -> Unit
            // Closes the group opened for the remembered value; removing it unbalances the
            // composer's groups.
            composer.J()

            ButtonKt.b(
                toggle, modifier, false, shape, border, colors, null,
                r1.a_2.b(composer, -2029201615, { _: v_2, contentComposer: androidx.compose.runtime.a_2, contentChanged: Int ->
                    if ((contentChanged and 0x51) == 16 && contentComposer.u()) {
                        contentComposer.y()
                    } else {
                        // Text takes 90% of the width, leaving room for the trailing icon.
                        val textModifier = i_2.e(PaddingKt.e(c_2.a_2.b, 8f), 0.9f)
                        val text = selectedText.value
                        val localColors = ColorsKt.a
                        TextKt.b(
                            text, textModifier, (contentComposer.x(localColors) as g1.i_2).f(),
                            0L, null, null, null, 0L, null, g3.g_2(5), 0L, 0, false, 0, 0, null,
                            (contentComposer.x(TypographyKt.b) as r0_2).k,
                            contentComposer, 48, 0, 65016,
                        )

                        IconKt.b(
                            h1.c_2.a(), null, null, (contentComposer.x(localColors) as g1.i_2).f(),
                            contentComposer, 48, 4,
                        )
                    }
                }),
                composer, 806879232, 284,
            )
        }
    }
}
