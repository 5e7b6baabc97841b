package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.UriHandler

/**
 * Turns a tap offset into a link by checking the "terms" and "policy" annotations at that exact
 * character. If both cover the offset, policy wins.
 */
internal class TermsClickHandler(
    // Keep a reference to the annotated text so we can inspect every annotation that was added earlier.
    private val annotatedText: AnnotatedString,
    // Capture the URI handler so we can open the linked page.
    private val uriHandler: UriHandler
) : (Int) -> Unit {
    // Respond to presses on the ClickableText by determining which annotation is under the pointer.
    override fun invoke(offset: Int) {
        // First try to grab the "terms" annotation at this offset so we know where to send the user.
        val stringAnnotation = annotatedText.getStringAnnotations(
            // Match the tag we pushed when building the annotated string.
            tag = "terms", start = offset, end = offset
        ).firstOrNull()?.item ?: "" // Fall back to an empty string if no annotation exists.
        // Check whether a policy annotation covers this offset too.
        val stringAnnotation1 = annotatedText.getStringAnnotations(
            tag = "policy", start = offset, end = offset
        ).firstOrNull()?.item // The policy link may be absent.
        // If the policy annotation exists use it; otherwise fall back to the terms URL we found above.
        val url = stringAnnotation1 ?: stringAnnotation
        // Only invoke the handler when there's a link.
        if (url.isNotEmpty()) {
            // Open the resolved URL.
            uriHandler.openUri(uri = url)
        }
    }
}
