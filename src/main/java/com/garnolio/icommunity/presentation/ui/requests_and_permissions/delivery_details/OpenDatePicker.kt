package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import com.garnolio.icommunity.presentation.dialog.showDatePicker
import j1.o0_2
import java.util.Calendar
import kj.a_2
import kotlin.jvm.internal.Lambda
import yi.d_2

/**
 * Opens the date picker preset to the calendar's current time and routes the chosen date to
 * DeliveryDetailsDateSelected.
 */
internal class OpenDatePicker(
    private val view: DeliveryDetailsView,
    private val calendar: Calendar,
    private val label: o0_2<String>?
) : Lambda<d_2>(0), a_2<d_2> {
    override fun invoke(): d_2 {
        // Throws if the view has no fragment attached; only invoke while the fragment exists.
        val fragment = view.fragment!!
        val time = calendar.time
        showDatePicker(fragment, DeliveryDetailsDateSelected(label, view), true, false, time)
        return d_2.a
    }
}
