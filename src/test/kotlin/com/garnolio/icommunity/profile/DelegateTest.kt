/*
 * Signs a resident in, opens the manage-users screen and allows one household member to invite
 * guests. Each click is preceded by settleOn, because the member list and the Confirm button only
 * appear after the previous step. The test passes once the backend's stored unit entry for that
 * member has delegate_gate set to true.
 */
package com.garnolio.icommunity.profile

import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.manage_users.ManageUsersActivity
import com.garnolio.icommunity.profile.ProfileHost.held
import com.garnolio.icommunity.social.SocialHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gate-invitation setting: a household member is allowed to invite guests. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DelegateTest {
    @Test
    fun aHouseholdMemberIsAllowedToInviteGuests() {
        SocialHost.signIn()
        ActivityScenario.launch(ManageUsersActivity::class.java).use { scenario ->
            val activity = AppHost.current(scenario)
            settleOn(activity, "Manage users gate invitation setting")
            AppHost.click(activity, "Manage users gate invitation setting")
            settleOn(activity, "Rami Haddad")
            AppHost.click(activity, "Rami Haddad")
            settleOn(activity, "Confirm")
            AppHost.click(activity, "Confirm")
            // held finds the member's units and takes the first entry whose unit_id matches
            // u-villa-12. asBoolean then reads the flag from that entry.
            settle("the delegate stored") { held("m-rami", "u-villa-12")["delegate_gate"].asBoolean }
        }
    }
}
