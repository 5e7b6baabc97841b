/*
 * Stores each edit in the email state. Only when the new text is non-empty does it also clear the
 * view model's touched flag and reset the email validation pair to no error.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

internal class DeliveryDetailsEmailChange(
    private val emailState: MutableState<String>?,
    private val view: DeliveryDetailsView
) : Function1<String, Unit> {
    override fun invoke(str: String) {
        emailState?.value = str
        // When the field is emptied, the earlier email error and touched flag are left as they
        // were.
        if (str.length > 0) {
            this.view.viewModel?.emailTouched?.value = false
            this.view.viewModel?.emailValidation?.value = Pair(false, "")
        }
    }
}
