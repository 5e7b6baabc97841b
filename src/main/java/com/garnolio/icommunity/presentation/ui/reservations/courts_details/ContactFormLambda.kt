package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.runtime.Composer
import c2.e_2
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import kotlin.jvm.internal.Lambda

internal class ContactFormLambda(
    val categoryData: CategoryData,
    val onEmailChanged: Function1<String, Unit>,
    val onWebsiteChanged: Function1<String, Unit>,
    val onPhoneChanged: Function1<String, Unit>,
    val changedFlags: Int
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    /**
     * Recomposes the contact block with the captured arguments; ORing 1 into the flags forces the
     * call to run rather than be skipped.
     */
    override fun invoke(
        composer: Composer,
        it: Int
    ) {
        ReservationCourtContact(
            categoryData,
            onEmailChanged,
            onWebsiteChanged,
            onPhoneChanged,
            composer,
            e_2.o(changedFlags or 1)
        )
    }
}
