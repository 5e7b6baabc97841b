/*
 * Tests a signed-in session against the backend. signedIn signs in with a seeded account and
 * requires MainActivity to start. refresh posts a refresh token straight to the backend's refresh
 * endpoint and returns the HTTP status. handle401 passes a synthetic 401 to the app's own API
 * error handler, which it takes from the generated singleton component. The tests read prefs
 * before and after each step to see whether the tokens were replaced or the session was cleared.
 */
package com.garnolio.icommunity.authentication

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ActivityScenario
import app.injection.SingletonComponentImpl
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.pre.R
import injection.InjectionApplication
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/** A signed-in session: logging out, and the token refresh an expired access token starts. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private fun signedIn() {
        signIn(LAYLA, LAYLA_PASSWORD)
        assertTrue(started(MainActivity::class.java))
    }

    /** Asks the stand-in for a new token pair with [refreshToken]; its HTTP status. */
    private fun refresh(refreshToken: String?): Int {
        // The path is appended to baseUrl with no slash, so baseUrl must end with one.
        val connection = URL(AppHost.backend.baseUrl() + "auth/token/refresh").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // doOutput must be set before the output stream is opened for the POST; the body is JSON
        // with a single refresh_token field.
        connection.outputStream.use { it.write("{\"refresh_token\":\"$refreshToken\"}".toByteArray()) }
        // Reading responseCode sends the request and waits for the answer; disconnect runs only
        // after the code is read.
        return connection.responseCode.also { connection.disconnect() }
    }

    /** What a repository does when a call answers 401. */
    private fun handle401() = runBlocking {
        // The cast reaches the generated component so the test can call the app's handleApiError()
        // binding directly.
        val component = (AppHost.app as InjectionApplication).generatedComponent() as SingletonComponentImpl
        // Response.error needs an error status and a body; an empty body is enough because only
        // the 401 matters. handleApiErrors is suspending, hence runBlocking. Its first is true
        // when the tokens were refreshed and false when the session ended, as the tests below
        // assert.
        component.handleApiError().handleApiErrors(HttpException(Response.error<Any>(401, "".toResponseBody())))
    }

    @Test
    fun loggingOutEndsTheSessionAndReturnsToLogin() {
        signedIn()
        // Kept before logout so the same token can be tried again after it.
        val refreshToken = prefs.refreshToken
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            AppHost.idle()
            val main = AppHost.current(scenario)
            // The drawer opens without animation, so one idle is enough before the logout item is
            // clicked.
            main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
            AppHost.idle()
            AppHost.click(main, main.getString(R.string.logout))
            AppHost.idle()
            AppHost.click(main, main.getString(R.string.okay))
            assertTrue(started(AuthenticationActivity::class.java))
        }
        assertFalse(prefs.isLoggedIn)
        // The old refresh token is refused after logout, so logging out also invalidated it on the
        // backend.
        assertEquals(401, refresh(refreshToken))
    }

    @Test
    fun a401RefreshesTheTokensWhileTheRefreshTokenIsGood() {
        signedIn()
        // Kept to prove that the 401 handling stored a different access token.
        val accessToken = prefs.accessToken
        assertTrue(handle401().first)
        assertNotEquals(accessToken, prefs.accessToken)
        assertTrue(prefs.isLoggedIn)
    }

    @Test
    fun a401WithARevokedRefreshTokenEndsTheSession() {
        signedIn()
        // Using the stored refresh token here succeeds with 200. The handler's own refresh with
        // that same token must then fail, ending the session and returning to
        // AuthenticationActivity.
        assertEquals(200, refresh(prefs.refreshToken))
        assertFalse(handle401().first)
        assertFalse(prefs.isLoggedIn)
        assertTrue(started(AuthenticationActivity::class.java))
    }
}
