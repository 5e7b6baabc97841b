/*
 * Click handler for the end-date field: it opens the date picker only when the start date differs
 * from the placeholder text, seeds the picker with the parsed start date and passes the result to
 * OnEndDateSelected.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.pre.R
import androidx.compose.runtime.MutableState
import java.util.Date
import kotlin.jvm.internal.Lambda

internal class EndDatePickerAction(private val label: MutableState<String>?, private val view: DeliveryDetailsView) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val startDate = view.viewModel?.startDateState?.value
        // The placeholder is the start-date resource string; without a view model both values are
        // null, compare equal, and the picker stays closed.
        val startDatePlaceholder = view.viewModel?.resourceProvider
            ?.getString(R.string.request_delivery_details_start_date)
        // The picker only opens once a start date has been chosen
        if (startDate != startDatePlaceholder) {
            // Throws if the view has no fragment; its context hosts the dialog.
            val fragment = view.fragment!!
            var date: Date? = null
            val viewModel = view.viewModel
            if (viewModel != null) {
                date = viewModel.dateAndTimeUtils.parseDate(viewModel.startDateState.value)
            }
            // The picked value goes into label and then triggers end-date validation.
            showDatePicker(fragment.requireContext(), OnEndDateSelected(label, view), true, false, date)
        }
    }
}
