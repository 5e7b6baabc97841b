package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.constraintlayout.compose.Measurer

import kotlin.jvm.internal.Lambda

import n3.s_2

import u2.r_2

/**
 * Semantics block that hands the measurer to s_2.a for the given semantics receiver.
 */
class MeasurerSemanticsLambda(
    val measurer: Measurer
) : Lambda<Unit>(1), (r_2) -> Unit {

    override fun invoke(semantics: r_2) {
        s_2.a(semantics, measurer)
    }
}
