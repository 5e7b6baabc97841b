/*
 * Lazy-list item that adds spacing and then a full-width ConstraintLayout. Inside it,
 * ConstraintButtonContent is built with the layout scope, an empty first callback, the shared
 * expandedState and onToggle, and is invoked at once.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

class CourtDetailsViewComposeItem(
    private val expandedState: MutableState<Boolean>,
    private val onToggle: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Padding on an otherwise empty spacer yields 8dp on each side, which is 16dp of space in
        // total.
        Spacer(modifier = Modifier.padding(8.dp))

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            ConstraintButtonContent(
                this,
                {},
                expandedState,
                onToggle
            ).invoke()
        }
    }

}
