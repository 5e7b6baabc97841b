package vg

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.pre.R

/** Opens the image preview at the given images; sharing and swiping stay off. */
class ShowImagesDirection(vararg val images: ImagesObject) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToImagePreviewFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // The preview destination must read arguments under these same keys.
            putParcelableArray("imagesObject", images)
            // Both flags are always false for this direction.
            putBoolean("share", false)
            putBoolean("swipe", false)
        }
}
