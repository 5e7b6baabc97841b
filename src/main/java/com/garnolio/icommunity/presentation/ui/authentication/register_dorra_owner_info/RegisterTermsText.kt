package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import theme.AppColors

/**
 * Builds the terms sentence with a single "terms" annotation around the link words. Taps resolve
 * through TermsClickHandler, so no "policy" tag is needed here.
 */
internal class RegisterTermsText(
    // Share the view-model so we can read localized copy and the language selection.
    private val viewModel: RegisterOwnerInfoViewModel,
    // Inject the URI handler to open the linked terms.
    private val uriHandler: UriHandler
) {
    // Render the clickable application terms text.
    @Composable
    operator fun invoke() {
        // Build the annotated string that contains the terms text and a "terms" annotation that ClickableText can hook into.
        val annotatedText = buildAnnotatedString {
            // Compose the leading terms prose first.
            withStyle(
                style = SpanStyle(
                    MaterialTheme.colors.onSurface
                )
            ) {
                // The trailing space separates the prose from the link span that follows. Because
                // it sits outside the annotation, tapping it opens nothing.
                append(viewModel.resourceProvider.getString(R.string.register_owner_application_terms) + " ")
            }
            // Read the active language code so the localized terms page can be chosen.
            val name = (viewModel.language.value as Language).code
            // Pick the terms URL depending on the active application id.
            val terms = if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
                // Only the Emaar app id uses a per-language path. For example, code "ar" gives
                // /ar/terms-conditions/, and a null code falls back to /en/.
                if (name != null) {
                    // Put the language code into the path so the matching localized page loads.
                    "https://www.estates-portal.example/$name/terms-conditions/"
                } else {
                    // Otherwise default to the English variant when the language code is null.
                    "https://www.estates-portal.example/en/terms-conditions/"
                }
            } else {
                "https://app-terms.example/TC.html"
            }
            // Mark the range between the push/pop as a "terms" annotation so we can identify taps later.
            pushStringAnnotation(tag = "terms", annotation = terms)
            // Emit a styled link that represents the clickable terms text shown on screen.
            withStyle(
                style = SpanStyle(
                    AppColors.linkText
                )
            ) {
                // Append the localized words that describe the terms and conditions.
                append(viewModel.resourceProvider.getString(R.string.register_owner_application_terms_conditions))
            }
            // Pop the annotation once we're done so the rest of the string remains static.
            pop()
        }
        // Use the ClickableText composable so tapping the styled span triggers a callback.
        ClickableText(
            // Pass along the annotated string we just built with its spans.
            text = annotatedText,
            // Add padding so the clickable text doesn't touch the container edges.
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            style = MaterialTheme.typography.subtitle2,
            // Listen for clicks and extract the annotation to determine which link to open.
            onClick = com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info.TermsClickHandler(
                // Keep a reference to the annotated string so the handler can collect its annotations.
                annotatedText = annotatedText,
                // Hand off the URI handler that opens the discovered URL.
                uriHandler = uriHandler
            )
        )
    }

}
