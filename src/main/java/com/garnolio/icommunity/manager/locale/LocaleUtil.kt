/*
 * Switches a context's language in two ways: getLocalizedContext returns a new context and leaves
 * the given one untouched, while applyLocalizedContext rewrites the given context's resources in
 * place.
 */
package com.garnolio.icommunity.manager.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Builds contexts and configurations for a language code, so that resources resolve in that
 * language.
 */
class LocaleUtil {
    companion object {
        fun getLocalizedConfiguration(localeCode: String): Configuration {
            val locale = Locale(localeCode)
            // Side effect: the process-wide default Locale changes too, which affects later
            // locale-sensitive formatting anywhere in the app.
            Locale.setDefault(locale)
            return Configuration().apply {
                setLocale(locale)
                setLayoutDirection(locale)
            }
        }

        fun getLocalizedContext(context: Context, localeCode: String): Context {
            // Copies the current configuration so only the locale and layout direction change; a
            // right-to-left language such as "ar" flips the direction.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale(localeCode))
            configuration.setLayoutDirection(Locale(localeCode))
            return context.createConfigurationContext(configuration)
        }

        @Suppress("DEPRECATION")
        fun applyLocalizedContext(context: Context, localeCode: String) {
            val configuration = getLocalizedConfiguration(localeCode)
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        }
    }
}
