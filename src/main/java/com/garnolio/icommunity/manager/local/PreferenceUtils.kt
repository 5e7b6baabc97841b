package com.garnolio.icommunity.manager.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Stores each value as JSON in the app's shared preferences file, the same file that
 * LanguagePreferences reads the language key from.
 */
class PreferenceUtils(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("preferences.com.moonshot.pre", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun saveData(key: String, value: Any?) {
        // Strings go through Gson too, so they are stored with their quotes; convert reads them
        // the same way. A null value removes the key.
        preferences.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    fun saveClearRequestData(key: String, value: String?) = saveData(key, value)

    fun clearRequestData(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun setNotificationCounter(key: String, counter: String) = saveData(key, counter)

    /**
     * Removes the signed-in user's data; the language and a guest's public area session (which
     * the public area's own logout ends) stay, and the properties stay unless asked.
     */
    fun clearUserData(isRemovePlots: Boolean = true) {
        // Example: isRemovePlots false keeps the language, the three property keys and the two
        // guest keys; true keeps only the language and guest keys.
        val kept = (if (isRemovePlots) setOf(LANGUAGE) else setOf(LANGUAGE) + PLOTS) + GUEST
        val editor = preferences.edit()
        // Removed key by key, not with clear(), so the kept keys survive.
        preferences.all.keys.filter { it !in kept }.forEach { editor.remove(it) }
        editor.apply()
    }

    inner class ConvertType<T> {
        @Suppress("UNCHECKED_CAST")
        fun convert(key: String, type: Class<*>?): T? {
            val json = preferences.getString(key, null) ?: return null
            return try {
                // Text that fails to parse gives null, the same as a missing key.
                gson.fromJson(json, type) as T?
            } catch (e: Exception) {
                null
            }
        }
    }

    private companion object {
        const val LANGUAGE = "change_language_key"
        val PLOTS = setOf("property", "default_property", "ownerProperties")
        val GUEST = setOf("guest_loggedIn", "public_area_url")
    }
}
