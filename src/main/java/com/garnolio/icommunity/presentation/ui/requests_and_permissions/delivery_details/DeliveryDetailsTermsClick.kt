package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.ui.text.AnnotatedString

/**
 * Click handler for the terms text; a tap at the character offset of the "terms" link opens the
 * terms dialog.
 */
internal class DeliveryDetailsTermsClick(
    private val annotated: AnnotatedString,
    private val view: DeliveryDetailsView
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        if (annotated.getStringAnnotations("terms", offset, offset).isNotEmpty()) view.viewModel?.showTermsDialog?.value = true
    }
}
