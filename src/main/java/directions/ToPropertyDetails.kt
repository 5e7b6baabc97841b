package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.pre.R

/** From the manage-users bottom sheet to inviting a tenant to the unit. */
class ToPropertyDetails(val propertyItem: PropertyItem) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToInviteTenantFragment

    /**
     * The unit goes under the "propertyItem" key, which the destination must read under that exact
     * name.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("propertyItem", propertyItem) }
}
