/*
 * Date-picker result handler for the end date. It writes the picked string into the optional text
 * state and clears the optional error pair only when the string is non-empty.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.runtime.MutableState

internal class InviteTenantEndDatePicked(
        private val textState: MutableState<String>?,
        private val errorState: MutableState<Pair<Boolean, String>>?
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textState?.value = it
        if (it.length > 0) {
            val first: Pair<Boolean, String> = Pair(false, "")
            errorState?.value = first
        }
    }
}
