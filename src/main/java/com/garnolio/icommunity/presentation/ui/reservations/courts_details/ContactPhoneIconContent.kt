package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.ImageKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import kotlin.jvm.internal.Lambda
import n2.c_2
import t2.d_2

internal class ContactPhoneIconContent(
    val categoryData: CategoryData
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        it: Int
    ) {
        // Runs only when Compose cannot skip: the low bits of the flags mark the parameters as
        // unchanged, so the previous output is reused.
        if ((it and 11) != 2 || !composer.skipping) {
            // Disabled icon when no contact number is available
            val painter: Painter = d_2.a(
                if (categoryData.contactNumber.isNullOrBlank()) {
                    com.garnolio.pre.R.drawable.ic_discover_phone_disabled
                } else {
                    com.garnolio.pre.R.drawable.ic_reservation_phone
                },
                composer
            )
            val contentScale = c_2.a_2.b
            // No content description is given, so the image is decorative; the button around it
            // carries the click.
            ImageKt.a(
                painter,
                null,
                null,
                u1.a_2.a_3.e,
                contentScale,
                0.0f,
                null,
                composer,
                27704,
                100
            )
        } else {
            // Nothing changed, so the previous content stays as it was.
            composer.skipToGroupEnd()
        }
    }
}
