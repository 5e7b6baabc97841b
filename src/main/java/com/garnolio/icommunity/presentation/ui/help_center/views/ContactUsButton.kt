/*
 * Shows a centered, full-width outlined button with a rounded 16dp border and dropdown colors,
 * whose label and arrow come from ButtonTextContent. Each click flips visibleState through
 * ToggleFlagAction, so presses alternate the flag between true and false, while textState only
 * supplies the displayed text.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import theme.AppColors

@Composable
fun ContactUsButton(
    visibleState: MutableState<Boolean>,
    textState: MutableState<String>
) {
    val modifier = Modifier.fillMaxWidth()
    val modifier1 = modifier.padding(start = 14.dp, end = 14.dp)
    // After the 14dp side padding, wrapContentWidth lets the button measure narrower than the
    // padded width and centers it within that space.
    val modifier2 = modifier1.wrapContentWidth(Alignment.CenterHorizontally)
    val border = BorderStroke(1.dp, AppColors.dropdownBorder)
    val shape = RoundedCornerShape(16.dp)
    val colors = ButtonDefaults.outlinedButtonColors(backgroundColor = AppColors.dropdownBackground)
    OutlinedButton(
        onClick = remember(visibleState) { ToggleFlagAction(visibleState) },
        modifier = modifier2,
        shape = shape,
        border = border,
        colors = colors,
        content = { ButtonTextContent(textState) }
    )
}
