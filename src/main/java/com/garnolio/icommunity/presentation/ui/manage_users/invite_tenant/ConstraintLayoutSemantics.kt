package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.constraintlayout.compose.Measurer

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import n3.s_2

import u2.r_2

/**
 * Applies the measurer's semantics to the constraint layout node.
 */
class ConstraintLayoutSemantics(
    private val measurer: Measurer
) : Lambda<Unit>(1), Function1<r_2, Unit> {
    override fun invoke(semantics: r_2) =
        s_2.a(semantics, measurer)
}
