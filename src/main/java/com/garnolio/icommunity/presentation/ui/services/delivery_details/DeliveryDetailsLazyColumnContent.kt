package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import java.util.Calendar

/**
 * Builds the lazy column content for the delivery details form: one item holding the whole form
 * (DeliveryDetailsContent), so the form scrolls as a single block rather than as separate rows.
 */
internal class DeliveryDetailsLazyColumnContent(
    val detailsView: DeliveryDetailsView,
    val calendar: Calendar,
    val focusRequester: FocusRequester,
    val focusManager: FocusManager
) : (LazyListScope) -> Unit {
    override fun invoke(it: LazyListScope) {
        it.item {
            DeliveryDetailsContent(detailsView, calendar, focusRequester, focusManager)(this)
        }
    }
}
