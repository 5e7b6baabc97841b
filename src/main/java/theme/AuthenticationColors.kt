/*
 * Holds fixed Compose colours shared by the authentication screens, as top-level values and two
 * objects. Each value is written as 0xAARRGGBB, and every one here starts with FF, so all are
 * fully opaque. They are plain constants with no theme lookup, so they do not follow MaterialTheme
 * or dark-mode changes.
 */
package theme

import androidx.compose.ui.graphics.Color

// Colours of the authentication screens (sign-up, forgot e-mail, add community, contact us).
val AccentBorderColor = Color(0xFF1E88E5)
val AddMemberButtonBackground = Color(0xFFFFFFFF)
val DropdownBackground = Color(0xFFFFFFFF)
/**
 * Holds the same colour as DropdownBackground but is a separate constant, so editing one leaves
 * the other unchanged.
 */
val DropdownBackgroundColor = Color(0xFFFFFFFF)
val DropdownBorder = Color(0xFFE0E0E0)
val DropdownBorderColor = Color(0xFFE0E0E0)
val DropdownContentColor = Color(0xFF212121)
val FormSurfaceColor = Color(0xFFFFFFFF)
val NextButtonBackground = Color(0xFF1E88E5)
val NextButtonBorder = Color(0xFF1E88E5)
val NextButtonContent = Color(0xFFFFFFFF)
/**
 * Same pairing as above: each Color-suffixed name repeats the value of its shorter name
 * independently.
 */
val NextButtonBackgroundColor = Color(0xFF1E88E5)
val NextButtonBorderColor = Color(0xFF1E88E5)
val NextButtonContentColor = Color(0xFFFFFFFF)
val ProceedButtonBackground = Color(0xFF1E88E5)
val ProceedButtonBorder = Color(0xFF1E88E5)
val ProceedButtonContent = Color(0xFFFFFFFF)
val SelectedBorderColor = Color(0xFF1E88E5)
val SelectedOptionColor = Color(0xFFFFFFFF)
val SubmitTextColor = Color(0xFFFFFFFF)
val UnselectedBorderColor = Color(0xFFE0E0E0)
val UnselectedButtonColor = Color(0xFFFFFFFF)
val UnselectedColor = Color(0xFFFFFFFF)
val UnselectedOptionColor = Color(0xFF757575)
val fillColor = Color(0xFFF5F5F5)
val labelTextColor = Color(0xFF757575)

/** Text colours of the Emaar owner sign-up form. */
object AppTextColors {
    val placeholder = Color(0xFF757575)
    val proceedButton = Color(0xFFFFFFFF)
}

/** Brand colours of the Emaar owner sign-up form's gender and proceed buttons. */
object Colors {
    /**
     * Functions rather than properties, so callers write colorBrand(); each call returns the same
     * fixed colour.
     */
    fun colorBrand() = Color(0xFF1E88E5)
    fun colorBrandBorder() = Color(0xFF1E88E5)
    fun colorBorder() = Color(0xFFE0E0E0)
    fun colorSecondary() = Color(0xFFFFFFFF)
    fun colorOnBrand() = Color(0xFFFFFFFF)
    fun colorSurface() = Color(0xFFFFFFFF)
}
