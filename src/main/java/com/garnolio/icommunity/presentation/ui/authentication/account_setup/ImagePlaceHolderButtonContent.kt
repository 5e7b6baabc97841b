/*
 * Draws an empty image slot as a fixed-size outlined button, shaped as the content of an animated
 * visibility block. Tapping it runs ImagePlaceHolderPickAction, which sets the view model's camera
 * flag or gallery flag depending on isCamera.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.unit.dp
import theme.fillColor
import theme.outlineColor

internal class ImagePlaceHolderButtonContent(
    val setupView: AccountSetupView,
    val isCamera: Boolean
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // The 8 dp start and end padding comes after the 90 dp width in the modifier chain, so the
        // drawn button is 74 dp wide and 80 dp tall.
        Button(
            onClick = ImagePlaceHolderPickAction(setupView, isCamera),
            modifier = Modifier
                .width(90.dp)
                .height(80.dp)
                .padding(
                    start = 8.dp,
                    end = 8.dp
                ),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(1.dp, outlineColor),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = fillColor,
                contentColor = MaterialTheme.colors.onSurface,
            ),
            content = addImageIconLambda
        )
    }

}
