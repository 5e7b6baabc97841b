/*
 * Builds the single navigation action that leaves the attachments screen. The companion factory
 * wraps the image array in a private NavDirections, whose argument Bundle is rebuilt on every read
 * of arguments.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.pre.R

/** The ways out of the attachments screen, with their arguments. */
class AttachmentsViewDirections private constructor() {

    private class NavigateToImagePreviewFragment(val imagesObject: Array<ImagesObject>) : NavDirections {
        override val actionId: Int
            get() = R.id.navigateToImagePreviewFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // These keys must match the arguments the image preview destination reads. From
                // here, share and swipe are always false.
                putParcelableArray("imagesObject", imagesObject)
                putBoolean("share", false)
                putBoolean("swipe", false)
            }
    }

    companion object {
        /** The image attachment, full screen. */
        fun navigateToImagePreviewFragment(imagesObject: Array<ImagesObject>): NavDirections =
            NavigateToImagePreviewFragment(imagesObject)
    }
}
