package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintLayoutSemantics(
	private val measurer: Measurer,
): (SemanticsPropertyReceiver) -> Unit {
	/**
	 * Exposes the layout's measurer as design info in the semantics tree, where tooling can read
	 * the resolved constraints.
	 */
	override fun invoke(semantics: SemanticsPropertyReceiver) {
		semantics.designInfoProvider = measurer
	}
}
