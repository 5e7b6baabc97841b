/*
 * Opens the date picker seeded from a calendar and routes the chosen date through
 * DeliveryDetailsDateSelected into the label state.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import com.garnolio.icommunity.presentation.dialog.showDatePicker
import androidx.compose.runtime.MutableState
import java.util.Calendar
import kotlin.jvm.internal.Lambda

internal class OpenDatePicker(
    private val view: DeliveryDetailsView,
    private val calendar: Calendar,
    private val label: MutableState<String>?
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Throws if the view has no fragment yet; its context hosts the dialog.
        val fragment = view.fragment!!
        // Read at invoke time rather than construction, so later changes to the calendar move the
        // initial date.
        val time = calendar.time
        showDatePicker(fragment.requireContext(), DeliveryDetailsDateSelected(label, view), true, false, time)
    }
}
