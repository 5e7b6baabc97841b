package fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.pre.R

/**
 * Opens the registration form for an invited user, handing over the verified code's result under
 * the "signIn" key the form reads.
 */
data class AccountNavigationAction(val signIn: Status) : NavDirections {
    override val actionId: Int
        get() = R.id.registerForInvitedUsersFragment

    /**
     * bundleOf stores Status by its runtime type. It must be Parcelable or Serializable, or
     * bundleOf throws IllegalArgumentException.
     */
    override val arguments: Bundle
        get() = bundleOf("signIn" to signIn)
}
