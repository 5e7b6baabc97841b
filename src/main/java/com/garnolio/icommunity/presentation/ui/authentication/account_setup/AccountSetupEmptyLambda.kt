package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint block of the submit button. It adds no constraints, so the button sits at the top
 * start of its constraint layout.
 */
internal object AccountSetupEmptyLambda : (ConstrainScope) -> Unit {
    /**
     * One shared instance. No call ever adds a constraint.
     */
    override fun invoke(scope: ConstrainScope) = Unit
}
