/*
 * Checks the login screen's language switch, which starts AuthenticationActivity again.
 * restarted() launches that intent and points AuthScreens.activity at the new instance, so
 * texts(), click() and nav act on it. The test switches to Arabic, checks its labels and the
 * forgot-password screen, goes back and switches to English.
 */
package com.garnolio.icommunity.authentication

import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.authentication.AuthScreens.click
import com.garnolio.icommunity.authentication.AuthScreens.loginScreen
import com.garnolio.icommunity.authentication.AuthScreens.texts
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login screen's language switch restarts it in the other language. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LanguageTest {
    private fun restarted(): ActivityScenario<AuthenticationActivity> {
        val intent = AppHost.nextStarted()!!
        // The switch must start AuthenticationActivity again and not some other activity.
        assertEquals(AuthenticationActivity::class.java.name, intent.component!!.className)
        return ActivityScenario.launch<AuthenticationActivity>(intent).also {
            AppHost.idle()
            // Without this, AuthScreens would keep reading the first activity's windows.
            AuthScreens.activity = AppHost.current(it)
        }
    }

    @Test
    fun switchingToArabicAndBack() = loginScreen().use {
        click("Language")
        restarted().use {
            assertTrue(texts().toString(), texts().containsAll(listOf("تسجيل الدخول", "نسيت كلمة المرور", "تواصل معنا")))
            click("نسيت كلمة المرور")
            assertTrue(texts().toString(), "إعادة تعيين كلمة المرور" in texts())
            // Returns to the login screen, where the language control is.
            AuthScreens.nav.popBackStack()
            AppHost.idle()
            // In Arabic the switch shows "English", so it is clicked by that label.
            click("English")
            restarted().use { assertTrue(texts().toString(), texts().containsAll(listOf("Sign in", "Forgot password"))) }
        }
    }
}
