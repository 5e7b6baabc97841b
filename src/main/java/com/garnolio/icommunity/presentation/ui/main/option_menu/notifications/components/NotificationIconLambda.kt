package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Notification Icon
internal class NotificationIconLambda {
    @Composable
    operator fun invoke(weight: AnimatedVisibilityScope) {
        // A 20-unit box with padding 2 on the left, 8 on top, 2 on the right and none at the
        // bottom.
        val modifier = Modifier.size(20.dp).padding(start = 2.dp, top = 8.dp, end = 2.dp, bottom = 0.dp)
        // The circle image is built once and cached
        var icon = cached
        // The path is built only on first use; later calls reuse the cached image.
        if (icon == null) {
            // 24 by 24 viewport and size, matching the standard material icon grid.
            icon = ImageVector.Builder("Filled.Circle", 24.dp, 24.dp, 24f, 24f).apply {
                // A circle of radius 10 centred at (12, 12): it starts at the top point and is
                // traced with four curves.
                path(fill = SolidColor(Color.Black)) {
                    moveTo(12f, 2f)
                    curveTo(6.47f, 2f, 2f, 6.47f, 2f, 12f)
                    reflectiveCurveToRelative(4.47f, 10f, 10f, 10f)
                    reflectiveCurveToRelative(10f, -4.47f, 10f, -10f)
                    reflectiveCurveTo(17.53f, 2f, 12f, 2f)
                    close()
                }
            }.build()
            cached = icon
        }
        // No content description is given, so accessibility services treat the icon as decorative.
        Icon(icon, null, modifier, MaterialTheme.colors.primary)
    }

    companion object {
        private var cached: ImageVector? = null
        val notificationIconLambdaInstance = NotificationIconLambda()
    }
}
