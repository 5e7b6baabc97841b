/*
 * Checks where the app's start routes and what the first screen shows. With nothing stored, the
 * next started activity is AuthenticationActivity, and its launched screen must show the email,
 * password and sign-in texts. With a stored name, email and logged-in flag, the next started
 * activity is MainActivity. When the start.email property is set, the first test also signs in and
 * follows the app to the next activity, and report() prints each screen it reaches.
 */
package com.garnolio.icommunity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.authentication.signIn
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.PreferenceUtils
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start: the launcher's splash routes by the stored session. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /** With -Dstart.report, prints the screen (for tools/start.sh). */
    private fun report(activity: Activity, png: String) {
        // Any value turns reporting on, even an empty one, because only a missing property gives
        // null.
        if (System.getProperty("start.report") == null) return
        println("START landed on ${activity.javaClass.name}")
        println("START texts: ${AppHost.texts(activity)}")
        // The path is relative to the working directory, so screenshots land under
        // target/screenshots of wherever the tests run.
        println("START screenshot: " + AppHost.screenshot(activity, File("target/screenshots/$png")).absolutePath)
    }

    @Test
    fun loggedOutStartLandsOnTheLoginScreen() {
        AppHost.launch().use {
            // Fails through !! if the launch started nothing. The intent is then launched by hand
            // so the login screen can be inspected.
            val next = AppHost.nextStarted()!!
            assertEquals(AuthenticationActivity::class.java.name, next.component!!.className)
            ActivityScenario.launch<AuthenticationActivity>(next).use { scenario ->
                AppHost.idle()
                val activity = AppHost.current(scenario)
                val texts = AppHost.texts(activity)
                report(activity, "start.png")
                assertTrue(texts.toString(), texts.containsAll(listOf("Email", "Password", "Sign in")))
                // tools/start.sh EMAIL PASSWORD: sign in and follow to the screen after login
                val email = System.getProperty("start.email")?.takeIf { it.isNotEmpty() } ?: return
                // A missing password property becomes an empty string, so the sign-in still runs.
                signIn(email, System.getProperty("start.password").orEmpty(), activity)
                var after: Intent? = null
                // The lambda only answers whether an intent arrived, so also() keeps the intent in
                // after for the launch below. It stays null if waitFor gives up.
                AppHost.waitFor { AppHost.nextStarted()?.also { after = it } != null }
                // If no activity follows, for example when the sign-in fails, the screen that
                // stayed up is reported instead.
                if (after == null) return report(activity, "signed-in.png")
                ActivityScenario.launch<Activity>(after).use { s -> AppHost.idle(3); report(AppHost.current(s), "signed-in.png") }
            }
        }
    }

    @Test
    fun storedLoginGoesOnToTheMainScreen() {
        // What a sign-in stores: the user's name and email, and the logged-in flag.
        PreferenceHelper(PreferenceUtils(AppHost.app)).apply {
            saveUsername("Layla Haddad")
            saveUserEmail("layla.haddad@example.com")
            setLoggedIn(true)
        }
        // The preferences are written before the launch, so the start sees a signed-in user on its
        // first read.
        AppHost.launch().use {
            assertEquals(MainActivity::class.java.name, AppHost.nextStarted()!!.component!!.className)
        }
    }
}
