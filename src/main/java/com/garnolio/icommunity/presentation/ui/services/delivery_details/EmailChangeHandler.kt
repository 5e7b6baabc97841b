/*
 * Stores each edit of the email text and, once the text is non-empty, resets the view model's
 * email result to no error with an empty message.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState

internal class EmailChangeHandler(
    val emailText: MutableState<String>,
    val view: DeliveryDetailsView
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        emailText.value = it
        if (it.isNotEmpty()) {
            view.viewModel?.emailResultState?.value =
                Pair(first = false, second = "")
        }
    }
}
