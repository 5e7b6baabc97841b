/*
 * Holds a category and three change callbacks so ReservationCourtContact can later be called as an
 * argument-free composable. Each invoke passes the same captured values straight through.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.runtime.Composable
import com.garnolio.icommunity.domain.reservation.categories.CategoryData

internal class ContactFormLambda(
    val categoryData: CategoryData,
    val onEmailChanged: Function1<String, Unit>,
    val onWebsiteChanged: Function1<String, Unit>,
    val onPhoneChanged: Function1<String, Unit>,
    val changedFlags: Int
) {
    /**
     * Recomposes the contact block with the captured arguments.
     */
    @Composable
    operator fun invoke() {
        // The callbacks are forwarded unchanged and in this order, so swapping two of them would
        // route edits to the wrong handler.
        ReservationCourtContact(
            categoryData,
            onEmailChanged,
            onWebsiteChanged,
            onPhoneChanged
        )
    }
}
