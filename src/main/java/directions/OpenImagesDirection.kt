/*
 * Carries an image array and the share and swipe flags to the image preview destination, under the
 * keys that screen reads.
 */
package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.pre.R

/** Opens the image preview on [images] (a comment's attachment, a complaint's pictures). */
data class OpenImagesDirection(
    val images: Array<ImagesObject>,
    val share: Boolean = false,
    val swipe: Boolean = false,
) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToImagePreviewFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelableArray("imagesObject", images)
            putBoolean("share", share)
            putBoolean("swipe", swipe)
        }

    /**
     * A data class would compare the array by reference. Here it is compared by content, so two
     * directions with equal images are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is OpenImagesDirection && images.contentEquals(other.images) && share == other.share && swipe == other.swipe

    override fun hashCode(): Int = (images.contentHashCode() * 31 + share.hashCode()) * 31 + swipe.hashCode()
}
