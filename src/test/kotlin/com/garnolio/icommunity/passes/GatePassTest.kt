package com.garnolio.icommunity.passes

import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.gate_pass.GatePassActivity
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GatePassTest {
    @Test
    fun drawerOpensGatePassesListingThem_andOneIsDeleted() {
        val intent = launchMain().use { main ->
            AppHost.current(main).findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(R.id.navigation_gate_passes, 0)
            AppHost.nextStarted()!!
        }
        assertEquals(GatePassActivity::class.java.name, intent.component!!.className)
        AppHost.layOutEachStep = true
        ActivityScenario.launch<GatePassActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Karim Fathy", "Gate pass active unit: Villa 12", "One week")
            SocialHost.clickIconAfter(activity, "Karim Fathy")
            AppHost.idle()
            SocialHost.clickInWindow("Okay")
            settleOn(activity, "Gate pass empty state")
            assertEquals(0, SocialHost.get("gate-passes").getAsJsonArray("invites").size())
        }
    }
}
