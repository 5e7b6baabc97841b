package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ButtonKt
import androidx.compose.material.ColorsKt
import androidx.compose.runtime.a_2
import androidx.compose.ui.c_2
import b3.m0_2
import c1.f_2
import c1.g_2
import g1.k_2
import j1.o0_2
import kj.p_2
import kotlin.jvm.internal.Lambda
import u0.d_2
import x0.s_2

/**
 * Button content lambda; clicking toggles the expanded state through DeliveryDetailsToggleClick
 * and the label renders via OutlinedButtonLabel.
 */
internal class DeliveryDetailsButton(
    private val view: DeliveryDetailsView,
    private val expanded: o0_2<Boolean>,
    private val label: o0_2<String>?
) : Lambda<yi.d_2>(2), p_2<a_2, Int, yi.d_2> {
    override fun invoke(p1: a_2, p2: Int): yi.d_2 {
        val `$composer` = p1
        // Skip check: unchanged inputs with a skippable composer reuse the previous output.
        if ((p2 and 0xb) == 2 && `$composer`.u()) {
            `$composer`.y()
        } else {
            val spacing = 8f
            // 8 on each horizontal side and nothing vertically, so the button keeps its natural
            // height.
            val paddedModifier: c_2 = PaddingKt.h(i_2.f(c_2.a_2.b), spacing, 0f, spacing, 0f, 10)
            val modifier: c_2 = m0_2.c(u1.a_2.a_3.n, paddedModifier)
            val border: d_2 = b2.i_2.d(1, lg.a_2.i)
            val shape: f_2 = g_2.a(18)
            g1.f_2.a
            // Colours are built from a fixed value and the theme colour read here, so a theme
            // change recomposes the button.
            val colors: k_2 = g1.f_2.b(lg.a_2.d, (`$composer`.x(ColorsKt.a) as g1.i_2).f(), `$composer`, 4)
            val contentPadding: s_2 = PaddingKt.a(spacing, spacing, 5)
            ButtonKt.b(
                DeliveryDetailsToggleClick(expanded, view),
                modifier,
                false,
                shape,
                border,
                colors,
                contentPadding,
                r1.a_2.b(`$composer`, -1280712005, OutlinedButtonLabel(label)),
                `$composer`,
                907542528,
                28
            )
        }
        return yi.d_2.a
    }
}
