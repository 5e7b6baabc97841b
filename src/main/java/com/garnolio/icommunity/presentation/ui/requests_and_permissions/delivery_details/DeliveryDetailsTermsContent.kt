/*
 * Builds and shows the terms sentence as clickable text. The sentence has a primary-coloured
 * lead-in, a space, then a link-coloured label. When the selected service has terms, that label is
 * wrapped in a "terms" string annotation. The resulting AnnotatedString is also handed to the
 * click handler, which opens the terms dialog only for taps that land inside the annotated span.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp

import com.garnolio.pre.R

import theme.AppColors

internal class DeliveryDetailsTermsContent(
    private val view: DeliveryDetailsView
) {
    @Composable
    operator fun invoke() {
        val builder = AnnotatedString.Builder()
        // Each pushStyle is paired with a pop in a finally block, so the style stack stays
        // balanced even if reading the string throws.
        val pushStyle = builder.pushStyle(SpanStyle(color = MaterialTheme.colors.primary))
        try {
            // The trailing space separates the lead-in from the link label.
            builder.append(this.view.viewModel!!.resourceProvider.getString(R.string.request_delivery_details_terms) + " ")
        } finally {
            builder.pop(pushStyle)
        }
        // The annotation is pushed only when the selected service has terms; the pop below runs
        // only then.
        val hasTerms = this.view.viewModel?.selectedService?.terms?.let {
            builder.pushStringAnnotation("terms", it)
        } != null
        // The link colour is applied whether or not the annotation was pushed, so the label looks
        // like a link even when the service has no terms.
        val pushStyle2 = builder.pushStyle(SpanStyle(color = AppColors.linkColor))
        try {
            builder.append(this.view.viewModel!!.resourceProvider.getString(R.string.request_delivery_details_terms_and_conditions))
        } finally {
            builder.pop(pushStyle2)
        }
        if (hasTerms) builder.pop()
        val annotatedString = builder.toAnnotatedString()
        // The same annotatedString goes to both the text and the handler, so tap offsets line up
        // with the annotation ranges.
        ClickableText(
            text = annotatedString,
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            style = MaterialTheme.typography.subtitle2,
            onClick = DeliveryDetailsTermsClick(annotatedString, this.view)
        )
    }
}
