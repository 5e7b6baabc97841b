/*
 * Text-change handler that discards every string it receives; one shared instance serves all
 * callers.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import kotlin.jvm.internal.Lambda

internal object OnTextChangedNoOp : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) {
    }
}
