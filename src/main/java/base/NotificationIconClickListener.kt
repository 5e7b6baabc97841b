package base

import android.view.MenuItem
import android.view.View
import com.garnolio.icommunity.presentation.ui.main.MainActivity

/**
 * A menu item with its own action view gets no item clicks, so clicks on the notifications icon
 * are passed on to the activity as a selection of that item.
 */
class NotificationIconClickListener(
    private val activity: MainActivity,
    private val item: MenuItem
) : View.OnClickListener {
    /**
     * Goes through onOptionsItemSelected so the icon and the menu item share one handling path.
     */
    override fun onClick(view: View) {
        activity.onOptionsItemSelected(item)
    }
}
