/*
 * Stretches an element horizontally between the end of refs and the start of otherRefs and centres
 * it vertically in the parent.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.utils.Language

internal class DeliveryDetailsViewStatusConstraints(
    private val refs: ConstrainedLayoutReference,
    private val language: MutableState<Language?>,
    private val otherRefs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
        // Only the code "ar", matched case-sensitively, gets a 12dp gap after refs; any other
        // code, or a null language, gets none.
        val startMargin = if (language.value?.code.equals("ar", false)) {
            Dp(12f)
        } else {
            Dp(0f)
        }

        it.start.linkTo(refs.end, startMargin)
        it.end.linkTo(otherRefs.start, Dp(0f))
        // fillToConstraints sets the width to the space between the two anchors, less their
        // margins.
        it.width = Dimension.fillToConstraints
    }
}
