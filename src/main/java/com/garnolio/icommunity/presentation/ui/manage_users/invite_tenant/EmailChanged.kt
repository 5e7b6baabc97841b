/*
 * Handles edits to the email field. It stores the new text in the shared state. Only for non-empty
 * input does it clear the submitting flag and the email error.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class EmailChanged(
    private val state: MutableState<String>,
    private val view: InviteTenantView
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String){
        state.value = it

        if(it.isNotEmpty()) {
            view.viewModel?.submitting?.value = false
            view.viewModel?.emailError?.value = Pair(false, "")
        }
    }
}
