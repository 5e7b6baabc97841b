package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import d1.j_2
import kj.l_2
import kotlin.jvm.internal.Lambda
import y1.f_2
import yi.d_2

/**
 * Click handler that drops focus from the current field.
 */
internal class ClearFocusOnClick(private val focusManager: f_2) : Lambda<d_2>(1), l_2<j_2, d_2> {
    override fun invoke(p1: j_2): d_2 {
        // False means focus is cleared without forcing it away.
        focusManager.n(false)
        return d_2.a
    }
}
