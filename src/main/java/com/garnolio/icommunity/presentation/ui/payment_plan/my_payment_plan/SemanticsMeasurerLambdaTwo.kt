/*
 * Works like SemanticsMeasurerLambda: when applied, it stores the given Measurer as the node's
 * designInfoProvider, so design tooling can read it through the semantics tree.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsMeasurerLambdaTwo(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsScope: SemanticsPropertyReceiver) {
        semanticsScope.designInfoProvider = measurer
    }
}
