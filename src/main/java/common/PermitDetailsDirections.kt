package common

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.pre.R

/**
 * Opens the details of a truck permit; [args] is the index of the tab it was opened from, handed
 * back when the permit is cancelled.
 */
data class PermitDetailsDirections(val permitId: String, val selectedUnit: Unit, val args: Int) : NavDirections {
    /**
     * actionId must name an action in the navigation graph, or navigate() throws at run time.
     */
    override val actionId: Int
        get() = R.id.navigate_permit_details

    override val arguments: Bundle
        get() = Bundle().apply {
            // The details screen reads these exact keys; the permit id goes under
            // "truck_permit_details", not a permitId key.
            putString("truck_permit_details", permitId)
            putParcelable("selected_unit", selectedUnit)
            putInt("args", args)
        }
}
