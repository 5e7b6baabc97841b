/*
 * Centres an element vertically in its parent and picks its horizontal anchors from the current
 * language code.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.garnolio.icommunity.utils.Language

internal class DeliveryDetailsViewLanguageConstraints(
    private val language: MutableState<Language?>,
    private val refs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
        // The match is case-sensitive, and a null language or code gives false. For example, "ar"
        // anchors the start to refs.start, while "AR", "en" or null anchor it to the parent's
        // start.
        val startLink = if (language.value?.code.equals("ar", false)) {
            refs.start
        } else {
            it.parent.start
        }
        it.start.linkTo(startLink)

        // Only for "ar" is the end also tied to the parent's start with a 24dp margin; in every
        // other case the end stays unconstrained.
        if (language.value?.code.equals("ar", false)) {
            it.end.linkTo(it.parent.start, Dp(24f))
        }
    }
}
