/*
 * Draws a category's phone icon. The drawable is picked by the same blank check that enables the
 * phone button, so a missing number shows the disabled image.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.garnolio.icommunity.domain.reservation.categories.CategoryData

internal class ContactPhoneIconContent(
    val categoryData: CategoryData
) {
    @Composable
    operator fun invoke() {
        // Disabled icon when no contact number is available
        val painter: Painter = painterResource(
            if (categoryData.contactNumber.isNullOrBlank()) {
                com.garnolio.pre.R.drawable.ic_discover_phone_disabled
            } else {
                com.garnolio.pre.R.drawable.ic_reservation_phone
            }
        )
        // With a null contentDescription the image adds no label for accessibility services. Fit
        // keeps the aspect ratio inside the button, centred.
        Image(
            painter = painter,
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }
}
