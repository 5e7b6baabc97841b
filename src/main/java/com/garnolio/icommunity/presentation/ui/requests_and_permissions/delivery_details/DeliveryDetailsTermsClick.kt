package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.ui.text.AnnotatedString

/**
 * Click handler for the terms text; it receives the character offset tapped and currently does
 * nothing with it.
 */
internal class DeliveryDetailsTermsClick(
    private val annotated: AnnotatedString,
    private val view: DeliveryDetailsView
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
    }
}
