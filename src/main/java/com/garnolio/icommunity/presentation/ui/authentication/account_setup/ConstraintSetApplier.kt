package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import a2.q0_2

import androidx.constraintlayout.compose.ConstrainScope

import c6.c_2

import n3.a_2

/**
 * Anchors one side to the parent and the other to the helper reference, each with a 4 margin, and
 * pins both vertical edges to the parent with no margin.
 */
internal class ConstraintSetApplier(private val helpers: a_2) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        val parent = scope.c
        val parentStart = parent.b
        val margin = 4f
        q0_2.h(scope.d, parentStart, margin, 4)
        val helpersStart = helpers.b
        q0_2.h(scope.f, helpersStart, margin, 4)
        val noMargin = 0f
        c_2.d(scope.e, parent.c, noMargin, 4)
        c_2.d(scope.g, parent.e, noMargin, 4)
        scope.b(androidx.constraintlayout.compose.c_2.a_2.a())
    }
}
