/*
 * Draws a full-width button with rounded corners and a thin border in the accent colours. Tapping
 * it runs AddLocationClickLambda, which sends the view to the add-location screen. Each call to
 * invoke builds a new click handler from the stored view.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AccentColor
import theme.BorderColor
import theme.OnAccentColor

internal class AddLocationButtonContentLambda(
    private val view: DeliveryDetailsView
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The button is always enabled. The animatedVisibilityScope argument is not used. Inside
        // content, this is the button's RowScope, and it is handed to SetLocationLambda.
        Button(
            onClick = AddLocationClickLambda(view),
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(1.dp, BorderColor),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AccentColor,
                contentColor = OnAccentColor
            ),
            content = { SetLocationLambda(this) }
        )
    }
}
