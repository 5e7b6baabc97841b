package gallery

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.pre.R

/** Opens the image preview on a post's images, starting at [index]; swiping is on, sharing off. */
class ImageGalleryDirections(
    private val images: Array<ImagesObject>,
    private val index: Int
) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToImagePreviewFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelableArray("imagesObject", images)
            // Unlike OpenImagesDirection, this passes a start position. It should lie within
            // images, where 0 is the first image.
            putInt("index", index)
            putBoolean("share", false)
            putBoolean("swipe", true)
        }
}
