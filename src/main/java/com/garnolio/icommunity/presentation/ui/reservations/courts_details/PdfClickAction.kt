/*
 * Click handler that passes the category's pdfLink to onPdfClick; pdfLink must be non-null
 * whenever this runs.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import com.garnolio.icommunity.domain.reservation.categories.CategoryData

class PdfClickAction(
    private val onPdfClick: (String) -> Unit,
    private val data: CategoryData,
) : () -> Unit {

    override fun invoke() {

        onPdfClick(
            data.pdfLink!!
        )

    }

}
