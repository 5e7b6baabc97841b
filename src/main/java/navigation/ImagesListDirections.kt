package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.pre.R

/** Opens the image preview on a comment's images; sharing and swiping stay off. */
class ImagesListDirections(val imagesObject: Array<ImagesObject>) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToImagePreviewFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // These keys must match the argument names of the image preview destination.
            putParcelableArray("imagesObject", imagesObject)
            putBoolean("share", false)
            putBoolean("swipe", false)
        }
}
