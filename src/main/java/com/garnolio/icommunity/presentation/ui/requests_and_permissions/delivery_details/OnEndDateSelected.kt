package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import j1.o0_2
import kj.l_2
import kotlin.jvm.internal.Lambda
import yi.d_2

/**
 * Saves the chosen end date, then validates it against the stored state.
 */
internal class OnEndDateSelected(private val dateState: o0_2<String>?, private val view: DeliveryDetailsView) :
    Lambda<d_2>(1), l_2<String, d_2> {
    override fun invoke(p1: String): d_2 {
        // Assignment is skipped when the holder is null, but validation still runs.
        dateState?.value = p1
        view.viewModel?.validateEndDate()
        return d_2.a
    }
}
