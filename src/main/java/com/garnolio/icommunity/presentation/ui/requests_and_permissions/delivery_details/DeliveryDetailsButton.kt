/*
 * Full-width outlined button that flips a shared expanded flag on each click and shows the current
 * label next to a drop-down arrow through OutlinedButtonLabel.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.DateFieldBackgroundColor
import theme.ButtonBorderColor

/**
 * Button content lambda; clicking toggles the expanded state and the label renders via
 * OutlinedButtonLabel.
 */
internal class DeliveryDetailsButton(
    private val view: DeliveryDetailsView,
    private val expanded: MutableState<Boolean>,
    private val label: MutableState<String>?
) {
    /**
     * Each composition wraps the same label state in a new OutlinedButtonLabel, so label changes
     * show up on the next recomposition; a null label throws once the content composes.
     */
    @Composable
    operator fun invoke() {
        // One spacing value sets both the outer side padding and the inner content inset.
        val spacing = 8.dp
        // RoundedCornerShape(18) is a percentage of the shorter side; contentPadding sets only
        // start and top, leaving end and bottom at zero.
        OutlinedButton(
            onClick = { expanded.value = !expanded.value },
            modifier = Modifier.fillMaxWidth().padding(start = spacing, end = spacing),
            shape = RoundedCornerShape(18),
            border = BorderStroke(1.dp, ButtonBorderColor),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = DateFieldBackgroundColor,
                contentColor = MaterialTheme.colors.primary
            ),
            contentPadding = PaddingValues(start = spacing, top = spacing),
            content = { OutlinedButtonLabel(label)(this) }
        )
    }
}
