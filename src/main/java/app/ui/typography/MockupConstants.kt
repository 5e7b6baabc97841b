package app.ui.typography

import androidx.compose.ui.graphics.Color

/** Fixed colours of the account screens' button labels, the same in every theme. */
object MockupConstants {
    /**
     * Fully opaque white, ARGB 0xFFFFFFFF.
     */
    val White = Color.White
}
