/*
 * Supplies a composable lambda that draws the back-arrow icon, with a content description for
 * accessibility.
 */
package com.garnolio.icommunity.presentation.common.activities.image_preview

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import app.icons.ArrowBackIcon

val arrowBackLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ArrowBackIcon.vector(),
        contentDescription = "arrow back icon button",
    )
}
