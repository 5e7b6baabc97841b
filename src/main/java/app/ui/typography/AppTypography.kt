/*
 * Defines the fonts and the two text-style sets of the Compose screens. Each font family maps six
 * weights, ExtraLight through Bold, to one bundled font resource per weight. Each Typography set
 * builds its thirteen styles from one of those families. A style's weight is resolved against its
 * family, so Medium loads the medium file and Normal loads the regular one. body1 and caption ask
 * for FontWeight.Black, which neither family lists, so Compose's font matching falls back to the
 * closest heavier-or-lighter weight present, Bold. body2 sets no weight and renders at Normal.
 */
package app.ui.typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import com.garnolio.pre.R

/**
 * The build's copy of AppTypography.java, which stays out of the build: javac cannot call the
 * Compose functions it needs (their JVM names are mangled, e.g. Font-RetOiIg, or the constructors
 * are synthetic, e.g. TextStyle's). Same fonts, weights, sizes and order.
 */
object AppTypography {

    /**
     * The Arabic family pairs each weight with its own file, so a style asking for SemiBold gets
     * sans_arabic_semi_bold rather than a synthesized bold. A weight with no entry is matched to
     * the nearest listed one.
     */
    val arabicFontFamily: FontFamily = FontFamily(
        listOf(
            Font(R.font.sans_arabic_extra_light, FontWeight.ExtraLight),
            Font(R.font.sans_arabic_light, FontWeight.Light),
            Font(R.font.sans_arabic_regular, FontWeight.Normal),
            Font(R.font.sans_arabic_medium, FontWeight.Medium),
            Font(R.font.sans_arabic_semi_bold, FontWeight.SemiBold),
            Font(R.font.sans_arabic_bold, FontWeight.Bold)
        )
    )

    /**
     * The English family lists the same six weights as the Arabic one, each mapped to the English
     * file of that weight. A style therefore keeps its weight when only the family changes, e.g.
     * subtitle1 stays Medium in both sets.
     */
    val englishFontFamily: FontFamily = FontFamily(
        listOf(
            Font(R.font.sans_english_extra_light, FontWeight.ExtraLight),
            Font(R.font.sans_english_light, FontWeight.Light),
            Font(R.font.sans_english_regular, FontWeight.Normal),
            Font(R.font.sans_english_medium, FontWeight.Medium),
            Font(R.font.sans_english_semi_bold, FontWeight.SemiBold),
            Font(R.font.sans_english_bold, FontWeight.Bold)
        )
    )

    // Thirteen text styles in Typography's order (h1 to overline). The English set keeps the
    // same order and differs only in its font family and the body1 text direction.
    val arabicTextStyles = Typography(
        h1 = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Medium, fontFamily = arabicFontFamily),
        h2 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium, fontFamily = arabicFontFamily),
        h3 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = arabicFontFamily),
        h4 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal, fontFamily = arabicFontFamily),
        h5 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = arabicFontFamily),
        h6 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = arabicFontFamily),
        subtitle1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = arabicFontFamily),
        subtitle2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = arabicFontFamily),
        body1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Black, fontFamily = arabicFontFamily, textDirection = TextDirection.ContentOrRtl),
        body2 = TextStyle(fontSize = 14.sp, fontFamily = arabicFontFamily),
        button = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = arabicFontFamily),
        caption = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Black, fontFamily = arabicFontFamily),
        overline = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = arabicFontFamily)
    )

    /**
     * Sizes and weights match arabicTextStyles field by field, e.g. h4 is 18 sp Normal in both.
     * The one other difference is body1's ContentOrLtr: text whose content sets no direction is
     * laid out left to right, where the Arabic set falls back to right to left.
     */
    val englishTextStyles = Typography(
        h1 = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Medium, fontFamily = englishFontFamily),
        h2 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium, fontFamily = englishFontFamily),
        h3 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = englishFontFamily),
        h4 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal, fontFamily = englishFontFamily),
        h5 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = englishFontFamily),
        h6 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = englishFontFamily),
        subtitle1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = englishFontFamily),
        subtitle2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = englishFontFamily),
        body1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Black, fontFamily = englishFontFamily, textDirection = TextDirection.ContentOrLtr),
        body2 = TextStyle(fontSize = 14.sp, fontFamily = englishFontFamily),
        button = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = englishFontFamily),
        caption = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Black, fontFamily = englishFontFamily),
        overline = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = englishFontFamily)
    )
}
