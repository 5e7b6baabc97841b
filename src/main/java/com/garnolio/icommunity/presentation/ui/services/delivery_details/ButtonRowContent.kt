/*
 * Builds a full-width outlined button whose label comes from the shared text state and whose click
 * toggles the shared visibility flag through ToggleVisibilityAction. OutlinedButtonIconContent
 * draws the label and the drop-down arrow inside the button's row scope. Because the text state is
 * read there, a change to it recomposes the button.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

class ButtonRowContent(
    private val view: DeliveryDetailsView,
    private val visible: MutableState<Boolean>,
    private val text: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        val buttonModifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp)
        OutlinedButton(
            onClick = ToggleVisibilityAction(view, visible),
            modifier = buttonModifier,
            shape = RoundedCornerShape(18),
            border = BorderStroke(1.dp, AppColors.buttonBorderColor),
            colors = ButtonDefaults.outlinedButtonColors(
                AppColors.buttonBackgroundColor,
                AppColors.buttonContentColor
            ),
            contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
            content = {
                OutlinedButtonIconContent(
                    text
                )(this)
            }
        )
    }
}
