package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Was: hands the constraint-layout measurer to the semantics receiver (design-info for tooling).
 * The measurer and that semantics key are internal to constraintlayout-compose, whose public
 * ConstraintLayout composable now sets them itself, so this hook is a no-op.
 */
class ConstraintSemanticsLambda(
    val measurer: Any
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
    }
}
