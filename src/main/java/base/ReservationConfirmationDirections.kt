package base

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestModel
import com.garnolio.pre.R

/** Opens the booking confirmation for [args], with the terms and conditions at [url]. */
data class ReservationConfirmationDirections(val args: PostReservationRequestModel, val url: String) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToInfoDetailsFragment

    /**
     * The Bundle is rebuilt on every read, and the keys "args" and "url" must match the
     * destination's argument names.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("args", args)
            putString("url", url)
        }
}
