package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.a_2
import androidx.compose.ui.c_2
import g1.r0_2
import j1.o0_2
import kj.q_2
import kotlin.jvm.internal.Lambda
import v2.o_2
import x0.v_2
import yi.d_2

/**
 * Dropdown label content: text plus trailing icon sharing one theme colour.
 */
internal class DropdownLabelContent(private val label: o0_2<String>?) :
    Lambda<d_2>(3), q_2<v_2, a_2, Int, d_2> {
    override fun invoke(p1: v_2, p2: a_2, p3: Int): d_2 {
        val `$composer` = p2
        // Skips redrawing when nothing changed and the composer allows skipping.
        if ((p3 and 0x51) == 16 && `$composer`.u()) {
            `$composer`.y()
        } else {
            val verticalPadding = 8f
            val modifier: c_2 =
                i_2.e(PaddingKt.h(c_2.a_2.b, 0f, verticalPadding, 0f, verticalPadding, 5), 0.8f)
            // Throws when the label holder is null; callers must pass a non-null state.
            val text = label?.value!!
            val localColors = ColorsKt.a
            val textColor = (`$composer`.x(localColors) as g1.i_2).f()
            val textStyle: o_2 = (`$composer`.x(TypographyKt.b) as r0_2).k
            TextKt.b(
                text,
                modifier,
                textColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                g3.g_2(5),
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                `$composer`,
                48,
                0,
                65016
            )
            // Icon tint is re-read from the same colour local as the text, keeping them matched.
            IconKt.b(
                h1.c_2.a(),
                null,
                null,
                (`$composer`.x(localColors) as g1.i_2).f(),
                `$composer`,
                48,
                4
            )
        }
        return d_2.a
    }
}
