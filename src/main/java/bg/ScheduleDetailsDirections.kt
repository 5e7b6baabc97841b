package bg

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.reservation.schedule.ScheduleDetailsItem
import com.garnolio.pre.R

/**
 * Opens the details of a reservation; [selectedType] is the list it was opened from, 0 for the
 * upcoming reservations and 1 for the history. The keys are the ones a reservation notification
 * opens the details with.
 */
data class ScheduleDetailsDirections(val reservation: ScheduleDetailsItem, val selectedType: Int) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToScheduleDetailsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // Only the reservation's id goes into the arguments, not the item itself. For example,
            // opening from the history gives selected_type 1.
            putString("item_id", reservation.id)
            putInt("selected_type", selectedType)
        }
}
