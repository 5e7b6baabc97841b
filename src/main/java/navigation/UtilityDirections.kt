package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.utilities.Utility
import com.garnolio.pre.R

/** Opens the bills of a utility from its balance screen. */
data class UtilityDirections(val utility: Utility) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToUtilityBillsFragment

    /**
     * The cast throws at runtime unless the Utility is Parcelable. The key must match the
     * destination's argument name.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("utility", utility as Parcelable) }
}
