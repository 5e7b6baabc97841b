package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.components

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import animation.VisibilityScope
import graphics.ColorConstants
import graphics.SolidFill
import icons.CircleIcon
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import theme.ThemeColors
import vector.PathNode
import vector.VectorImage

// Notification Icon
internal class NotificationIconLambda : Lambda<Unit>(3), (VisibilityScope, Composer, Int) -> Unit {
    override fun invoke(weight: VisibilityScope, composer: Composer, changed: Int) {
        // A 20-unit box with padding 2 on the left, 8 on top, 2 on the right and none at the
        // bottom.
        val modifier = PaddingKt.h(i_2.o(Modifier, 20f), 2f, 8f, 2f, 0f, 8)
        // The circle image is built once and cached
        var icon = CircleIcon.cached
        // The path is built only on first use; later calls reuse the cached image from CircleIcon.
        if (icon == null) {
            // 24 by 24 viewport and size, matching the standard material icon grid.
            val builder = VectorImage.Builder("Filled.Circle", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
            val fill = SolidFill(ColorConstants.defaultColor)
            val nodes = ArrayList<PathNode>(32)
            // A circle of radius 10 centred at (12, 12): it starts at the top point and is traced
            // with four curves.
            nodes.add(PathNode.MoveTo(12f, 2f))
            nodes.add(PathNode.CurveTo(6.47f, 2f, 2f, 6.47f, 2f, 12f))
            nodes.add(PathNode.RelativeReflectiveCurveTo(4.47f, 10f, 10f, 10f))
            nodes.add(PathNode.RelativeReflectiveCurveTo(10f, -4.47f, 10f, -10f))
            nodes.add(PathNode.ReflectiveCurveTo(17.53f, 2f, 12f, 2f))
            nodes.add(PathNode.Close)
            VectorImage.Builder.addPath(builder, nodes, fill)
            icon = builder.build()
            CircleIcon.cached = icon
        }
        // No content description is given, so accessibility services treat the icon as decorative.
        IconKt.b(icon, null, modifier, (composer.consume(ColorsKt.a) as ThemeColors).tintColor(), composer, 48, 0)
    }

    companion object {
        val notificationIconLambdaInstance = NotificationIconLambda()
    }
}
