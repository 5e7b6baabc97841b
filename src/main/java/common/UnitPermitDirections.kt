package common

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.pre.R

/** Opens the new truck permit form for the selected unit. */
data class UnitPermitDirections(val selectedUnit: Unit) : NavDirections {
    override val actionId: Int
        get() = R.id.navigate_create_permit

    /**
     * Same "selected_unit" key as PermitDetailsDirections, so both screens read the unit the same
     * way.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("selected_unit", selectedUnit) }
}
