/*
 * Forwards its category to onSelect only when that category is not already the default selection,
 * so clicking the selected asset does nothing.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import com.garnolio.icommunity.domain.reservation.courts.CourtsDetailsOfCategory

class AssetSelectionAction(
    private val category: CourtsDetailsOfCategory,
    private val onSelect: (CourtsDetailsOfCategory) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!category.defaultSelection) {
            onSelect(category)
        }
    }
}
