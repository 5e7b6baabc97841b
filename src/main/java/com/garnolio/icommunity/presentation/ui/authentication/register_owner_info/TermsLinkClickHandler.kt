/*
 * Resolves a tap offset on the terms text to a link and opens it through the UriHandler, doing
 * nothing when the tap hits neither annotation.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

internal class TermsLinkClickHandler(private val annotated:AnnotatedString,private val uriHandler:UriHandler) : @ParameterName(name = "offset") (Int) -> Unit {
    override fun invoke(offset: Int) {
        annotated.let { annotatedString ->
            val termURL = annotatedString.getStringAnnotations(
                tag = "terms",
                start = offset,
                end = offset
            ).firstOrNull()?.item ?: ""
            // A missing policy annotation gives null, so the elvis below falls back to the terms
            // URL, which is empty when that is missing too.
            val policyURL = annotatedString.getStringAnnotations(
                tag = "policy",
                start = offset,
                end = offset
            ).firstOrNull()?.item
            // a policy link takes precedence over the terms link it overlaps
            val url = policyURL ?: termURL
            if (url.isNotEmpty()) uriHandler.openUri(url)
        }
    }
}
