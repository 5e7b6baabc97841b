/*
 * Centers an element in its parent by linking each side to the matching parent edge with no
 * margin, leaving its width and height unchanged.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.constraintlayout.compose.ConstrainScope

class CourtDetailsViewEmptyConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)

        scope.start.linkTo(scope.parent.start)

        scope.end.linkTo(scope.parent.end)

    }

}
