/*
 * Sets the constraint layout design info provider semantics property to the given measurer; the
 * suppression lets this file reference library members the compiler would otherwise reject as
 * invisible.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsMeasurerApplier(private val measurer: DesignInfoProvider) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semanticPropertyReceiver: SemanticsPropertyReceiver) {
        semanticPropertyReceiver.designInfoProvider = measurer
    }
}
