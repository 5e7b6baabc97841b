/*
 * Navigation action to the court details destination. Each read of arguments builds a new Bundle
 * holding the category and the unit as Parcelables.
 */
package bg

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.pre.R

/** Opens the courts of a reservation [category], booked for the selected [unit]. */
data class ReservationCategoryDirections(val category: CategoryData, val unit: Unit) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToCourtDetailsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("category", category)
            // Unit here is the imported domain class, not Kotlin's Unit.
            putParcelable("unit", unit)
        }
}
