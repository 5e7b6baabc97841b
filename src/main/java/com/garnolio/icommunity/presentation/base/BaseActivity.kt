/*
 * Reads the stored locale code while the base context is being attached, maps it to the
 * Compose-observable languageState and applies a matching configuration override, so each screen
 * built on it starts in the saved language. onCreate adds crash-report keys from the injected
 * BaseApplication's preferences and sets the title from the manifest label. onResume stores the
 * activity on that same BaseApplication. switchLanguage flips between English and Arabic, saves
 * the choice and can recreate the screen.
 */
package com.garnolio.icommunity.presentation.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.garnolio.icommunity.manager.locale.LanguagePreferences
import com.garnolio.icommunity.manager.locale.LocaleUtil
import com.garnolio.icommunity.utils.Language
import injection.InjectableActivity
import javax.inject.Inject
import util.ActivityUtils

open class BaseActivity : InjectableActivity() {
    @Inject
    lateinit var injectedDependency: BaseApplication
    /**
     * Set in attachBaseContext, which runs before onCreate, so it is initialised before any later
     * callback reads it.
     */
    lateinit var oldPrefLocaleCode: String
    val languageState = mutableStateOf<Language?>(null)

    override fun attachBaseContext(newBase: Context) {
        oldPrefLocaleCode = LanguagePreferences(newBase).preferredLocale
        val preferredLocale = LanguagePreferences(newBase).preferredLocale
        // Only the exact code "en" gives English; any other stored value, empty included, gives
        // Arabic.
        languageState.value = if (preferredLocale == "en") {
            Language.ENGLISH
        } else {
            Language.ARABIC
        }
        // Must run before resources are first read; ContextThemeWrapper throws
        // IllegalStateException if the override comes after that.
        applyOverrideConfiguration(LocaleUtil.getLocalizedConfiguration(oldPrefLocaleCode))
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.crashlytics.setCustomKeys {
            // Custom keys take non-null strings, so a missing instance id or email is sent as an
            // empty string.
            key("firebase_instance_id", injectedDependency.preferenceHelper.firebaseInstanceID ?: "")
            key("user_email", injectedDependency.preferenceHelper.userEmail ?: "")
            key("build", "pre416")
        }
        try {
            val info =
                packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
            val resTitleId = info.labelRes
            // labelRes is 0 when the manifest entry gives no label resource, and the default title
            // is then kept.
            if (resTitleId != 0) {
                setTitle(resTitleId)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        try {
            injectedDependency.currentActivity = ActivityUtils.findActivity(this)
            super.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun switchLanguage(reStart: Boolean) {
        // Toggles from the current state: "en" becomes Arabic, while Arabic or a still-null state
        // becomes English.
        val language = if (languageState.value?.code == "en") {
            Language.ARABIC
        } else {
            Language.ENGLISH
        }
        LanguagePreferences(this).preferredLocale = language.code
        LocaleUtil.applyLocalizedContext(applicationContext, language.code)
        languageState.value = language
        if (reStart) {
            // Restarting with the same intent makes the new screen attach with the saved locale;
            // zero transition animations hide the swap.
            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
