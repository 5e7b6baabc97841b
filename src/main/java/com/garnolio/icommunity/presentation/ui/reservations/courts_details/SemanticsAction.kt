package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Was: forwards the semantics receiver and the constraint-layout measurer to the library's
 * internal design-info setter; ConstraintLayout now does that itself, so this is a no-op.
 */
internal class SemanticsAction(
    private val measurer: Any
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
