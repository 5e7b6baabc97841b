@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block that sets the measurer as the design info provider of the given semantics receiver.
 */
class MeasurerSemanticsLambda(
    val measurer: DesignInfoProvider
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
