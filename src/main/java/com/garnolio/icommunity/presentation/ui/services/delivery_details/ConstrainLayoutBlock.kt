package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.garnolio.icommunity.utils.Language

/**
 * Constraints of a row item centred vertically in its parent. For Arabic, the start link points at
 * [neighbour] instead of the parent, and the end is pinned to the parent's end with a 24 margin.
 */
class ConstrainLayoutBlock(
    private val language: MutableState<Language>,
    private val neighbour: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            val isArabic = language.value.code == "ar"
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(if (isArabic) neighbour.end else parent.start)
            if (isArabic) end.linkTo(parent.end, 24.dp)
        }
    }
}
