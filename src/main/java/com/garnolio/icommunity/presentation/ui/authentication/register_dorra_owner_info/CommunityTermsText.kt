package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.pre.R
import resource.Resource
import theme.AppColors

/**
 * Requires the community details to be loaded. The terms URL is force-unwrapped, so a null state,
 * data, content or termsURL throws during composition.
 */
internal class CommunityTermsText(
    // Capture the community state so we can build the terms URL from the loaded details.
    private val communityState: MutableState<Resource<CommunityDetails>?>,
    // Carry the view-model around so we can read shared helpers like the resource provider.
    private val viewModel: RegisterOwnerInfoViewModel,
    // Hold onto the URI handler so we can launch the terms page from a click callback.
    private val uriHandler: UriHandler
) {
    // Render the clickable community terms sentence and wire the spans to open the correct URL.
    @Composable
    operator fun invoke() {
        // Build the annotated string using the terms URL loaded with the community info.
        val annotatedText = buildAnnotatedString {
            // Start the prose with the leading sentence.
            withStyle(
                style = SpanStyle(
                    MaterialTheme.colors.onSurface
                )
            ) {
                // Use the localized strings from `resourceProvider` to keep translations consistent.
                append(viewModel.resourceProvider.getString(R.string.register_owner_community_terms) + " ")
            }
            // Pull the terms URL from the loaded CommunityDetails so the annotation points at its page.
            val termsURL = communityState.value?.data?.content?.termsURL
            // Tag the clickable segment so the ClickableText can look at annotations after a tap.
            pushStringAnnotation(
                tag = "terms",
                annotation = termsURL!!
            )
            // Style the clickable portion as a link.
            withStyle(
                style = SpanStyle(
                    AppColors.linkText
                )
            ) {
                // Append the translated label of the terms page.
                append(viewModel.resourceProvider.getString(R.string.register_owner_application_terms_conditions))
            }
            // Append the policy sentence in the regular text colour.
            withStyle(
                style = SpanStyle(
                    MaterialTheme.colors.onSurface
                )
            ) {
                // This sentence is emitted before pop(), so it also carries the "terms"
                // annotation. Whether a tap on it opens anything depends on the offset-74 split in
                // CommunityTermsClickHandler.
                append(" " + viewModel.resourceProvider.getString(R.string.register_owner_application_policy) + " ")
            }
            // Close the "terms" annotation.
            pop()
        }
        // Render the clickable text so the taps dispatch to CommunityTermsClickHandler.
        ClickableText(
            // Provide the annotated string so the ClickableText knows what spans are clickable.
            text = annotatedText,
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            style = MaterialTheme.typography.subtitle2,
            // Delegate to a helper that understands which tag to open when the pointer hits.
            onClick = com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info.CommunityTermsClickHandler(
                // Pass along the annotated string the ClickableText renders.
                annotatedText = annotatedText,
                // Reuse the same URI handler for navigation.
                uriHandler = uriHandler
            )
        )
    }

}
