/*
 * Click handler for the end-date field that opens a date picker only when the view model's country
 * value is non-empty. InviteTenantSubmitClick reads that value as the start date. Parsing it gives
 * the picker's minimum date, and the picked string goes to InviteTenantEndDatePicked, which
 * updates the shared text and error states.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import com.garnolio.icommunity.presentation.dialog.showDatePicker
import androidx.compose.runtime.MutableState
import java.util.Date

internal class InviteTenantEndDateClick(
        private val textState: MutableState<String>,
        private val errorState: MutableState<Pair<Boolean, String>>,
        private val view: InviteTenantView
) : Function0<Unit> {
    override fun invoke() {
        val hasCountry: Boolean
        val country = view.viewModel?.country?.value as String?
        if (country != null && country.length != 0) {
            hasCountry = true
        } else {
            hasCountry = false
        }
        // With no start value the click does nothing, so no picker appears.
        if (hasCountry) {
            // The !! throws if the view has no fragment manager when the click happens.
            val fragmentManager = view.fragmentManager!!
            val viewModel: InviteTenantViewModel? = view.viewModel
            val date: Date?
            if (viewModel != null) {
                date = viewModel.dateAndTimeUtils.parseDate(viewModel.country.value as String)
            } else {
                date = null
            }
            // The same textState and errorState instances are passed on, so the picked value shows
            // in this field.
            showDatePicker(fragmentManager, InviteTenantEndDatePicked(textState, errorState), useMinDate = true, minDate = date)
        }
    }
}
