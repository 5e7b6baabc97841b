package base

import android.view.MenuItem
import androidx.core.os.bundleOf
import com.garnolio.icommunity.presentation.ui.discover.DiscoverActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import launcher.ActivityLauncher

/**
 * Opens the discover favourites from the toolbar item shown on the discover tab; the click is
 * consumed so the navigation menu handling does not run for it.
 */
class DiscoverMenuItemListener(private val activity: MainActivity) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The key "is_form_favourite" must match the one DiscoverActivity reads to open on its
        // favourites.
        ActivityLauncher.launchActivity(
            activity,
            DiscoverActivity::class.java,
            bundleOf("is_form_favourite" to true)
        )
        return true
    }
}
