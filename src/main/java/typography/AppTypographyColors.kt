package typography

import androidx.compose.ui.graphics.Color

/** Text colours of the Dorra owner sign-up form's labels. */
object AppTypographyColors {
    /**
     * The same 757575 grey that other palettes use for placeholder and label text.
     */
    val UnFocus = Color(0xFF757575)
    val explicitWhite = Color(0xFFFFFFFF)
}
