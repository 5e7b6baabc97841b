/*
 * Stores and reads the user's chosen locale code as a string under a single key in a private
 * SharedPreferences file. Reads fall back to English when the key is missing or empty, and strip
 * any double quotes from the stored value.
 */
package com.garnolio.icommunity.manager.locale;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnolio.icommunity.utils.Language;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class LanguagePreferences {
    public static final int $stable = 8;
    private SharedPreferences preferences;

    public LanguagePreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences.com.moonshot.pre", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.preferences = sharedPreferences;
    }

    public final String getPreferredLocale() {
        Language language = Language.ARABIC;
        String string = this.preferences.getString("change_language_key", "en");
        // Covers both a missing key, which gets the getString default, and a stored empty string,
        // so both fall back to en.
        if (string == null || string.length() == 0) {
            string = "en";
        }
        // Removes every double quote, so a stored value of "fr" with quotes becomes fr; false
        // makes the match case-sensitive.
        string = StringsKt.replace(string, "\"", "", false);
        return string;
    }

    public final void setPreferredLocale(String localeCode) {
        Intrinsics.checkNotNullParameter(localeCode, "localeCode");
        // apply() writes to disk asynchronously, but a read right after through the same
        // SharedPreferences already sees the new value in memory.
        this.preferences.edit().putString("change_language_key", localeCode).apply();
    }
}
