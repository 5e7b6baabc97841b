/*
 * Draws a filled image slot: the picked bitmap in a 95 by 100 dp box, with a small round close
 * button laid over its top-end corner. It is shaped as the content of an animated visibility
 * block. The slot flags and the setup view are only passed on to ClearImageLambda for the close
 * tap.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import com.garnolio.pre.R
import theme.fillColor

/**
 * Content for an animated visibility block showing the picked bitmap with a round corner button on
 * top that clears the slot.
 */
internal class ImagePlaceHolderContent(
    private val setupView: AccountSetupView,
    private val isEnabled: Boolean,
    private val bitmap: Bitmap?,
    private val isEditable: Boolean
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // The image box and the close button share this outer box, and the close button is
        // declared last, so it is drawn on top of the image.
        Box(
            modifier = Modifier
                .size(95.dp, 100.dp)
                .padding(start = 0.dp)
        ) {
            // The 8 dp start padding offsets the 75 dp wide image so that it spans roughly 8 to 83
            // dp of the 95 dp width.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp)
            ) {
                // With a null bitmap nothing is drawn here, so only the close button shows.
                bitmap?.let {
                    // No contentScale is given, so Image's default Fit applies: the bitmap keeps
                    // its aspect ratio inside the 75 by 80 dp area, and the result is clipped to
                    // 12 dp rounded corners.
                    Image(
                        it.asImageBitmap(),
                        "picked image",
                        modifier = Modifier
                            .width(75.dp)
                            .height(80.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .align(Alignment.Center),
                    )
                }
            }
            // Round delete button in the top-end corner of the picked image
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .border(1.dp, fillColor, CircleShape)
                    .background(fillColor, CircleShape)
                    .padding(end = 10.dp)
                    // The tap clears this slot: the personal photo when isEditable is set, the
                    // second ID photo when isEnabled is set, otherwise the first ID photo.
                    .clickable(onClick = ClearImageLambda(isEditable, setupView, isEnabled))
            ) {
                // The 4 dp padding inside the 20 dp square leaves a 12 dp area for the icon, and
                // FillHeight scales the icon to that height.
                Image(
                    painterResource(R.drawable.ic_close_24), "delete button",
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                        .padding(4.dp),
                    contentScale = ContentScale.FillHeight,
                )
            }
        }
    }

}
