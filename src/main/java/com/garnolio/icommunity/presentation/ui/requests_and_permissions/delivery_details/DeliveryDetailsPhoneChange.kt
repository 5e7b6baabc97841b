/*
 * Stores each edit in the mobile number state. When the text is non-empty, it also clears the view
 * model's emailTouched flag and resets the phone validation pair to no error.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

internal class DeliveryDetailsPhoneChange(
    private val mobileNumberState: MutableState<String>?,
    private val view: DeliveryDetailsView
) : Function1<String, Unit> {
    override fun invoke(str: String) {
        mobileNumberState?.value = str
        // Emptying the field leaves the current phone error in place.
        if (str.length > 0) {
            this.view.viewModel?.emailTouched?.value = false
            this.view.viewModel?.phoneValidation?.value = Pair(false, "")
        }
    }
}
