/*
 * Builds a full-width outlined button that is always enabled and styled with the theme's button
 * colors. A click runs DeliveryDetailsAttachmentsClick(view), and the button's content comes from
 * DeliveryDetailsAttachmentsLabel(view).
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor

@Composable
internal fun AnimatedVisibilityScope.DeliveryDetailsAnimatedContent(view: DeliveryDetailsView) {
    // Zero start and end padding leaves the full width set by fillMaxWidth. RoundedCornerShape(16)
    // rounds each corner by 16 percent of the shorter side.
    OutlinedButton(
        onClick = DeliveryDetailsAttachmentsClick(view),
        modifier = Modifier.fillMaxWidth().padding(start = 0.dp, end = 0.dp),
        enabled = true,
        shape = RoundedCornerShape(16),
        border = BorderStroke(1.dp, ButtonBorderColor),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = ButtonBackgroundColor,
            contentColor = ButtonContentColor
        )
    ) {
        // DeliveryDetailsAttachmentsLabel(view) returns a function, which is applied to the
        // button's RowScope receiver, this, so its content is laid out inside the button row.
        DeliveryDetailsAttachmentsLabel(view)(this)
    }
}
