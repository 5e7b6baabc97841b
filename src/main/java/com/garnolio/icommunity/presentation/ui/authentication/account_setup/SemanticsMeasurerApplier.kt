package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.constraintlayout.compose.Measurer

import n3.s_2

import u2.r_2

class SemanticsMeasurerApplier(private val measurer: Measurer) : Function1<r_2, Unit> {

    /**
     * Passes the measurer to the semantics receiver so layout information is exposed to
     * accessibility services and tests.
     */
    override fun invoke(semanticPropertyReceiver: r_2) {
        s_2
            .a(
                semanticPropertyReceiver,
                measurer,
            )
    }
}
