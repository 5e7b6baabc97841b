/*
 * Draws a full-width outlined button that shows the current selection and opens or closes a
 * dropdown. Both states come from the caller and are shared with other code. A click flips the
 * expanded flag, and the label is read from the selected-text state, so a change to either state
 * from elsewhere recomposes the button.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import theme.AppColors

internal class DropdownButton(
    private val expandedState: MutableState<Boolean>,
    private val selectedText: MutableState<String>,
) {

    /**
     * Composable body for the dropdown button.
     */
    @Composable
    operator fun invoke() {
        // The button fills the parent's width minus 14 dp on each side, with no top or bottom
        // padding.
        val horizontalPadding = 14.dp
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = horizontalPadding, top = 0.dp, end = horizontalPadding, bottom = 0.dp)
        val border = BorderStroke(1.dp, AppColors.borderColor)
        val shape = RoundedCornerShape(16.dp)
        val colors = ButtonDefaults.outlinedButtonColors(backgroundColor = AppColors.buttonBackground)

        // A new lambda is created only on first composition or when expandedState is a different
        // instance, so recomposition keeps the same click handler.
        val toggle = remember(expandedState) { { expandedState.value = !expandedState.value } }

        OutlinedButton(
            onClick = toggle, modifier = modifier, shape = shape, border = border, colors = colors,
        ) {
            // The text takes 90% of the row's available width, which leaves room for the arrow
            // icon that follows it.
            val textModifier = Modifier.padding(8.dp).fillMaxWidth(0.9f)
            // Reading .value during composition subscribes this button to the selection, so
            // setting selectedText redraws the label.
            val text = selectedText.value
            Text(
                text, textModifier, MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.button,
            )

            // The icon's content description is null, so accessibility services skip the arrow and
            // announce only the text.
            Icon(
                Icons.Filled.ArrowDropDown, null, tint = MaterialTheme.colors.onSurface,
            )
        }
    }
}
