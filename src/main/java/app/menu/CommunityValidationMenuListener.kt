/*
 * Intercepts a menu click for one app ID and, when the user's current community is not verified,
 * shows an error confirm dialog and marks the click handled. The result is read from a shared
 * BooleanRef that this code only ever sets to true.
 */
package app.menu

import android.view.MenuItem
import app.dialog.ConfirmDialog
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.pre.R
import kotlin.jvm.internal.Ref.BooleanRef

class CommunityValidationMenuListener(val activity: MainActivity, val handled: BooleanRef) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        with(activity) {
            // ONLY FOR ONE SPECIFIC APP ID
            if (FlavorParams.APP_ID == ApplicationID.Emaar.getAppID()) {
                // IS VALIDATION ALLOWED
                val community = viewModel.preferenceHelper.myCommunities?.firstOrNull {
                    it?.community_id == viewModel.preferenceHelper.getCommunityId()
                }
                // A null community or any verified_id other than 1 blocks the click.
                val isValidationAllowed = community?.verified_id == 1 /* THE USER IS VERIFIED */
                if (isValidationAllowed.not()) {

                    // The show call is skipped when instance is null, yet handled still becomes
                    // true.
                    ConfirmDialog.instance?.show(
                        viewModel.resourceProvider.getString(R.string.home_emaar_validation_id_error_title),
                        viewModel.resourceProvider.getString(R.string.home_emaar_validation_id_error_message),
                        null,
                        viewModel.resourceProvider.getString(R.string.okay),
                        viewModel.resourceProvider.getString(R.string.cancel),
                        this,
                        2,
                        false,
                        this,
                        false,
                        true
                    )
                    // DON'T CONTINUE PROCESSING OTHER MENUS
                    handled.element = true
                }
            }
            // Outside the dialog path, this returns whatever the shared ref already held.
            return handled.element
        }
    }
}
