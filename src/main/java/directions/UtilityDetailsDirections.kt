package directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.domain.utilities.Utility
import com.garnolio.pre.R

/** Opens the balance of a utility of the selected unit from the utilities categories. */
data class UtilityDetailsDirections(val utility: Utility, val selectedUnit: Unit) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToUtilityBalanceFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // These casts make the calls compile; if Utility or Unit stops being Parcelable, they
            // throw ClassCastException when navigating.
            putParcelable("utility", utility as Parcelable)
            putParcelable("selected_unit", selectedUnit as Parcelable)
        }
}
