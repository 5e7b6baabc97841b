package com.garnolio.icommunity

import androidx.test.core.app.ActivityScenario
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
    @Test
    fun loggedOutStartLandsOnTheLoginScreen() {
        AppHost.launch().use {
            val next = AppHost.nextStarted()!!
            assertEquals(AuthenticationActivity::class.java.name, next.component!!.className)
            ActivityScenario.launch<AuthenticationActivity>(next).use { scenario ->
                AppHost.idle()
                val activity = AppHost.current(scenario)
                val texts = AppHost.texts(activity)
                if (System.getProperty("start.report") != null) {
                    println("START landed on ${activity.javaClass.name}")
                    println("START texts: $texts")
                    println("START screenshot: " + AppHost.screenshot(activity, File("target/screenshots/start.png")).absolutePath)
                }
                assertTrue(texts.toString(), texts.containsAll(listOf("Email", "Password", "Sign in")))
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
        AppHost.launch().use {
            assertEquals(MainActivity::class.java.name, AppHost.nextStarted()!!.component!!.className)
        }
    }
}
