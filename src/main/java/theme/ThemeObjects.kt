package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Colours of the card screens (permit details). */
object AppColor {
    /**
     * This is the same E0E0E0 grey as the dividers and borders of the other palettes, and each
     * object keeps its own copy.
     */
    val cardBackground = Color(0xFFFFFFFF)
    val cardBorder = Color(0xFFE0E0E0)
    val divider = Color(0xFFE0E0E0)
}

/** Colours and text styles that screens read outside MaterialTheme. */
object AppTheme {
    /**
     * The objects are lower-case and nested, so callers read AppTheme.colors.primary the way they
     * would a MaterialTheme value.
     */
    object colors {
        val primary = Color(0xFF1E88E5)
        val secondaryTextColor = Color(0xFF757575)
        val textPrimary = Color(0xFF212121)
    }

    object typography {
        /**
         * body is 14sp and body1 16sp. subtitle1 is body1's size at medium weight.
         */
        val body = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val body1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
        val subtitle1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}

/** The theme's variant colour, used for outlined fields. */
object Theme {
    /**
     * A darker blue than the 1E88E5 primary used by the other palettes.
     */
    val primaryVariant = Color(0xFF1565C0)
}

/** Text colour of the buttons of the utility balance screens. */
object ThemedPalette {
    val ButtonText = Color(0xFFFFFFFF)
}

/** Colours of the labels and buttons of the QR, help centre and contact-us screens. */
object AuthenticationRepositoryImpl {
    val labelColor = Color(0xFF212121)
    /**
     * buttonTextColor and buttonContentColor are the same white.
     */
    val buttonTextColor = Color(0xFFFFFFFF)
    val buttonBackgroundColor = Color(0xFF1E88E5)
    val buttonBorderColor = Color(0xFF1E88E5)
    val buttonContentColor = Color(0xFFFFFFFF)
}

/** Colours of the small input fields and the like button. */
object BaseColors {
    val ACCENT = Color(0xFF1E88E5)
    val FieldText = Color(0xFF212121)
    val FieldBackground = Color(0xFFF5F5F5)
}

/** Colours of the order details list. */
object ColorPalette {
    val divider = Color(0xFFE0E0E0)
    val LightIntro = Color(0xFFF5F5F5)
    val Grey = Color(0xFF757575)
    val Grey80 = Color(0xFFE0E0E0)
    val InactiveBoxBorder = Color(0xFFBDBDBD)
}
