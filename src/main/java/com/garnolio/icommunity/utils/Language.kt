package com.garnolio.icommunity.utils

/** The languages the app is shown in, with the locale [code] stored in the preferences. */
enum class Language(val code: String) {
    /**
     * code builds the Locale dates are formatted in, e.g. "ar" gives Arabic month names.
     */
    ENGLISH("en"),
    ARABIC("ar"),
}
