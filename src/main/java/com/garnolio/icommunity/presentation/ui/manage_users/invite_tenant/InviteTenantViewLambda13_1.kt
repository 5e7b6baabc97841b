package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import j1.o0_2

internal class InviteTenantViewLambda13_1(
        private val textState: o0_2<String>?,
        private val errorState: o0_2<Pair<Boolean, String>>?
) : Function1<String, Unit> {
    /**
     * Date picker callback: stores the picked value and clears the error once it is non-empty.
     */
    override fun invoke(it: String) {
        textState?.value = it
        if (it.length > 0) {
            val first: Pair<Boolean, String> = Pair(false, "")
            errorState?.value = first
        }
    }
}
