@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

// The library's Measurer is @PublishedApi internal; the public DesignInfoProvider it implements
// is taken instead, and the internal semantics setter is reached by suppression.
class ConstraintLayoutSemantics(
	private val measurer: DesignInfoProvider,
): (SemanticsPropertyReceiver) -> Unit {
	/**
	 * Exposes the layout's measurer as design info in the semantics tree, where tooling can read
	 * the resolved constraints.
	 */
	override fun invoke(semantics: SemanticsPropertyReceiver) {
		semantics.designInfoProvider = measurer
	}
}
