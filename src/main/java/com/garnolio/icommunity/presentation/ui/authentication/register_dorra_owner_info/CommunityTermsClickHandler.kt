package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

/**
 * Chooses the tag by tap position rather than by which annotations are present. Offsets below 74
 * look only for "terms", and later offsets look only for "policy".
 */
internal class CommunityTermsClickHandler(
    // Keep a reference to the annotated text so we can ask it which annotation was tapped.
    private val annotatedText: AnnotatedString,
    // Use the hoisted URI handler to open the chosen document.
    private val uriHandler: UriHandler
) : (Int) -> Unit {
    // Look for the matching annotation at the tapped offset and open it if found.
    override fun invoke(offset: Int) {
        // Collect every string annotation covering the tapped offset.
        val annotations = annotatedText.getStringAnnotations(start = offset, end = offset)
        // Offsets before 74 are matched against the terms link, later ones against the policy link.
        val url = if (offset < 74) {
            // A tap inside the terms range with no "terms" annotation yields an empty string, so
            // nothing opens.
            annotations.firstOrNull { it.tag == "terms" }?.item ?: ""
        } else {
            // CommunityTermsText pushes no "policy" annotation, so a tap at offset 74 or later
            // always yields an empty string and is ignored.
            annotations.firstOrNull { it.tag == "policy" }?.item ?: ""
        }
        // Only hand the URL to the URI handler when we actually have a target to open.
        if (url.isNotEmpty()) {
            // Reached only with a non-empty annotation item.
            uriHandler.openUri(uri = url)
        }
    }
}
