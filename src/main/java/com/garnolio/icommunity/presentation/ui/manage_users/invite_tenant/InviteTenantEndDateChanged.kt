/*
 * Text-change callback for the end-date field: it stores the new text and, only when that text is
 * non-empty, clears the optional error pair to (false, "").
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.runtime.MutableState

internal class InviteTenantEndDateChanged(
        private val textState: MutableState<String>,
        private val errorState: MutableState<Pair<Boolean, String>>?
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textState.value = it
        if (it.length > 0) {
            val first: Pair<Boolean, String> = Pair(false, "")
            errorState?.value = first
        }
    }
}
