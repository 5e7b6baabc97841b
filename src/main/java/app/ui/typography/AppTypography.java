/*
 * Builds an Arabic and an English font family from R.font resources once, at class load, together
 * with one TypographySet of thirteen text styles for each language, and exposes all four as
 * constants. Each family lists six fonts, extra light through bold. Each font is paired through
 * f_2.a with a FontWeight constant, in the same order for both languages. The families are created
 * first because every style in the matching set refers to its family.
 */
package app.ui.typography;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.f_2;

import arrays.ArrayConversions;

import com.garnolio.pre.R;

import fonts.FontEntry;
import fonts.FontFamilyList;

import text.TextStyleSpec;

import theme.TypographySet;

import units.ActivityLauncher;

public final class AppTypography {

    public static final FontFamilyList arabicFontFamily;

    public static final FontFamilyList englishFontFamily;

    public static final TypographySet arabicTextStyles;

    public static final TypographySet englishTextStyles;

    static {
        // The six entries run from the extra light to the bold resource and pass through
        // ArrayConversions.toList before FontFamilyList receives them. The English list uses the
        // same weight constants at the same positions.
        FontFamilyList arabic = new FontFamilyList(ArrayConversions.toList(new FontEntry[]{f_2.a(R.font.sans_arabic_extra_light, FontWeight.l), f_2.a(R.font.sans_arabic_light, FontWeight.m), f_2.a(R.font.sans_arabic_regular, FontWeight.n), f_2.a(R.font.sans_arabic_medium, FontWeight.o), f_2.a(R.font.sans_arabic_semi_bold, FontWeight.p), f_2.a(R.font.sans_arabic_bold, FontWeight.q)}));
        // The local is kept so the style set below uses the very instance stored in
        // arabicFontFamily.
        arabicFontFamily = arabic;
        FontFamilyList english = new FontFamilyList(ArrayConversions.toList(new FontEntry[]{f_2.a(R.font.sans_english_extra_light, FontWeight.l), f_2.a(R.font.sans_english_light, FontWeight.m), f_2.a(R.font.sans_english_regular, FontWeight.n), f_2.a(R.font.sans_english_medium, FontWeight.o), f_2.a(R.font.sans_english_semi_bold, FontWeight.p), f_2.a(R.font.sans_english_bold, FontWeight.q)}));
        englishFontFamily = english;
        // All thirteen styles fill the same argument slots. ActivityLauncher.sp receives 30, 24,
        // 20, 18, 16, 14, 16, 14, 16, 14, 15, 14 and 14 in turn, and the tenth style passes null
        // instead of a FontWeight. The trailing 1 is a separate TypographySet argument.
        arabicTextStyles = new TypographySet(new TextStyleSpec(0L, ActivityLauncher.sp(30), FontWeight.o, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(24), FontWeight.o, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(20), FontWeight.o, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(18), FontWeight.n, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(16), FontWeight.n, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(14), FontWeight.n, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(16), FontWeight.o, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(14), FontWeight.n, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(16), FontWeight.s, arabic, 0, 5, 16711641), new TextStyleSpec(0L, ActivityLauncher.sp(14), null, arabic, 0, 0, 16777181), new TextStyleSpec(0L, ActivityLauncher.sp(15), FontWeight.n, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(14), FontWeight.s, arabic, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(14), FontWeight.n, arabic, 0, 0, 16777177), 1);
        // Identical to the Arabic set apart from the family and the ninth style's fifth argument,
        // which is 4 here and 5 in the Arabic set.
        englishTextStyles = new TypographySet(new TextStyleSpec(0L, ActivityLauncher.sp(30), FontWeight.o, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(24), FontWeight.o, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(20), FontWeight.o, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(18), FontWeight.n, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(16), FontWeight.n, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(14), FontWeight.n, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(16), FontWeight.o, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(14), FontWeight.n, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(16), FontWeight.s, english, 0, 4, 16711641), new TextStyleSpec(0L, ActivityLauncher.sp(14), null, english, 0, 0, 16777181), new TextStyleSpec(0L, ActivityLauncher.sp(15), FontWeight.n, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(14), FontWeight.s, english, 0, 0, 16777177), new TextStyleSpec(0L, ActivityLauncher.sp(14), FontWeight.n, english, 0, 0, 16777177), 1);
    }

}
