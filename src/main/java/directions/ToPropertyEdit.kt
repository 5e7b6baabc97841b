package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.pre.R

/** From the manage-users bottom sheet to inviting a household member to the unit. */
class ToPropertyEdit(val propertyItem: PropertyItem) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToInviteHouseholdMemberFragment

    /**
     * The key "propertyItem" must match the argument name the destination reads.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("propertyItem", propertyItem) }
}
