package ef

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.pre.R

/** Opens the maintenance fund payment plan of the selected unit and account. */
data class PaymentDirections(val selectedUnit: Unit, val accountId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToMaintenancePaymentPlanFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // These keys must match the argument names the payment plan destination reads, or it
            // gets nothing.
            putParcelable("selected_unit", selectedUnit)
            putString("account_id", accountId)
        }
}
