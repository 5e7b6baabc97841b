/*
 * Holds the package's shared helpers and the login tests. loginScreen() opens the screen, and
 * signIn() types and presses Sign in without waiting. started() and assertShows() poll until the
 * outcome arrives. The tests cover a verified sign-in that saves the session, a wrong password, an
 * unverified account, a missing network and field validation, and they read the session back
 * through prefs.
 */
package com.garnolio.icommunity.authentication

import android.app.Activity
import android.net.ConnectivityManager
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.PreferenceUtils
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

const val LAYLA = "layla.haddad@example.com"
const val LAYLA_PASSWORD = "PalmGrove#2024"

/**
 * A getter and not a stored value, so each read wraps the application of the test that is running.
 */
val prefs: PreferenceHelper get() = PreferenceHelper(PreferenceUtils(AppHost.app))

/** Opens the login screen (as the splash does when no one is signed in). */
fun loginScreen(): AuthenticationActivity {
    AppHost.prepare()
    val scenario = ActivityScenario.launch(AuthenticationActivity::class.java)
    AppHost.idle()
    return AppHost.current(scenario)
}

/** Fills in the login screen and presses Sign in. */
fun signIn(email: String, password: String, activity: AuthenticationActivity = loginScreen()): AuthenticationActivity {
    AppHost.type(activity, "Email", email)
    AppHost.type(activity, "Password", password)
    // Returns at once. Callers wait with started() or assertShows().
    AppHost.click(activity, "Sign in")
    return activity
}

/** Waits until the app starts [activity]; false if it started none. */
fun started(activity: Class<out Activity>): Boolean = AppHost.waitFor {
    // Reads started intents until nextStarted() gives null or one matches, so a match behind
    // another started activity is still found. waitFor repeats this until it is true or it gives
    // up.
    generateSequence { AppHost.nextStarted() }.any { it.component?.className == activity.name }
}

/**
 * The message is built before the wait, so a failure lists the texts shown at call time.
 */
fun assertShows(activity: Activity, text: String) =
    assertTrue(AppHost.texts(activity).toString(), AppHost.waitFor { text in AppHost.texts(activity) })

/** Signing in from the login screen against the stand-in backend, and the branches it rests on. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun verifiedResidentSignsInToTheMainScreen() {
        signIn(LAYLA, LAYLA_PASSWORD)
        assertTrue(started(MainActivity::class.java))
        assertTrue(prefs.isLoggedIn)
        // A successful sign-in stores both the logged-in flag and the email typed.
        assertEquals(LAYLA, prefs.userEmail)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndSavesNoSession() {
        val activity = signIn(LAYLA, "not-the-password")
        assertShows(activity, "The email or password is incorrect.")
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun unverifiedResidentIsToldAndTheSessionIsCleared() {
        val activity = signIn("sara.mansour@example.com", "Pending#7314")
        assertShows(activity, activity.getString(R.string.login_user_unAuthenticated_message))
        assertFalse(prefs.isLoggedIn)
        // An unverified account must start no activity at all.
        assertNull(AppHost.nextStarted())
    }

    @Test
    fun offlineSignInSaysSo() {
        val activity = loginScreen()
        // Clearing the active network after the screen opens makes the sign-in see no connection.
        shadowOf(AppHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        signIn(LAYLA, LAYLA_PASSWORD, activity)
        assertShows(activity, activity.getString(R.string.no_internet_connection))
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun validationMarksAnEmptyOrMalformedEmailAndAShortPassword() {
        val activity = loginScreen()
        // The IME action on the empty field is enough to mark it in error.
        AppHost.imeAction(activity, "Email")
        AppHost.idle()
        assertTrue(AppHost.inError(activity, "Email"))
        // a field is found by its label while empty, by its text after that
        AppHost.type(activity, "Email", "layla.haddad@")
        AppHost.imeAction(activity, "layla.haddad@")
        AppHost.type(activity, "Password", "abc12")
        // The password field shows one bullet per character, so "abc12" is found as five bullets.
        AppHost.imeAction(activity, "\u2022".repeat(5))
        AppHost.idle()
        assertTrue(AppHost.inError(activity, "layla.haddad@"))
        assertTrue(AppHost.inError(activity, "\u2022".repeat(5)))
    }
}
