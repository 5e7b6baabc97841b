package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import j1.o0_2
import kj.l_2
import kotlin.jvm.internal.Lambda
import yi.d_2

/**
 * Stores the picked date string first, then runs start-date validation so it sees the new value.
 */
internal class DeliveryDetailsDateSelected(
    private val dateState: o0_2<String>?,
    private val view: DeliveryDetailsView
) : Lambda<d_2>(1), l_2<String, d_2> {
    override fun invoke(p1: String): d_2 {
        // With a null state holder the value is dropped but validation still runs.
        dateState?.value = p1
        view.viewModel?.validateStartDate()
        return d_2.a
    }
}
