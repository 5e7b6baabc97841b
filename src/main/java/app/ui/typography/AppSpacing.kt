package app.ui.typography

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/**
 * The build's copy of AppSpacing.java, which stays out of the build: javac cannot call
 * RoundedCornerShape(Dp), whose JVM name is mangled (RoundedCornerShape-0680j_4).
 * Shape set holding two 4 dp rounded corners and one with zero rounding.
 */
object AppSpacing {
    /**
     * Shapes takes small, medium and large in that order, so only large has square corners.
     */
    val spacing = Shapes(RoundedCornerShape(4.dp), RoundedCornerShape(4.dp), RoundedCornerShape(0.dp))
}
