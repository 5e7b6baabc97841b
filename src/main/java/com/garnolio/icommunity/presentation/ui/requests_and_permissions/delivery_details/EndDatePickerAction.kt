package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.pre.R
import j1.o0_2
import java.util.Date
import kj.a_2
import kotlin.jvm.internal.Lambda
import yi.d_2

/**
 * Opens the end-date picker preset to the parsed start date, and does nothing until a start date
 * differs from the placeholder text.
 */
internal class EndDatePickerAction(private val label: o0_2<String>?, private val view: DeliveryDetailsView) :
    Lambda<d_2>(0), a_2<d_2> {
    override fun invoke(): d_2 {
        val startDate = view.viewModel?.startDate?.value
        val startDatePlaceholder = view.viewModel?.resourceProvider
            ?.getString(R.string.request_delivery_details_start_date)
        // The picker only opens once a start date has been chosen
        if (startDate != startDatePlaceholder) {
            val fragment = view.fragment!!
            var date: Date? = null
            val viewModel = view.viewModel
            if (viewModel != null) {
                // Start value parsed to seed the picker; a null date leaves the picker default.
                date = viewModel.dateAndTimeUtils.parseDate(viewModel.startDate.value)
            }
            showDatePicker(fragment, OnEndDateSelected(label, view), true, false, date)
        }
        return d_2.a
    }
}
