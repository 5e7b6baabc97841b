package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

import com.garnolio.pre.R

import g1.i_2
import g1.r0_2

import theme.AppColors

/**
 * Composable lambda for the terms line: plain lead-in text followed by a link-coloured "terms and
 * conditions" span that carries the service's terms as a "terms" annotation.
 */
internal class DeliveryDetailsTermsContent(
    private val view: DeliveryDetailsView
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        val builder = AnnotatedString.Builder()
        // The lead-in span uses the theme colour from the ambient colours, so it follows light or
        // dark theme, unlike the fixed link colour below.
        val pushStyle = builder.pushStyle(SpanStyle(color = (composer.consume(ColorsKt.a) as i_2).f()))
        try {
            builder.append(this.view.viewModel!!.resourceProvider.getString(R.string.request_delivery_details_terms) + " ")
        } finally {
            builder.pop(pushStyle)
        }
        // The annotation is pushed only when the selected service has terms; the pop below still
        // runs unconditionally, so without terms it closes nothing that this block opened.
        this.view.viewModel?.selectedService?.terms?.let {
            builder.pushStringAnnotation("terms", it)
        }
        val pushStyle2 = builder.pushStyle(SpanStyle(color = AppColors.linkColor))
        try {
            builder.append(this.view.viewModel!!.resourceProvider.getString(R.string.request_delivery_details_terms_and_conditions))
        } finally {
            builder.pop(pushStyle2)
        }
        // Closes the "terms" annotation so it spans exactly the link text appended above.
        builder.pop()
        val annotatedString = builder.toAnnotatedString()
        ClickableTextKt.a(
            annotatedString,
            androidx.compose.foundation.layout.i_2.f(PaddingKt.e(Modifier.Companion, 16f)),
            (composer.consume(TypographyKt.b) as r0_2).h,
            false, 0, 0, null, DeliveryDetailsTermsClick(
                annotatedString,
                this.view
            ), composer, 48, 120
        )
    }
}
