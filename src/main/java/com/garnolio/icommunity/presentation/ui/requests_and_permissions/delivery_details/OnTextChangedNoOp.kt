package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import kj.l_2
import kotlin.jvm.internal.Lambda
import yi.d_2

/**
 * Stateless handler for fields whose text edits are ignored.
 */
internal object OnTextChangedNoOp : Lambda<d_2>(1), l_2<String, d_2> {
    override fun invoke(p1: String): d_2 {
        return d_2.a
    }
}
