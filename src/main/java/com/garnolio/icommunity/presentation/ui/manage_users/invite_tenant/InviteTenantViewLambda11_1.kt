package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import j1.o0_2

internal class InviteTenantViewLambda11_1(
        private val textState: o0_2<String>,
        private val errorState: o0_2<Pair<Boolean, String>>?
) : Function1<String, Unit> {
    /**
     * Stores the new text and clears the error only when the text is non-empty.
     */
    override fun invoke(it: String) {
        textState.value = it
        if (it.length > 0) {
            val first: Pair<Boolean, String> = Pair(false, "")
            errorState?.value = first
        }
    }
}
