/*
 * Text-change callback for the first-name field that stores the new text. For non-empty input
 * only, it resets the view model's submitting flag to false and clears firstNameError to (false,
 * "").
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.runtime.MutableState

internal class InviteTenantFirstNameChanged(
        private val textState: MutableState<String>,
        private val view: InviteTenantView
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textState.value = it
        // Empty input leaves the current error and submitting flag unchanged, so clearing the
        // field does not hide an error that is already shown.
        if (it.length > 0) {
            val submitting = view.viewModel?.submitting
            if (submitting != null) {
                submitting.value = false
            }

            val firstNameError = view.viewModel?.firstNameError
            if (firstNameError != null) {
                val first: Pair<Boolean, String> = Pair(false, "")
                firstNameError.value = first
            }
        }
    }
}
