/*
 * Handles text input by storing the new text and, in the main app, clearing the email-touched flag
 * and the name validation once something is typed.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

internal class DeliveryDetailsViewTextChange(
    val text: MutableState<String>,
    private val view: DeliveryDetailsView
) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
        // Empty input, or any case where isMainApp is not true, leaves the validation state
        // unchanged.
        if (view.viewModel?.isMainApp == true && it.isNotEmpty()) {
            view.viewModel?.emailTouched?.value = false
            view.viewModel?.nameValidation?.value = Pair(false, "")
        }
    }
}
