/*
 * Date-picker result handler for the start date. It stores the picked string and always empties
 * the view model's role value, which InviteTenantSubmitClick reads as the end date. It clears the
 * error pair only for non-empty input.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.runtime.MutableState

internal class InviteTenantStartDatePicked(
        private val textState: MutableState<String>?,
        private val errorState: MutableState<Pair<Boolean, String>>?,
        private val view: InviteTenantView
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textState?.value = it
        view.viewModel?.role?.value = ""
        if (it.length > 0) {
            val first: Pair<Boolean, String> = Pair(false, "")
            errorState?.value = first
        }
    }
}
