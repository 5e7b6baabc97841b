/*
 * Lays out a full-width confirm button pinned to the bottom of a ConstraintLayout, with
 * ConstraintAnchors placing it and ButtonClickAction wrapping the click. The enabled flag is read
 * from the shared MutableState on each composition, so writing that state elsewhere recomposes the
 * button between its active and inactive colors.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import theme.ConfirmButtonColor
import theme.ConfirmButtonContentColor
import theme.InactiveColor

/**
 * Builds the confirm button inside a ConstraintLayout scope. The layout itself measures again when
 * its helpers change, so onChanged is not called here.
 */
internal class ConstraintButtonContent(
    private val measurer: ConstraintLayoutScope,
    private val onChanged: () -> Unit,
    private val enabledState: MutableState<Boolean>,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Only the first reference from createRefs is used, and it ties the button's modifier to
        // the anchors block.
        val reviewRefs = measurer.createRefs()

        // constrainAs is an extension on the layout scope, so the modifier has to be built inside
        // with(measurer).
        val buttonReviewModifier = with(measurer) {
            Modifier
                .fillMaxWidth()
                .padding(start = 2.dp, end = 2.dp)
                .constrainAs(
                    reviewRefs.component1(),
                    ConstraintAnchors
                )
        }

        val buttonReviewShape = RoundedCornerShape(16.dp)

        // Disabled background and content both use InactiveColor, so a disabled button draws its
        // label in the same color as its fill.
        val buttonReviewColors = ButtonDefaults.buttonColors(
            backgroundColor = ConfirmButtonColor,
            contentColor = ConfirmButtonContentColor,
            disabledBackgroundColor = InactiveColor,
            disabledContentColor = InactiveColor
        )

        // remember keyed on onClick keeps one wrapper across recompositions and builds a new one
        // only when a different callback arrives.
        OutlinedButton(
            onClick = remember(onClick) { ButtonClickAction(onClick) },
            modifier = buttonReviewModifier,
            enabled = enabledState.value,
            shape = buttonReviewShape,
            colors = buttonReviewColors
        ) {
            outlinedButtonLambda?.invoke(this)
        }
    }
}
