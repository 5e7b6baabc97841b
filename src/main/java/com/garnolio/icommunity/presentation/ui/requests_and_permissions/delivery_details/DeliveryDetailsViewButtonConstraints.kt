/*
 * Centres a button vertically by tying its top and bottom to the parent's. Horizontally it sits
 * between the end of refs and the start of otherRefs, with no margin on either side.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DeliveryDetailsViewButtonConstraints(
    private val refs: ConstrainedLayoutReference,
    private val otherRefs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
        it.start.linkTo(refs.end, Dp(0f))
        it.end.linkTo(otherRefs.start, Dp(0f))
    }

}
