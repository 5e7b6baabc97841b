package com.garnolio.pre

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Throwaway: proves the build (BuildConfig, aapt resources, selected sources) under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildSmokeTest {
    @Test fun buildConfigAndResources() {
        assertEquals("com.garnolio.pre", BuildConfig.APPLICATION_ID)
        assertEquals("128", ApplicationID.PRE.appID)
        assertTrue(FlavorParams.USE_FIREBASE_ANALYTICS)
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app.getString(R.string.app_name).isNotBlank())
    }
}
