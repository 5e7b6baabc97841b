package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Applies the measurer's semantics to the constraint layout node. The constraint-layout
 * measurer and its design-info semantics key are internal to the library, so the
 * public ConstraintLayout composable now sets them itself; this hook is a no-op.
 */
class ConstraintLayoutSemantics(
    private val measurer: Any
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
