/*
 * Shows a centered, fitted location icon whose drawable reflects whether the category has a
 * location. It has no content description, so accessibility services treat it as decorative.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import com.garnolio.pre.R

class LocationIconContent(
    private val data: CategoryData,
) {
    @Composable
    operator fun invoke() {

        Image(
            painter = painterResource(
                if (data.location.isNullOrBlank()) {

                    // A location that is null, empty or only whitespace, such as "  ", selects the
                    // disabled drawable.
                    R.drawable.ic_discover_location_disabled
                } else {

                    R.drawable.ic_reservation_location

                }
            ),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        )

    }

}
